/*
 * Declares one hook that receives a ShareSDK Platform and the ShareParams prepared for it.
 */
package com.ixrevel.quanmy.share;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
