/*
 * Tests how HomeActivity reports location to its page. A GPS fix on the shadowed LocationManager
 * and a geocoded address turn into a javascript:appLocation call and JPush tags. It also checks
 * that a destroyed home hears no more fixes, and that location switched off, no fix and no place
 * names are all handled.
 */
package com.ixrevel.quanmy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import cn.jpush.android.api.JPushInterface;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class LocationTest extends AppTest {

    private final ShadowLocationManager device = shadowOf((LocationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));

    @Test
    public void firstFullLoadSendsLocationAndPushTagsAndLocationAsksAgain() throws Exception {
        gpsFix();
        addAddress("广东省深圳市南山区", "广东省", "深圳市", "南山区");
        startHome();
        progress(100);
        waitFor(() -> page().getLastLoadedUrl().startsWith("javascript:appLocation"));
        // Longitude comes first: the fix at 22.5, 113.9 is sent as appLocation('113.9','22.5').
        assertEquals("javascript:appLocation('113.9','22.5')", page().getLastLoadedUrl());
        waitFor(() -> JPushInterface.getTags() != null);
        // The tags are the province, city and district with the trailing 省, 市 and 区 dropped, so
        // 广东省 becomes 广东.
        assertEquals(new HashSet<>(Arrays.asList("广东", "深圳", "南山")), JPushInterface.getTags());

        web.loadUrl("https://shop.example/");
        // Calling Location from the page's thread after an ordinary load makes home send
        // appLocation again.
        fromPage(() -> appFunction().Location());
        waitFor(() -> page().getLastLoadedUrl().startsWith("javascript:appLocation"));
    }

    private void gpsFix() {
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(113.9);
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void closedHomeHearsNoMoreFixes() throws Exception {
        gpsFix();
        addAddress("广东省深圳市南山区", "广东省", "深圳市", "南山区");
        startHome();
        progress(100);
        android.webkit.WebView closed = web;
        controller.destroy();
        closed.loadUrl("about:blank");
        startHome();
        progress(100);
        waitFor(() -> page().getLastLoadedUrl().startsWith("javascript:appLocation"));
        // The old WebView must still show about:blank after the new home has reported its fix, so
        // the destroyed home sent nothing to it.
        assertEquals("about:blank", shadowOf(closed).getLastLoadedUrl());
    }

    @Test
    public void locationOffNoFixAndNoPlaceNamesAreHandled() throws Exception {
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        startHome();
        progress(100);
        // With both providers off, a full load shows this toast, and a later request from the page
        // ends in the 定位失败 toast.
        assertEquals("您未开启定位权限，不能使用定位", ShadowToast.getTextOfLatestToast());
        fromPage(() -> appFunction().Location());
        waitFor(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));
        gpsFix(); // a fix the geocoder names no place for still reaches the page
        fromPage(() -> appFunction().Location());
        waitFor(() -> page().getLastLoadedUrl().startsWith("javascript:appLocation"));
    }
}
