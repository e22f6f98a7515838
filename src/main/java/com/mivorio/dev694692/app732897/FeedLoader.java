/*
 * Fetches one page of a channel's uploads, playlist or search feed over HTTP and writes each video
 * into FeedProvider, updating the row for that channel and video or inserting one. Each channel id
 * keeps its next page token in shared preferences, so a next-page call resumes where the last page
 * stopped and numbers new rows after those already stored. A failure sets errorMessage and returns
 * false; success returns true.
 */
package com.mivorio.dev694692.app732897;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one page of a YouTube Data API feed into FeedProvider, remembering the next page's token
 * for each channel id.
 */
public final class FeedLoader {
    /**
     * Keys are channel ids as text; values are the next page token, with "" meaning no further
     * page.
     */
    private static final String PAGE_TOKENS = "com.mivorio.dev694692.app732897.YouTubePageTokens";
    /**
     * Only these query parameters of the channels request carry over to the playlist request;
     * clearQuery drops all others.
     */
    private static final String[] FORWARDED_PARAMETERS = {"maxResults", "key"};

    final Context context;
    /**
     * Stays as set by the last failure; a later success does not clear it.
     */
    String errorMessage = "";

    public FeedLoader(Context context) {
        this.context = context;
    }

    public void setError(int code) {
        // IOException failures pass 52 and JSONException failures 53 into the feed_error text.
        errorMessage = context.getString(R.string.feed_error, code);
    }

    /**
     * Looks up the channel's uploads playlist and loads its items.
     */
    public boolean loadChannels(Uri uri, long channelId, ContentResolver resolver, boolean nextPage) {
        try {
            // Takes the first channel only; an empty items array throws JSONException and ends in
            // error 53.
            JSONObject channel = fetch(uri).getJSONArray("items").getJSONObject(0);
            String uploads = channel.getJSONObject("contentDetails").getJSONObject("relatedPlaylists").getString("uploads");
            // A path ending in "channels", such as /youtube/v3/channels, becomes
            // /youtube/v3/playlistItems; other paths stay as they are.
            Uri.Builder builder = uri.buildUpon().clearQuery()
                    .path(uri.getPath().replaceFirst("channels$", "playlistItems"))
                    .appendQueryParameter("part", "snippet")
                    .appendQueryParameter("playlistId", uploads);
            for (String name : FORWARDED_PARAMETERS) {
                if (uri.getQueryParameter(name) != null) {
                    builder.appendQueryParameter(name, uri.getQueryParameter(name));
                }
            }
            return loadPlaylistItems(builder.build(), channelId, resolver, nextPage);
        } catch (IOException e) {
            setError(52);
        } catch (JSONException e) {
            setError(53);
        }
        return false;
    }

    public boolean loadPlaylistItems(Uri uri, long channelId, ContentResolver resolver, boolean nextPage) {
        return loadItems(uri, channelId, resolver, nextPage, false);
    }

    public boolean loadSearchResults(Uri uri, long channelId, ContentResolver resolver, boolean nextPage) {
        return loadItems(uri, channelId, resolver, nextPage, true);
    }

    private boolean loadItems(Uri uri, long channelId, ContentResolver resolver, boolean nextPage, boolean search) {
        SharedPreferences tokens = context.getSharedPreferences(PAGE_TOKENS, Context.MODE_PRIVATE);
        String key = String.valueOf(channelId);
        String[] channelArgs = {key};
        // ITEM_ORDER of the first page starts at 0.
        int order = 0;
        if (nextPage) {
            String token = tokens.getString(key, "");
            // The default is "" as well, so a next-page call for a channel with no stored token
            // also returns true without fetching.
            if (token.isEmpty()) {
                // The last page is already loaded.
                return true;
            }
            uri = uri.buildUpon().appendQueryParameter("pageToken", token).build();
            Cursor cursor = resolver.query(FeedProvider.ItemsTable.CONTENT_URI, new String[] {FeedProvider.ItemsTable._ID},
                    FeedProvider.ItemsTable.CHANNEL_ID + " = ?", channelArgs, null);
            // Numbering continues after the channel's stored rows: with 20 rows, the fetched page
            // gets orders 20, 21 and so on.
            order = cursor.getCount();
            cursor.close();
        }
        try {
            JSONObject feed = fetch(uri);
            JSONArray items = feed.getJSONArray("items");
            // Taken once, so every row of the page shares one LAST_UPDATE.
            String now = RefreshTimestamps.now();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.getJSONObject("snippet");
                // Search results hold the id under item.id, playlist items under
                // snippet.resourceId.
                String videoId = (search ? item.getJSONObject("id") : snippet.getJSONObject("resourceId")).optString("videoId");
                // A skipped item does not use up an order number, because order only grows when a
                // row is written.
                if (videoId.isEmpty()) {
                    continue;
                }
                JSONObject thumbnails = snippet.optJSONObject("thumbnails");
                // Prefers the medium thumbnail, then default; no usable object leaves THUMBNAIL as
                // "".
                JSONObject thumbnail = thumbnails == null ? null
                        : thumbnails.has("medium") ? thumbnails.optJSONObject("medium") : thumbnails.optJSONObject("default");
                ContentValues values = new ContentValues();
                values.put(FeedProvider.ItemsTable.CHANNEL_ID, channelId);
                values.put(FeedProvider.ItemsTable.VIDEO_ID, videoId);
                values.put(FeedProvider.ItemsTable.TITLE, snippet.optString("title"));
                values.put(FeedProvider.ItemsTable.DESCRIPTION, snippet.optString("description"));
                values.put(FeedProvider.ItemsTable.PUBLISHED, snippet.optString("publishedAt"));
                values.put(FeedProvider.ItemsTable.THUMBNAIL, thumbnail == null ? "" : thumbnail.optString("url"));
                values.put(FeedProvider.ItemsTable.ITEM_ORDER, order++);
                values.put(FeedProvider.ItemsTable.LAST_UPDATE, now);
                String[] itemArgs = {key, videoId};
                // Update first and insert only when no row matched, so a video seen again for the
                // same channel keeps one row with fresh values and a new order.
                if (resolver.update(FeedProvider.ItemsTable.CONTENT_URI, values,
                        FeedProvider.ItemsTable.CHANNEL_ID + " = ? AND " + FeedProvider.ItemsTable.VIDEO_ID + " = ?", itemArgs) == 0) {
                    resolver.insert(FeedProvider.ItemsTable.CONTENT_URI, values);
                }
            }
            // Saved only after every row is written; a missing nextPageToken stores "", ending
            // paging. On failure the token stays, so a retry fetches the same page while rows
            // already written remain.
            tokens.edit().putString(key, feed.optString("nextPageToken")).commit();
            return true;
        } catch (IOException e) {
            setError(52);
        } catch (JSONException e) {
            setError(53);
        }
        return false;
    }

    private static JSONObject fetch(Uri uri) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status but 200 becomes an IOException, reported as error 52.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            // Runs on success and on every thrown failure.
            connection.disconnect();
        }
    }
}
