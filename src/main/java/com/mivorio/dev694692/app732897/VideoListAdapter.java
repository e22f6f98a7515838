/*
 * Binds rows of a FeedProvider items cursor to video cards and starts playback on a tap.
 * YouTubeActivityBase hands it a fresh cursor through swapCursor whenever the stored items change,
 * and getItemCount and onBindViewHolder then read that cursor by position. The holding activity
 * must be a YouTubeActivityBase, because it supplies the ItemBindingUtils that picks the title,
 * subtitle and cover views out of each VideoItemBinding.
 */
package com.mivorio.dev694692.app732897;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivorio.dev694692.app732897.databinding.VideoItemBinding;

/**
 * Video cards of a feed's rows: cover at the given ratio, title and published date. A tap plays
 * the video.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private final Activity activity;
    private final String ratio;
    /**
     * The adapter owns this cursor once it is swapped in, since swapCursor closes the previous
     * one; null means there is no data, so the count is zero.
     */
    private Cursor cursor;

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final VideoItemBinding binding;

        ViewHolder(VideoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public VideoListAdapter(Activity activity, String ratio) {
        this.activity = activity;
        this.ratio = ratio;
    }

    public void swapCursor(Cursor newCursor) {
        // Passing the same cursor again skips the close, which would otherwise close the cursor
        // just kept; passing null closes the old cursor and empties the list.
        if (cursor != null && cursor != newCursor) {
            cursor.close();
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(VideoItemBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // One cursor is shared by all rows and is repositioned on each bind, so every column read
        // below belongs to this position.
        cursor.moveToPosition(position);
        // Declared final because the click listener below captures it.
        final String videoId = cursor.getString(cursor.getColumnIndexOrThrow(FeedProvider.ItemsTable.VIDEO_ID));
        String published = cursor.getString(cursor.getColumnIndexOrThrow(FeedProvider.ItemsTable.PUBLISHED));
        // The cast works only when the adapter's activity is a YouTubeActivityBase. The subtitle
        // keeps the first ten characters of the published string, so a 20-character timestamp
        // shows only its first 10; shorter strings are shown whole.
        ItemBindingUtils utils = ((YouTubeActivityBase) activity).getItemBindingUtils();
        ((TextView) utils.getTitleView(holder.binding)).setText(cursor.getString(cursor.getColumnIndexOrThrow(FeedProvider.ItemsTable.TITLE)));
        ((TextView) utils.getSubtitleView(holder.binding)).setText(published.length() > 10 ? published.substring(0, 10) : published);
        ImageView cover = (ImageView) utils.getCoverView(holder.binding);
        // The adapter's ratio is applied to the cover through ViewUtils before the thumbnail URL
        // is handed to Glide.
        ViewUtils.setDimensionRatio(cover, ratio);
        Glide.with(activity).load(cursor.getString(cursor.getColumnIndexOrThrow(FeedProvider.ItemsTable.THUMBNAIL))).into(cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The vnd.youtube scheme is tried first; when no activity handles it, the same id
                // is opened as a watch-page https URL.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
                }
            }
        });
    }
}
