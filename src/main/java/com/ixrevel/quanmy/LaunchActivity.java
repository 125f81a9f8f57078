/*
 * Shows a launch image that fades from 10% to full opacity over three seconds, then chooses the
 * next screen. When the animation ends, the stored "first" flag decides: true opens HomeActivity,
 * and false or missing opens LeadActivity. The launch activity then finishes, so Back does not
 * return to it.
 */
package com.ixrevel.quanmy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ixrevel.quanmy.utils.SharedPreferencesUtils;

/**
 * 第一个页面
 */
public class LaunchActivity extends Activity {

	private ImageView mMainImageView;
	private Animation mAnimation_Alpha;
	private SharedPreferencesUtils preferencesUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_launch);
		preferencesUtils = new SharedPreferencesUtils(this);
		findView();
	}

	private void findView() {
		mMainImageView = findViewById(R.id.img_launch);
		loadView();
	}

	private void loadView() {
		// The fade starts at 0.1 rather than 0, so the image is faintly visible from the first
		// frame.
		mAnimation_Alpha = new AlphaAnimation(0.1f, 1.0f);
		mAnimation_Alpha.setDuration(3000L); // 首页动画停留时间 3秒
		mMainImageView.setAnimation(mAnimation_Alpha);
		mAnimation_Alpha.setAnimationListener(new LoadViewAnimationListener());
	}

	class LoadViewAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

			Intent i;

			// Nothing here writes the flag, so it is set elsewhere once the guide has been seen.
			boolean first = preferencesUtils.getBoolean(
					"first", false);
			if (first) {
				i = new Intent(LaunchActivity.this,
						HomeActivity.class);
			} else {
				i = new Intent(LaunchActivity.this,
						LeadActivity.class);
			}

			startActivity(i);

			// Finishing here removes the splash screen from the back stack.
			finish();
		}
	}
}
