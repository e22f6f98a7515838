/*
 * Drives two screens under Robolectric's paused main looper to check slide-in ad banners. One
 * screen's banner appears, is not duplicated by a second AdLoader call, and is hidden and
 * dismissed after about twenty seconds; the other screen's banner stays visible.
 */
package com.mivorio.dev694692.app732897;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    private static ViewGroup adAreaAfter(Activity activity, int seconds) {
        // Advances the main looper's clock so that posted and delayed ad work runs, then returns
        // the ad container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return (ViewGroup) activity.findViewById(R.id.contentAdLayout);
    }

    @Test
    public void bannerShowsOnceAndSlidesOutAtTheBottomAfterTwentySeconds() {
        Activity activity = Robolectric.buildActivity(Youtube164123.class).setup().get();
        ViewGroup adArea = adAreaAfter(activity, 1);
        assertEquals(1, adArea.getChildCount());
        View banner = adArea.getChildAt(0);
        assertEquals("Ad", ((TextView) banner).getText().toString());
        // The banner view's tag holds its SlideInAdBanner, whose flags expose the loaded and
        // dismissed state.
        assertTrue(((SlideInAdBanner) banner.getTag()).loaded);

        // A second load into an area that already holds a banner must still leave exactly one
        // child.
        AdLoader.loadAd(activity, adArea, AdConfig.AdPosition.DOWN);
        assertEquals(1, adArea.getChildCount());

        // By this point 22 seconds have passed since setup (1 + 21), which is past the
        // twenty-second dismiss point.
        adAreaAfter(activity, 21);
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(((SlideInAdBanner) banner.getTag()).dismissed);
    }

    @Test
    public void bannerWithoutPositionStays() {
        Activity activity = Robolectric.buildActivity(Facebook63892.class).setup().get();
        // 25 seconds is past the point where the other screen's banner leaves, so a visible banner
        // here is not just an early check.
        ViewGroup adArea = adAreaAfter(activity, 25);
        assertEquals(1, adArea.getChildCount());
        assertEquals(View.VISIBLE, adArea.getChildAt(0).getVisibility());
        assertFalse(((SlideInAdBanner) adArea.getChildAt(0).getTag()).dismissed);
    }
}
