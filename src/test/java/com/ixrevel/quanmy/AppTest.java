/*
 * Base class for the Robolectric tests. Each test can start HomeActivity, reach the android
 * WebView behind it, fetch the page interface registered as appFunction and drive load progress.
 * Geocoder lookups answer from a static list that is emptied before each test. fromPage and
 * waitFor bridge the app's background threads and the paused main looper.
 */
package com.ixrevel.quanmy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** What the tests share: the home screen, its page, and waiting for the app's worker threads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.Places.class)
public abstract class AppTest {
    org.robolectric.android.controller.ActivityController<HomeActivity> controller;
    HomeActivity home;
    android.webkit.WebView web;

    @Before
    public void resetXUtils() {
        // xUtils keeps the first Application it was given; each test has its own.
        ReflectionHelpers.setStaticField(org.xutils.x.Ext.class, "app", RuntimeEnvironment.getApplication());
        Places.addresses.clear();
    }

    void startHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // The activity's WebView wraps an android.webkit.WebView, and that inner view is the one
        // whose shadow records loads and interfaces.
        web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) home.findViewById(R.id.web_view)).getView();
    }

    ShadowWebView page() {
        return shadowOf(web);
    }

    HomeActivity.JavaScriptinterface appFunction() {
        return (HomeActivity.JavaScriptinterface) page().getJavascriptInterface("appFunction");
    }

    void progress(int percent) {
        // Calls the page's chrome client the way the WebView would when loading reaches percent.
        page().getWebChromeClient().onProgressChanged(web, percent);
    }

    /** Calls the page's interface as the WebView does, on a thread of its own. */
    static void fromPage(Runnable call) throws InterruptedException {
        // The thread is joined before the main looper is idled, so anything it posted there has
        // already run when this returns.
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 10 seconds and runs main-looper tasks between checks. The
        // test fails if done never becomes true.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void addAddress(String line, String province, String city, String district) {
        Address address = new Address(java.util.Locale.CHINA);
        address.setAddressLine(0, line);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        Places.addresses.add(address);
    }

    /** Every Geocoder answers with the addresses a test gives. */
    @Implements(Geocoder.class)
    public static class Places {
        static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns a copy, so a test that adds or clears addresses cannot change a list the app
            // is still reading.
            return new ArrayList<>(addresses);
        }
    }
}
