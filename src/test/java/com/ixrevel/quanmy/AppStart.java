/*
 * Runs the app end to end under Robolectric and prints what a user would see. It starts
 * ShopServer, launches the app, prints the screen after the splash, pages through the guide and
 * taps it, then launches again and prints the next screen and the URL its web view last loaded.
 * launch is also used by the guide tests.
 */
package com.ixrevel.quanmy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import example.shop.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: `mvn -q test -Dtest=AppStart`. Not part of the test run. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer.start();
        System.out.println("== first start");
        Activity guide = launch();
        print(guide);
        // the user pages to the last guide image and taps it
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Index 3 is the last of the four guide pages. Idling the main looper lets the pager lay
        // out its children before they are clicked.
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        // Every child the pager holds is clicked, since it is not known here which child shows the
        // last image.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        System.out.println("== the guide is finished; a second start");
        Activity home = launch();
        print(home);
        View web = ((com.tencent.smtt.sdk.WebView) home.findViewById(R.id.web_view)).getView();
        System.out.println("loaded: " + shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
    }

    /** Starts the launcher activity as Android's launcher does and follows the splash to its next screen. */
    static Activity launch() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(LaunchActivity.class, main).setup().get();
        // Advances the main looper 3.5 seconds, so work the splash scheduled within that time runs
        // and its next activity is recorded.
        ShadowLooper.idleMainLooper(3500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        try {
            // The recorded intent is replayed into an activity of the class it names, so the next
            // screen is created and set up too.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void print(Activity activity) {
        System.out.println(activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Views with an id above 0x7f000000 print their resource entry name after #; other views
        // print no id.
        String id = view.getId() > 0x7f000000 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getName() + id);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
