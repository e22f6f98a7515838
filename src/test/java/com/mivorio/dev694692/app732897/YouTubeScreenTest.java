/*
 * Runs feed screens against YouTubeApiStub, which is started once for the class. The tests follow
 * data from the activity through YouTubeService to FeedProvider rows and back to cards: the first
 * page with tap-to-play, paging by a pull-up drag, pruning on refresh, each feed URL kind, and the
 * service's error toasts and ignored intents. AppStart.runServices executes the queued service
 * intents, so every load here completes before the next assertion.
 */
package com.mivorio.dev694692.app732897;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import youtubeapi.YouTubeApiStub;

@RunWith(RobolectricTestRunner.class)
public class YouTubeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStandIn() throws Exception {
        YouTubeApiStub.start();
    }

    private static List<String> titles(YouTubeActivityBase activity) {
        RecyclerView list = activity.recyclerView;
        // Idling lets the RecyclerView lay out after the content observer swaps in new rows. Only
        // attached children are read, so the result holds the laid-out titles rather than every
        // stored row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private List<String> storedVideoIds(long channelId) {
        List<String> ids = new ArrayList<>();
        // Reads rows straight from FeedProvider for one channel id in item_order, independent of
        // what the screen shows.
        try (Cursor cursor = app.getContentResolver().query(FeedProvider.ItemsTable.CONTENT_URI, null, "channel_id = ?",
                new String[] {String.valueOf(channelId)}, "item_order")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndexOrThrow(FeedProvider.ItemsTable.VIDEO_ID)));
            }
        }
        return ids;
    }

    private void handle(String url, long channelId) {
        // Starts the service with only the URL and CHANNEL_ID extras, then runs it at once.
        app.startService(new Intent(app, YouTubeService.class).putExtra("URL", url).putExtra("CHANNEL_ID", channelId));
        AppStart.runServices();
    }

    @Test
    public void screenShowsTheFeedAndATapPlaysTheVideo() {
        Youtube164122 activity = Robolectric.buildActivity(Youtube164122.class).setup().get();
        AppStart.runServices();

        List<String> titles = titles(activity);
        assertEquals("Lemon Cake", titles.get(0));
        // The adapter counts every stored row, ten for this feed, while titles covers only the
        // laid-out children.
        assertEquals(10, activity.recyclerView.getAdapter().getItemCount());

        activity.recyclerView.getChildAt(0).performClick();
        // Robolectric's activity checks are off here, so the vnd.youtube attempt does not fail and
        // the watch-page fallback is not used.
        assertEquals("vnd.youtube:cook012", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pullUpAppendsTheNextPageAndRefreshRemovesRowsNoLongerInTheFeed() {
        Youtube164125 activity = Robolectric.buildActivity(Youtube164125.class).setup().get();
        AppStart.runServices();
        String url = activity.getFeedUrl();
        // The channel id is the hash of the feed URL, the same value the screen sends to the
        // service.
        assertEquals(10, storedVideoIds(url.hashCode()).size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After scrolling to the end, a drag on the bottom container from y 400 up to y 100 puts
        // it into its refreshing state, and the queued service run then adds the next page.
        activity.recyclerView.scrollBy(0, 100000);
        BottomSwipeRefreshLayout bottom = (BottomSwipeRefreshLayout) activity.findViewById(R.id.bottom_swipe_container);
        long now = SystemClock.uptimeMillis();
        bottom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        bottom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertTrue(bottom.refreshing);
        AppStart.runServices();
        // A second of idling lets pending main-thread work run before the refreshing state is
        // checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(bottom.refreshing);
        List<String> ids = storedVideoIds(url.hashCode());
        // Two rows are appended after the ten from the first page; the last one by item_order is
        // tech012.
        assertEquals(12, ids.size());
        assertEquals("tech012", ids.get(11));

        // A row for this channel that the feed does not contain, with an old LAST_UPDATE, which
        // the menu refresh must delete.
        ContentValues stale = new ContentValues();
        stale.put(FeedProvider.ItemsTable.CHANNEL_ID, url.hashCode());
        stale.put(FeedProvider.ItemsTable.VIDEO_ID, "removed1");
        stale.put(FeedProvider.ItemsTable.TITLE, "Removed");
        stale.put(FeedProvider.ItemsTable.PUBLISHED, "2025-01-01T00:00:00Z");
        stale.put(FeedProvider.ItemsTable.LAST_UPDATE, "2000-01-01 00:00:00.000");
        app.getContentResolver().insert(FeedProvider.ItemsTable.CONTENT_URI, stale);
        shadowOf(activity).clickMenuItem(R.id.refresh);
        AppStart.runServices();
        ids = storedVideoIds(url.hashCode());
        assertFalse(ids.contains("removed1"));
        // The refresh also cuts the list back to the ten rows of the first page, dropping the
        // appended ones.
        assertEquals(10, ids.size());

        // Forcing NetworkChecker to report no network-state permission makes the service leave the
        // stored rows unchanged. permissionChecked is reset afterwards so later loads check again.
        NetworkChecker.permissionChecked = true;
        NetworkChecker.hasNetworkStatePermission = false;
        shadowOf(activity).clickMenuItem(R.id.refresh);
        AppStart.runServices();
        NetworkChecker.permissionChecked = false;
        assertEquals(ids, storedVideoIds(url.hashCode()));
    }

    @Test
    public void eachFeedKindLoadsItsVideos() {
        // Both URL kinds go through the same service entry point, and their rows land under the
        // separate channel ids passed with them.
        handle("http://localhost:8089/youtube/v3/channels?part=contentDetails&forUsername=gadgetbench&maxResults=3", 7);
        handle("http://localhost:8089/youtube/v3/search?part=snippet&q=river&maxResults=5", 8);
        assertEquals(List.of("tech012", "tech011", "tech010"), storedVideoIds(7));
        assertEquals(List.of("nat010", "nat001"), storedVideoIds(8));
    }

    @Test
    public void serviceErrorsAndIgnoredIntents() {
        NetworkChecker.permissionChecked = false;
        // A videos URL and a playlist with no items each fail with their own error number in the
        // toast.
        handle("http://localhost:8089/youtube/v3/videos?id=nat001", 9);
        assertEquals("The feed could not be loaded (error 51)", ShadowToast.getTextOfLatestToast());

        handle("http://localhost:8089/youtube/v3/playlistItems?playlistId=PLnone", 9);
        assertEquals("The feed could not be loaded (error 52)", ShadowToast.getTextOfLatestToast());

        NetworkChecker.permissionChecked = true;
        NetworkChecker.hasNetworkStatePermission = false;
        handle("http://localhost:8089/youtube/v3/search?q=bread", 9);
        assertEquals("No data connection", ShadowToast.getTextOfLatestToast());
        NetworkChecker.permissionChecked = false;

        // An intent without a URL extra must be ignored, with no broadcast sent at all.
        shadowOf(app).clearBroadcastIntents();
        Robolectric.buildService(YouTubeService.class).create().get().onHandleIntent(new Intent());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
