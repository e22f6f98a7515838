/*
 * Configures a YouTube video list screen on top of YouTubeActivityBase by supplying its feed URL,
 * title, layout and decoration values, options menu, and VideoListAdapter. It also wires two pull
 * gestures: pulling at the top calls refreshFeed, and pulling at the bottom calls loadFeed(true,
 * true). startRefresh and finishRefresh switch the spinners of those two layouts on and off.
 */
package com.mivorio.dev694692.app732897;

import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Youtube164121 extends YouTubeActivityBase {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Youtube164121_activity_title);
		
		// Either refresh layout may be missing from the inflated view, so each listener is
		// attached only when its view is found.
		swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
		if (null != swipeRefresh)
		{
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			    @Override
			    public void onRefresh() {
			    	refreshFeed();
			    }
			});	
		
		}
		
		bottomSwipeRefresh = (BottomSwipeRefreshLayout)findViewById(R.id.bottom_swipe_container);
		if (null != bottomSwipeRefresh)
		{
			bottomSwipeRefresh.setOnBottomRefreshListener(new BottomSwipeRefreshLayout.OnBottomRefreshListener() {
			    @Override
			    public void onBottomRefresh() {
			    	
			    	// The bottom gesture goes through loadFeed rather than the full refreshFeed
			    	// used by the top gesture.
			    	loadFeed(true, true);
			    }
			});	
		
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.youtube_list_options_menu, menu);
	    return super.onCreateOptionsMenu(menu);
	}	  
	
	/**
	 * Static, so every instance of this screen shares one checker.
	 */
	private static MivorioActivity.ParentActivityChecker navigationChecker = new MivorioActivity.ParentActivityChecker();

	@Override
	protected boolean isParentReachable() {
		return navigationChecker.isReachable(this, "material");
	}
	

	private SwipeRefreshLayout swipeRefresh;
	private BottomSwipeRefreshLayout bottomSwipeRefresh;
	
	@Override
	protected void startRefresh() {
		// Only the top spinner is switched on here.
		if (null != swipeRefresh)
		{
			swipeRefresh.setRefreshing(true);
		}
	}
	
	@Override
	protected void finishRefresh() {
		if (null != swipeRefresh)
		{
			swipeRefresh.setRefreshing(false);
		}
		
		// The bottom spinner is stopped after a 350 ms delay, together with a smooth downward
		// scroll by the pixel value DisplayUtils returns for 64. Both steps run only when
		// recyclerView exists.
		if (null != bottomSwipeRefresh && bottomSwipeRefresh.refreshing)
		{
			if (null != recyclerView)
			{
				recyclerView.postDelayed(new Runnable() {
				    @Override
				    public void run() {
				        bottomSwipeRefresh.setRefreshing(false);
			        	recyclerView.smoothScrollBy(0, DisplayUtils.toPixels(Youtube164121.this, 64));			   
				    }
				}, 350);
			}
		}
	}	
	
	@Override
	protected  String getActivityTitleForAnalytics() {
	    return getString(R.string.Youtube164121_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "YouTube";
	}

	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}	
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
    @Override
    protected String getFeedUrl() {
	    return getString(R.string.Youtube164121_youtube_feed_url);
    }
    
    @Override
    protected int getLayoutStyle() {
        return 0;
    }
    
    @Override
    protected int getLayoutColumns() {
        return 4;
    }   
    
   @Override
    protected int getLayoutMinSpans() {
        return 4;
    }
    
    @Override
    protected int getLayoutMaxSpansPortrait() {
      	return 4;
    }
    
    @Override
    protected int getLayoutMaxSpansLandscape() {
    	return 5;
    }
    
    @Override
    protected float getLayoutMinSpanSize() {
    	return 180f;
    }
    
    @Override
    protected float getLayoutMaxSpanSize() {
    	return 0f;
    }
    
    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
		return true;
  	}

    @Override
    protected int getDecorationType() {
		return 1;
  	}
    
    @Override
    protected float getDecorationSize() {
    	return 4;
    }
    
    
    /**
     * Static and created on the first request, so all instances of this screen share one
     * DefaultItemBindingUtils.
     */
    private static DefaultItemBindingUtils cachedBindingUtils;
    
    @Override
    public ItemBindingUtils getItemBindingUtils() {
    	
    	if (null == cachedBindingUtils)
        {
    	    cachedBindingUtils = new DefaultItemBindingUtils();
        } 
    	
    	return cachedBindingUtils;
    }  
    
	/**
	 * These lifecycle overrides only delegate to the superclass and add no behaviour.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.youtube_main);
	}
	
	@Override
    protected RecyclerView.Adapter createAdapter() {
		return new VideoListAdapter(this, "16:9");
	}
}
