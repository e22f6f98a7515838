package com.mivorio.dev694692.app732897;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView implementation that detaches the adapter
 * if the view is detached.
 **/

public class DetachingRecyclerView extends RecyclerView
{
    public DetachingRecyclerView(Context context)
    {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Dropping the adapter on detach lets it and its views be released while the view is
        // off-window; passing true removes and recycles the current views like setAdapter(null).
        super.onDetachedFromWindow();
        // Always swap out the adapter when the view is detached.
        swapAdapter(null, true);
    }

}
