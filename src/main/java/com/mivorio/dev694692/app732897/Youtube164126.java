/*
 * Video list screen that shows the feed named by its own feed-URL string resource in youtube_main,
 * configuring YouTubeActivityBase through fixed overrides for grid spans, decoration, toolbar,
 * analytics labels and parent navigation. onCreate, after the base setup, looks up a top and a
 * bottom swipe container; a top pull calls refreshFeed and a bottom pull calls loadFeed(true,
 * true). startRefresh shows the top spinner, and finishRefresh hides it and, when a bottom load is
 * in progress, clears that spinner and nudges the list after a short delay. Either container may
 * be missing from the layout, and each is checked for null before use.
 */
package com.mivorio.dev694692.app732897;

import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Youtube164126 extends YouTubeActivityBase {
    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static MivorioActivity.ParentActivityChecker navigationChecker = new MivorioActivity.ParentActivityChecker();
    private SwipeRefreshLayout swipeRefresh;
    private BottomSwipeRefreshLayout bottomSwipeRefresh;

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize () {
        return true;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180.0f;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0.0f;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected float getDecorationSize() {
        return 4.0f;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString (R.string.Youtube164126_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "YouTube";
    }

    @Override
    protected final String getFeedUrl() {
        return getString (R.string.Youtube164126_youtube_feed_url);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources ().getStringArray (R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationChecker.isReachable (this, "material");
    }

    @Override
    protected void setContentView() {
        setContentView (R.layout.youtube_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new VideoListAdapter (this, "16:9");
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        // Created once and kept in the static field declared below, so all instances of this
        // activity share the same DefaultItemBindingUtils.
        if (bindingUtils == null) {
            bindingUtils = new DefaultItemBindingUtils ();
        }
        return bindingUtils;
    }
    private static DefaultItemBindingUtils bindingUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // The lookups below run after super.onCreate, so they only find the containers if the
        // layout has been set by then; a null result leaves that gesture unwired.
        setToolbarTitle(R.string.Youtube164126_activity_title);

        swipeRefresh = (SwipeRefreshLayout) findViewById (R.id.swipe_container);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshFeed();
                }
            });
        }
        bottomSwipeRefresh = (BottomSwipeRefreshLayout) findViewById (R.id.bottom_swipe_container);
        if (bottomSwipeRefresh != null) {
            bottomSwipeRefresh.setOnBottomRefreshListener(new BottomSwipeRefreshLayout.OnBottomRefreshListener() {
                @Override
                public void onBottomRefresh() {
                    // finishRefresh later clears the bottom spinner once it sees the container's
                    // refreshing flag set.
                    loadFeed(true, true);
                }
            });
        }
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater ().inflate (R.menu.youtube_list_options_menu, menu);
        // The menu is inflated first, so the base class's onCreateOptionsMenu sees these items and
        // its return value decides whether the menu is shown.
        return super.onCreateOptionsMenu (menu);
    }
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState (outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState (savedInstanceState);
    }

    @Override
    protected void startRefresh() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    protected void finishRefresh() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing (false);
        }
        // Runs only when the bottom container is refreshing. The spinner is cleared after 350
        // ms, then the list is scrolled up by 64 dp. On a 2.0 density screen that is 128 px, which
        // brings the newly loaded items into view.
        if (bottomSwipeRefresh != null && bottomSwipeRefresh.refreshing && recyclerView != null) { // fix position of pull to load more
            // The runnable reads bottomSwipeRefresh and recyclerView again when it runs 350 ms
            // later, and holds a reference to this activity until then.
            recyclerView.postDelayed( new Runnable() {
                @Override
                public void run() {
                    bottomSwipeRefresh.setRefreshing (false);
                    recyclerView.smoothScrollBy(0, DisplayUtils.toPixels(Youtube164126.this, 64));
                }
            }, 350);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
