/*
 * Checks how the splash chooses between the guide and home, and how the guide behaves. The guide
 * has four indicator dots that follow the page. Taps on earlier pages do nothing. Only a tap on
 * the last page sets the first preference, opens home and finishes the guide.
 */
package com.ixrevel.quanmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrevel.quanmy.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideTest extends AppTest {

    @Test
    public void splashLeadsToGuideOnFirstRunAndHomeAfterIt() {
        Activity first = AppStart.launch();
        assertTrue(first instanceof LeadActivity);
        // Setting the preference first to true, as finishing the guide does, makes the next launch
        // skip straight to home.
        new SharedPreferencesUtils(first).putBoolean("first", true);
        assertTrue(AppStart.launch() instanceof HomeActivity);
    }

    @Test
    public void litDotFollowsPageAndOnlyLastPageOpensHome() {
        LeadActivity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        ViewPager pager = lead.findViewById(R.id.view_pager);
        LinearLayout dots = lead.findViewById(R.id.lay_linear_indicate);
        assertEquals(4, dots.getChildCount());
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            for (int dot = 0; dot < 4; dot++) {
                // On each page only the dot at the same index shows view_select_true, and all the
                // others show view_select_false.
                assertEquals(dot == page ? R.drawable.view_select_true : R.drawable.view_select_false,
                        shadowOf(((ImageView) dots.getChildAt(dot)).getDrawable()).getCreatedFromResId());
            }
            if (page < 3) {
                // Page 0 is tapped through img_lead1, and pages 1 and 2 through img_lead2. None of
                // these taps may start an activity or set first.
                tapPage(pager, page == 0 ? R.drawable.img_lead1 : R.drawable.img_lead2);
                assertNull(shadowOf(lead).getNextStartedActivity());
                assertFalse(new SharedPreferencesUtils(lead).getBoolean("first", false));
            }
        }
        // Tapping img_lead4 on the last page must open HomeActivity, set first and finish the
        // guide.
        tapPage(pager, R.drawable.img_lead4);
        assertEquals(HomeActivity.class.getName(), shadowOf(lead).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new SharedPreferencesUtils(lead).getBoolean("first", false));
        assertTrue(lead.isFinishing());
    }

    private static void tapPage(ViewPager pager, int image) {
        // Finds the child by the drawable resource it was created from rather than by index. It
        // fails if no laid-out child shows image.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            if (shadowOf(page.getDrawable()).getCreatedFromResId() == image) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("page not shown");
    }
}
