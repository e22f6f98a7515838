/*
 * Shows one feed as a grid of cards. onCreate sizes a GridLayoutManager from the subclass's layout
 * settings, installs the adapter from createAdapter, and then listens in two ways: a broadcast
 * receiver turns FEED_STARTING and FEED_PROCESSED for this feed's URL into startRefresh and
 * finishRefresh, and a ContentObserver on the items table re-queries the rows through showItems.
 * loadFeed asks YouTubeService to fetch the feed, tagged with a channel id derived from the URL,
 * and stored rows reach the screen only through showItems. onDestroy removes both listeners and
 * closes the cursor.
 */
package com.mivorio.dev694692.app732897;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

/**
 * A grid of the video cards of getFeedUrl(), loaded by YouTubeService into FeedProvider.
 */
public abstract class YouTubeActivityBase extends MivorioActivity {
	static final String FEED_STARTING = "com.mivorio.dev694692.app732897.intent.action.FEED_STARTING";
	static final String FEED_PROCESSED = "com.mivorio.dev694692.app732897.intent.action.FEED_PROCESSED";

	protected RecyclerView recyclerView;
	private RecyclerView.Adapter adapter;

	protected abstract String getFeedUrl();
	protected abstract int getLayoutColumns();
	protected abstract int getLayoutMinSpans();
	protected abstract int getLayoutMaxSpansPortrait();
	protected abstract int getLayoutMaxSpansLandscape();
	protected abstract float getLayoutMinSpanSize();
	protected abstract float getLayoutMaxSpanSize();
	protected abstract boolean getLayoutMatchNaturalSpanSize();
	protected abstract int getDecorationType();
	protected abstract float getDecorationSize();
	public abstract ItemBindingUtils getItemBindingUtils();
	protected abstract RecyclerView.Adapter createAdapter();
	protected abstract void startRefresh();
	protected abstract void finishRefresh();

	protected int getLayoutStyle() {
		return 0;
	}

	private final BroadcastReceiver feedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// getFeedUrl() is the receiver of equals, so a broadcast without a URL extra, or with
			// another feed's URL, fails the match and is ignored.
			if (getFeedUrl().equals(intent.getStringExtra("URL"))) {
				// The filter admits only the two feed actions, so anything that is not
				// FEED_STARTING here is FEED_PROCESSED.
				if (FEED_STARTING.equals(intent.getAction())) {
					startRefresh();
				} else {
					finishRefresh();
				}
			}
		}
	};

	/**
	 * The Handler binds to the looper of the thread that constructs the activity, which is the
	 * main thread, so onChange and the cursor swap run there.
	 */
	private final ContentObserver feedObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			showItems();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
		// Spacing is added only for decoration type 1. Every item gets the same pixel offset,
		// converted from getDecorationSize() by DisplayUtils.toPixels, on all four sides, so
		// neighbouring cards end up two offsets apart.
		if (getDecorationType() == 1) {
			final int space = DisplayUtils.toPixels(this, getDecorationSize());
			recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					outRect.set(space, space, space, space);
				}
			});
		}
		adapter = createAdapter();
		recyclerView.setAdapter(adapter);

		IntentFilter filter = new IntentFilter(FEED_STARTING);
		filter.addAction(FEED_PROCESSED);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(feedReceiver, filter);
		// Registered with notifyForDescendants true, so a change notified on any URI under the
		// items table also triggers showItems.
		getContentResolver().registerContentObserver(FeedProvider.ItemsTable.CONTENT_URI, true, feedObserver);
		// Rows that are already stored appear before any network load; only a start without saved
		// state calls loadFeed, so a recreated activity reuses the stored rows.
		showItems();
		if (savedInstanceState == null) {
			loadFeed(false, false);
		}
	}

	/**
	 * As many spans of at least getLayoutMinSpanSize() dp as the screen's width holds, and of at
	 * most getLayoutMaxSpanSize() dp when that is set, kept within the minimum and the maximum
	 * for the orientation.
	 */
	private int getSpanCount() {
		Configuration configuration = getResources().getConfiguration();
		int spans = getLayoutColumns();
		if (getLayoutMinSpanSize() > 0) {
			// Example: screenWidthDp 400 with a minimum span size of 120 gives 3 spans; a maximum
			// span size of 180 then asks for at least ceil(400 / 180) = 3.
			spans = (int) (configuration.screenWidthDp / getLayoutMinSpanSize());
		}
		if (getLayoutMaxSpanSize() > 0) {
			spans = Math.max(spans, (int) Math.ceil(configuration.screenWidthDp / getLayoutMaxSpanSize()));
		}
		int maxSpans = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
				? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait();
		// The clamp is applied in order: the orientation's maximum first, then
		// getLayoutMinSpans(), then a floor of 1. The minimum therefore wins a conflict, so a
		// minimum of 2 with a maximum of 1 gives 2.
		return Math.max(1, Math.max(getLayoutMinSpans(), Math.min(maxSpans, spans)));
	}

	private long getChannelId() {
		// String.hashCode widened to long. YouTubeService receives the same value as CHANNEL_ID
		// and showItems filters on it, so both sides must derive it the same way.
		return getFeedUrl().hashCode();
	}

	private void showItems() {
		// Only a VideoListAdapter is given a cursor. Each call runs a new query ordered by
		// ITEM_ORDER, and swapCursor closes the previous cursor.
		if (adapter instanceof VideoListAdapter) {
			String[] selectionArgs = {String.valueOf(getChannelId())};
			((VideoListAdapter) adapter).swapCursor(getContentResolver().query(FeedProvider.ItemsTable.CONTENT_URI, null,
					FeedProvider.ItemsTable.CHANNEL_ID + " = ?", selectionArgs, FeedProvider.ItemsTable.ITEM_ORDER));
		}
	}

	/**
	 * The service gets the URL and channel id that the receiver and showItems match on; its
	 * results come back only through the broadcasts and the content observer.
	 */
	protected void loadFeed(boolean nextPage, boolean removeItemsNotInFeed) {
		Intent intent = new Intent(this, YouTubeService.class);
		intent.putExtra("URL", getFeedUrl());
		intent.putExtra("CHANNEL_ID", getChannelId());
		intent.putExtra("NEXT_PAGE", nextPage);
		intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", removeItemsNotInFeed);
		startService(intent);
	}

	protected void refreshFeed() {
		// Reloads the first page and sets the flag for removing stored rows that are not in the
		// feed.
		loadFeed(false, true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			refreshFeed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Both listeners are removed before the null swap closes the last cursor, so a late change
		// notification cannot open a new cursor that nothing would close.
		unregisterReceiver(feedReceiver);
		getContentResolver().unregisterContentObserver(feedObserver);
		if (adapter instanceof VideoListAdapter) {
			((VideoListAdapter) adapter).swapCursor(null);
		}
		super.onDestroy();
	}
}
