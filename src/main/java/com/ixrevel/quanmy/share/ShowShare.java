/*
 * Fills one ShareSDK parameter set with the title, text, link and image URL, then shares it
 * directly on the platform named by the caller. Results are reported to the given listener rather
 * than returned.
 */
package com.ixrevel.quanmy.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/** 分享到指定平台 */
public class ShowShare {

	public void showShare(Context context, String title, String content, String shareUrl, String imgUrl,
			String platform, PlatformActionListener listener) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setText(content);
		params.setUrl(shareUrl);
		params.setImageUrl(imgUrl);
		Platform target = ShareSDK.getPlatform(context, platform);
		target.setPlatformActionListener(listener);
		target.share(params);
	}
}
