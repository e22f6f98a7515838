/*
 * Runs queued feed-load requests on a background worker thread. For each intent that has extras,
 * it announces FEED_STARTING, records a per-channel refresh timestamp for first-page loads, and
 * checks connectivity. It then picks a FeedLoader method from the URL's last path segment,
 * optionally prunes rows the load did not touch, and announces FEED_PROCESSED. Failures appear as
 * toasts posted through a Handler created on the main thread in onCreate. A static counter shared
 * by all instances decides when the finished broadcast is sent.
 */
package com.mivorio.dev694692.app732897;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

public class YouTubeService extends IntentService {

	private long channelId = -1;
	private String feedUrl = "";
	private  Handler handler = null;
	
	/**
	 * Counts loads that have passed the starting broadcast but not yet finished, shared across the
	 * process. FEED_PROCESSED is sent only when it falls back to 0.
	 */
	private static int activeFeedCount = 0;
	
	public YouTubeService() {
		super("YouTubeService");
	}

	/**
	 * Toasts must show on the main thread, so the message is posted to the handler. Before
	 * onCreate has run, handler is null and the message is dropped.
	 */
	private void showToast(String msg)
	{
		if (handler != null)
		{
			handler.post(new ToastRunnable(msg, getApplicationContext()));
		}
	}
	
	private static final class ToastRunnable implements Runnable {
        private final String message;
        private final Context context;

        public ToastRunnable(String text, Context ctx) {
            message = text;
            // Keeps the application context rather than the caller, so the queued runnable does
            // not hold on to the service.
            context = ctx.getApplicationContext();
         }

         @Override
         public final void run() {
        	 if (context != null)
        	 {
        		 Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        	 }
         }
    }	
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Created here, on the main thread, so that runnables posted from onHandleIntent's worker
		// thread run on the main looper.
		handler = new Handler();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(final Intent intent) {
		
		Bundle extras = intent.getExtras();
		// Cleared first because the field outlives a single intent. An intent without extras then
		// leaves it empty and does nothing else, not even a broadcast.
		feedUrl = "";
		
		if (extras != null)
		{

			// A missing CHANNEL_ID reads as 0 and a missing URL as null; the check before loading
			// rejects a null or empty URL.
			channelId = extras.getLong("CHANNEL_ID");
			feedUrl = extras.getString("URL");
			
			final Intent notifyIntent = new Intent();
			notifyIntent.setAction("com.mivorio.dev694692.app732897.intent.action.FEED_STARTING");
			notifyIntent.addCategory(Intent.CATEGORY_DEFAULT);
			
			notifyIntent.putExtra("URL", feedUrl);
			notifyIntent.putExtra("STARTING", true);
			sendBroadcast(notifyIntent);
			

			++activeFeedCount;
			
			boolean nextPage = extras.getBoolean("NEXT_PAGE", false);
			
			// Taken before loading so the later delete can compare each row's last_update against
			// it.
			String refreshDate = RefreshTimestamps.now();
			// Paged loads keep the date stored for the first page. Only a fresh load writes a new
			// one, keyed by the channel id as a string.
			if (!nextPage)
			{	
				String key = String.valueOf(channelId);
				final String YOUTUBE_REFRESH_DATES = "com.mivorio.dev694692.app732897.YouTubeRefreshDates";
				SharedPreferences prefs = getSharedPreferences(YOUTUBE_REFRESH_DATES, Context.MODE_PRIVATE);
				if (null != prefs)
				{
				  SharedPreferences.Editor editor = prefs.edit();
				  if (null != editor)		  
				  {
					editor.putString(key, refreshDate);
					editor.commit();
				  }
				}
			}
				
			final ContentResolver resolver = getContentResolver();
			
			boolean success = false;
			
			// A reachability check comes first. ConnectivityManager is consulted only if that
			// check fails and the network-state permission is granted.
			boolean connectionAvailable = NetworkChecker.isReachable("http://www.youtube.com/");
			if (!connectionAvailable)
			{
				// The network state permission is looked up once and cached
				if (!NetworkChecker.permissionChecked)
				{
					NetworkChecker.hasNetworkStatePermission = getApplicationContext()
							.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
					NetworkChecker.permissionChecked = true;
				}
				if (NetworkChecker.hasNetworkStatePermission)
				{
					NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
					connectionAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected();
				}
			}
			
			if (connectionAvailable)
			{
				FeedLoader feedLoader = new FeedLoader(this);
				if (feedUrl != null && !feedUrl.equals("") && feedLoader.context != null)
				{
					Uri uri = Uri.parse(feedUrl);
					if (uri != null)
					{
						// The last path segment of the API URL selects the kind of feed
						String lastPathSegment = uri.getLastPathSegment();
						if ("channels".equals(lastPathSegment))
						{
							success = feedLoader.loadChannels(uri, channelId, resolver, nextPage);
						}
						else if ("playlistItems".equals(lastPathSegment))
						{
							success = feedLoader.loadPlaylistItems(uri, channelId, resolver, nextPage);
						}
						else if ("search".equals(lastPathSegment))
						{
							success = feedLoader.loadSearchResults(uri, channelId, resolver, nextPage);
						}
						else
						{
							// Any other segment records an error and leaves success false, so a
							// toast follows.
							feedLoader.setError(51);
						}
					}
				}
				if (!success)
				{
					showToast(feedLoader.errorMessage);
				}
			}
			else
			{
				showToast(getString(R.string.no_data_connection));
			}
	
			// Decremented whether or not the load succeeded, which keeps the count balanced with
			// the increment above.
			--activeFeedCount;
			
			boolean removeItemsNotInFeed = extras.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false);
			
			// Only bother to housekeep if not next page, and only after a load that succeeded
			if (removeItemsNotInFeed && !nextPage && success)
			{
				// This removes rows for this channel that the load did not touch. A failed load
				// touches no rows, so the stored items are kept.
				String selection = "channel_id= ? AND last_update < ?";
		   		String[] selectionArgs = new String[] {String.valueOf(channelId), refreshDate };
		   		resolver.delete(FeedProvider.ItemsTable.CONTENT_URI, selection, selectionArgs);
			}
			
			// While another load is still counted, the finished broadcast is held back until the
			// last one ends.
			if (activeFeedCount == 0)
			{
				final Intent notifyFinishedIntent = new Intent();
				notifyFinishedIntent.setAction("com.mivorio.dev694692.app732897.intent.action.FEED_PROCESSED");
				notifyFinishedIntent.addCategory(Intent.CATEGORY_DEFAULT);
				
				notifyFinishedIntent.putExtra("URL", feedUrl);
				notifyFinishedIntent.putExtra("STARTING", false);
				sendBroadcast(notifyFinishedIntent);
			}
		}
	}
}
