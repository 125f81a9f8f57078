/*
 * Builds a dialog anchored to the bottom of the screen from the share_dialog layout and stretches
 * its share row to the full screen width. It then wires five tiles, each reporting a fixed
 * platform name to the caller's PlatformCallBack. Nothing is kept between calls. Each call
 * inflates a fresh view and dialog, which the click listeners capture. Each listener invokes the
 * callback first and dismisses the dialog second, so the callback runs while the dialog is still
 * on screen.
 */
package com.ixrevel.quanmy.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.ixrevel.quanmy.R;

/** 分享对话框 */
public class ShowShareDialog {
	/**
	 * 出现在底部的Dialog
	 */
	public static void show(final Context context, final PlatformCallBack platformCallBack) {

        // 获取尺寸
        int w = context.getResources().getDisplayMetrics().widthPixels;
        // Declared final because every anonymous click listener below captures it to dismiss it.
        final Dialog dialog = new Dialog(context, R.style.bottom_dialog);// 创建Dialog并设置样式主题
        View view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // The same style resource serves as both the dialog theme and the window animation style.
        dialogWindow.setWindowAnimations(R.style.bottom_dialog);    //添加动画
        dialogWindow.setGravity(Gravity.BOTTOM);                    //显示位置

        LinearLayout lay_linear_share = view.findViewById(R.id.lay_linear_share);
        // The width comes from the display metrics measured above, so a 1080-pixel-wide screen
        // gives a 1080-pixel row, and the height wraps the tiles.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        lay_linear_share.setLayoutParams(layoutParams);



        // 微信分享
        View lay_rela_wechat = view.findViewById(R.id.lay_rela_wechat);
        lay_rela_wechat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The string is the only signal the caller gets about which tile was tapped. The
                // other tiles pass "WechatMoments", "QQ", "QZone" and "SinaWeibo".
                platformCallBack.platformCallBack("Wechat");
                dialog.dismiss();
            }
        });

        // 微信朋友圈分享
        View lay_rela_wechatmoments = view.findViewById(R.id.lay_rela_wechatmoments);
        lay_rela_wechatmoments.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                platformCallBack.platformCallBack("WechatMoments");
                dialog.dismiss();
            }
        });

        // QQ分享
        View lay_rela_qq = view.findViewById(R.id.lay_rela_qq);
        lay_rela_qq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                platformCallBack.platformCallBack("QQ");
                dialog.dismiss();
            }
        });

        // QQ空间分享
        View lay_rela_qzone = view.findViewById(R.id.lay_rela_qzone);
        lay_rela_qzone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                platformCallBack.platformCallBack("QZone");
                dialog.dismiss();
            }
        });

        // 新浪微博分享
        View lay_rela_sinaweibo = view.findViewById(R.id.lay_rela_sinaweibo);
        lay_rela_sinaweibo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                platformCallBack.platformCallBack("SinaWeibo");
                dialog.dismiss();
            }
        });

        // 显示对话框
        dialog.show();
	}
    /**
     * Implemented by the caller of show. It receives one of the five platform name strings per
     * tap.
     */
    public interface PlatformCallBack  {
        void platformCallBack(String platformname);
    }
}
