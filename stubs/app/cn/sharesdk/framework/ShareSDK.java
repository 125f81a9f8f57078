// Stand-in for ShareSDK (which hands a share to the WeChat, QQ or Weibo app): names a platform.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}
