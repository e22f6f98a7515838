package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Written for this app (no served support library holds it): around a list, a drag upwards
 * when the list can't scroll further down shows a progress indicator at the bottom and calls
 * the listener to load more.
 */
public class BottomSwipeRefreshLayout extends FrameLayout {

    public interface OnBottomRefreshListener {
        void onBottomRefresh();
    }

    /** True while the bottom indicator shows. */
    public boolean refreshing;
    private OnBottomRefreshListener listener;
    private ProgressBar progress;
    private float downY;

    public BottomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public BottomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The indicator is added after inflation, so the list stays child 0, which the scroll
        // check and touch handling read.
        progress = new ProgressBar(getContext());
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnBottomRefreshListener(OnBottomRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Needs onFinishInflate to have run, since that creates the indicator. Until this is set back
     * to false, further drags don't call the listener again.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? VISIBLE : GONE);
    }

    /** The list decides, so that the SwipeRefreshLayout around it pulls down only at its top. */
    @Override
    public boolean canScrollVertically(int direction) {
        return getChildAt(0).canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Distance is measured from the down point. A 64 dp upward drag (128 px at density 2) with
        // the list at its bottom fires once.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && listener != null
                && downY - event.getY() > 64 * getResources().getDisplayMetrics().density
                && !getChildAt(0).canScrollVertically(1)) {
            setRefreshing(true);
            listener.onBottomRefresh();
        }
        // Events always go on to the children, so the list still scrolls while the drag is
        // measured.
        return super.dispatchTouchEvent(event);
    }
}
