package com.ixrevel.quanmy;

public final class R {
    public static final class anim {
        public static final int enter=0x7f040000;
        public static final int exit=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f070000;
        public static final int div_color=0x7f070001;
        public static final int white=0x7f070002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int back=0x7f020001;
        public static final int dialog_white_btn=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int icon_gcoding=0x7f020004;
        public static final int img_lead1=0x7f020005;
        public static final int img_lead2=0x7f020006;
        public static final int img_lead3=0x7f020007;
        public static final int img_lead4=0x7f020008;
        public static final int jpush_ic_richpush_actionbar_back=0x7f020009;
        public static final int jpush_ic_richpush_actionbar_divider=0x7f02000a;
        public static final int jpush_richpush_btn_selector=0x7f02000b;
        public static final int jpush_richpush_progressbar=0x7f02000c;
        public static final int launch_img=0x7f02000d;
        public static final int lead_img1=0x7f02000e;
        public static final int lead_img2=0x7f02000f;
        public static final int lead_img3=0x7f020010;
        public static final int popup=0x7f020011;
        public static final int qr_scan_line=0x7f020012;
        public static final int shape_cancle_btn=0x7f020013;
        public static final int shape_white_bg=0x7f020014;
        public static final int shape_white_btn_normal=0x7f020015;
        public static final int shape_white_btn_press=0x7f020016;
        public static final int skyblue_logo_qq_checked=0x7f020017;
        public static final int skyblue_logo_qzone_checked=0x7f020018;
        public static final int skyblue_logo_sinaweibo_checked=0x7f020019;
        public static final int skyblue_logo_wechat_checked=0x7f02001a;
        public static final int skyblue_logo_wechatmoments_checked=0x7f02001b;
        public static final int view_select_false=0x7f02001c;
        public static final int view_select_true=0x7f02001d;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0022;
        public static final int actionbarLayoutId=0x7f0a0012;
        public static final int bmapView=0x7f0a0007;
        public static final int btnHeadBack=0x7f0a0008;
        public static final int buttonPanel=0x7f0a000c;
        public static final int fullWebView=0x7f0a0018;
        public static final int imageView1=0x7f0a0021;
        public static final int imgRichpushBtnBack=0x7f0a0014;
        public static final int imgView=0x7f0a0015;
        public static final int img_launch=0x7f0a0004;
        public static final int lay_linear_indicate=0x7f0a0006;
        public static final int lay_linear_share=0x7f0a001b;
        public static final int lay_rela_qq=0x7f0a001e;
        public static final int lay_rela_qzone=0x7f0a001f;
        public static final int lay_rela_sinaweibo=0x7f0a0020;
        public static final int lay_rela_wechat=0x7f0a001c;
        public static final int lay_rela_wechatmoments=0x7f0a001d;
        public static final int list_sheet=0x7f0a0019;
        public static final int message=0x7f0a000b;
        public static final int negativeButton=0x7f0a000f;
        public static final int popLayoutId=0x7f0a0010;
        public static final int positiveButton=0x7f0a000d;
        public static final int progressBar1=0x7f0a0003;
        public static final int pushPrograssBar=0x7f0a0017;
        public static final int rlRichpushTitleBar=0x7f0a0013;
        public static final int surfaceview=0x7f0a0000;
        public static final int title=0x7f0a000a;
        public static final int tvRichpushTitle=0x7f0a0016;
        public static final int txt_cancle=0x7f0a001a;
        public static final int txt_sheet_item=0x7f0a0009;
        public static final int view_div=0x7f0a000e;
        public static final int view_pager=0x7f0a0005;
        public static final int viewfinderview=0x7f0a0001;
        public static final int web_view=0x7f0a0002;
        public static final int wvPopwin=0x7f0a0011;
    }
    public static final class layout {
        public static final int activity_capture=0x7f030000;
        public static final int activity_home=0x7f030001;
        public static final int activity_launch=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_map_view=0x7f030004;
        public static final int activity_web_view=0x7f030005;
        public static final int adapter_sheet_item=0x7f030006;
        public static final int ep_alert_dialog=0x7f030007;
        public static final int jpush_popwin_layout=0x7f030008;
        public static final int jpush_webview_layout=0x7f030009;
        public static final int pop_select_sheet=0x7f03000a;
        public static final int share_dialog=0x7f03000b;
        public static final int viewpaper_adapter=0x7f03000c;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f080000;
        public static final int app_name=0x7f080001;
        public static final int hello_world=0x7f080002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
        public static final int MyDialogStyle=0x7f050002;
        public static final int alert_dialog=0x7f050003;
        public static final int bottom_dialog=0x7f050004;
        public static final int div_view_horizontal=0x7f050005;
        public static final int div_view_vertical=0x7f050006;
    }
}
