// Stand-in for ShareSDK (which hands a share to the WeChat, QQ or Weibo app): share() sends the
// title, text and link to the platform's app with ACTION_SEND and reports onComplete, or onError
// when that app is not installed.
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        String app = name.startsWith("Wechat") ? "com.tencent.mm"
                : name.startsWith("Q") ? "com.tencent.mobileqq" : "com.sina.weibo";
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(app).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.title)
                .putExtra(Intent.EXTRA_TEXT, params.text + "\n" + params.url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.getPackageManager().getPackageInfo(app, 0);
            context.startActivity(intent);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            listener.onError(this, ACTION_SHARE, e);
            return;
        }
        // onComplete fires as soon as the app is started and onCancel never does, unlike ShareSDK,
        // which reports once the platform's app answers.
        listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    public static class ShareParams {
        String title;
        String text;
        String url;
        /**
         * Kept but never sent, unlike ShareSDK, which shares the image too.
         */
        String imageUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
