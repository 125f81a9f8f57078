/*
 * Checks the share flow: the page calls appFunction().Share with JSON, a sheet of platforms opens,
 * and a tap on one hands the share to that platform through ShareSDK's Platform. The page hears
 * the outcome as toshare_check('1') or toshare_check('0').
 */
package com.ixrevel.quanmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ShareTest extends AppTest {
    private static final String SHARE = "{\"title\":\"新品\",\"content\":\"好物\","
            + "\"shareurl\":\"https://shop.example/goods/9\",\"imgurl\":\"https://shop.example/9.png\"}";

    @Test
    public void chosenAppGetsTheShareAndPageHearsHowItEnded() throws Exception {
        // Only the WeChat package is installed, so Platform's package lookup succeeds for WeChat
        // and throws for QQ.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        startHome();
        // Text that is not JSON is expected to open no sheet at all.
        fromPage(() -> appFunction().Share("not json"));
        assertNull(ShadowDialog.getLatestDialog());

        share(R.id.lay_rela_wechat);
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("新品", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Platform joins text and link with a newline, so the link sits inside EXTRA_TEXT.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://shop.example/goods/9"));
        assertEquals("javascript:toshare_check('1')", page().getLastLoadedUrl());

        share(R.id.lay_rela_qq);
        // With QQ missing, Platform reports onError before starting anything.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("javascript:toshare_check('0')", page().getLastLoadedUrl());
    }

    private void share(int platform) throws Exception {
        fromPage(() -> appFunction().Share(SHARE));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping a platform row is expected to close the sheet as well as share.
        dialog.findViewById(platform).performClick();
        assertTrue(!dialog.isShowing());
    }
}
