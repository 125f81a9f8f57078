/*
 * Shows a swipeable guide of four full-screen images, with a row of dot indicators that tracks the
 * current page. onCreate inflates the layout and wires a page listener that swaps the old dot's
 * drawable for the new one. initData then builds the adapter and one dot per image. The shared
 * oldIndex field links the listener to the dots; it starts at 0, matching the first dot, which is
 * marked selected. Tapping the last image stores a "first" flag, opens HomeActivity and finishes
 * this screen.
 */
package com.ixrevel.quanmy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrevel.quanmy.utils.SharedPreferencesUtils;

import org.xutils.image.ImageOptions;

public class LeadActivity extends Activity {
	private ViewPager pager;
	private LinearLayout mLay_linear_indicate;
	private Context context;
	private SharedPreferencesUtils preferencesUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		context = this;
		options = new ImageOptions.Builder().setFailureDrawableId(R.drawable.launch_img)
				.setLoadingDrawableId(R.drawable.launch_img).setUseMemCache(true).build();
		preferencesUtils = new SharedPreferencesUtils(context);
		pager = findViewById(R.id.view_pager);
		mLay_linear_indicate = findViewById(R.id.lay_linear_indicate);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				((ImageView) mLay_linear_indicate.getChildAt(oldIndex))
						.setImageResource(R.drawable.view_select_false);
				((ImageView) mLay_linear_indicate.getChildAt(position))
						.setImageResource(R.drawable.view_select_true);
				// Remembered so the next selection can unmark this dot; for example, moving from
				// page 0 to page 2 clears dot 0 and marks dot 2.
				oldIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		initData();
	}

	private int oldIndex;
	private ImageOptions options;
	private void initData() {
		int[] leadImages = new int[] {R.drawable.img_lead1,
				R.drawable.img_lead2, 
				R.drawable.img_lead3,
				R.drawable.img_lead4
				};
		pager.setAdapter(new MyPagerAdapter(leadImages));

		for (int i = 0; i < leadImages.length; i++) {
			ImageView viewSelect = new ImageView(context);
			viewSelect.setImageResource(R.drawable.view_select_false);
			viewSelect.setPadding(6, 6, 6, 6);
			// Dots are added in image order, so child index i matches page position i, which
			// onPageSelected relies on when it looks up dots by position.
			mLay_linear_indicate.addView(viewSelect);
			((ImageView) mLay_linear_indicate.getChildAt(0))
					.setImageResource(R.drawable.view_select_true);
		}
	}

	class MyPagerAdapter extends PagerAdapter {
		private int[] leadImages;
		private LayoutInflater inflater;

		public MyPagerAdapter(int[] leadImages) {
			super();
			this.leadImages = leadImages;
			this.inflater = LayoutInflater.from(LeadActivity.this.context);
		}

		@Override
		public int getCount() {
			return leadImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated view itself as the page key, so an identity
			// comparison is enough here.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Inflated unattached; the container gets it through addView below, and destroyItem
			// removes it again when the pager drops the page.
			View imageLayout = inflater.inflate(R.layout.viewpaper_adapter,
					container, false);
			ImageView imageView = imageLayout
					.findViewById(R.id.imageView1);

				imageView.setImageResource(leadImages[position]);
			
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the last page reacts to a tap; with four images that is position 3.
					// finish means Back from HomeActivity does not return to the guide.
					if(position==leadImages.length - 1){
						 preferencesUtils.putBoolean("first", true);
							startActivity(new Intent(context,HomeActivity.class));
							finish();
					}
				}
			});
			container.addView(imageLayout, 0);

			return imageLayout;
		}

	}
}
