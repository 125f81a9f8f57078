/*
 * Tests how HomeActivity handles its page. Covered are the shop URL it loads and the appFunction
 * interface, the progress bar, the routing of link clicks, the back key and the dangerous
 * permissions it asks for at start.
 */
package com.ixrevel.quanmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    @Test
    public void loadsShopWithAppFunctionAndHidesProgressAtFull() {
        startHome();
        assertEquals("https://shop.example", page().getLastLoadedUrl());
        assertNotNull(appFunction());
        View bar = home.findViewById(R.id.progressBar1);
        // The bar stays visible while loading is partial and is gone once progress reaches 100.
        progress(40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        progress(100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void telGoesToDiallerIfAnyShopLinksStayOthersLeave() {
        startHome();
        WebViewClient client = page().getWebViewClient();
        // A tel: link is consumed (true) and turned into an ACTION_VIEW intent that carries the
        // same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4008001234"));
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        // A link on m.shop.example loads in the same WebView and starts no activity.
        client.shouldOverrideUrlLoading(web, "https://m.shop.example/goods/2");
        assertEquals("https://m.shop.example/goods/2", page().getLastLoadedUrl());
        assertNull(shadowOf(home).getNextStartedActivity());
        // A link on another host starts a view intent for that URL and leaves the loaded URL
        // unchanged.
        client.shouldOverrideUrlLoading(web, "https://elsewhere.example/");
        assertEquals("https://elsewhere.example/", shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals("https://m.shop.example/goods/2", page().getLastLoadedUrl());
        // With activity checking on, no activity resolves the dial intent, and the tel: link must
        // still be consumed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4008001234")); // no dialler: stays
    }

    @Test
    public void backGoesBackInHistoryThenAsksThenCloses() {
        startHome();
        page().pushEntryToHistory("https://shop.example");
        page().pushEntryToHistory("https://shop.example/goods/2");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press, with history behind it, goes back once and shows no toast. The second
        // press, with no history left, only shows the exit toast. The third press finishes the
        // activity.
        home.dispatchKeyEvent(back);
        assertEquals(1, page().getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void startAsksForDangerousPermissionsNotGranted() {
        // The system's dangerous permissions; INTERNET stays unknown, the app's own one is signature.
        String[] dangerous = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        for (String name : dangerous) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
        }
        // CAMERA is already granted, so only the first four entries of dangerous are expected in
        // the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        startHome();
        // Compared as sets because the request follows the manifest's order, not this array's.
        assertEquals(new HashSet<>(Arrays.asList(dangerous).subList(0, 4)),
                new HashSet<>(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)));
    }
}
