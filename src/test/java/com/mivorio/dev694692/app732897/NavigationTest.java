/*
 * Checks the launcher entry and the navigation list through AppStart. The launch intent opens the
 * first feed screen, entry 7 opens the web screen, and entry 8 leaves the app for this package's
 * store page.
 */
package com.mivorio.dev694692.app732897;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void launcherOpensFirstScreenAndNavigationOpensTheChosenEntry() throws Exception {
        MivorioActivity first = (MivorioActivity) AppStart.launch();
        assertEquals(Youtube164121.class, first.getClass());
        assertEquals("Nature Walks", first.getSupportActionBar().getTitle());

        Activity web = AppStart.navigate(first, 7);
        assertEquals(Facebook63892.class, web.getClass());
        assertEquals("Web Page", ((MivorioActivity) web).getSupportActionBar().getTitle());

        // Entry 8 starts an intent without a component, so navigate returns the same activity and
        // leaves the store intent queued on web for the check below.
        AppStart.navigate(web, 8);
        Intent store = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.mivorio.dev694692.app732897", store.getDataString());
    }
}
