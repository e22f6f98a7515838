/*
 * Base for a banner that subclasses describe by layout id and hooks; showSlideIn inflates it, adds
 * it to a parent view and, for UP and DOWN positions with slide-out enabled, schedules it to slide
 * off screen 20 seconds later. The view is only created when shouldShow() approves and the
 * activity supplies an inflater, and onViewInflated runs before the view is attached. The method
 * returns true exactly when a view was added.
 */
package com.mivorio.dev694692.app732897;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class SlideInAdBanner {
    boolean loaded = false;
    boolean dismissed = false;
    AdController container;

    protected abstract int getLayoutId();
    protected abstract boolean shouldShow();
    protected void onPrepare (Activity activity) {}
    protected abstract boolean onViewInflated (Activity activity, View view);
    protected void onResume (Activity activity) {}
    protected void onDestroy (Activity activity) {}

    public boolean showSlideIn (Activity activity, ViewGroup parent, AdConfig.AdPosition position) {
        if (activity == null || parent == null) {
            return false;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = null;
        int layout = getLayoutId();
        if (shouldShow() && inflater != null) {
            // Inflating with a null root drops the layout root's own layout_ attributes; addView
            // then gives the view default parameters from the parent.
            view = inflater.inflate (layout, null);
            if (view != null) {
                onViewInflated (activity, view);
            }
        }
        if (view != null) {
            parent.addView (view);
            switch (position) {
                case UP: {
                    if (!AdConfig.SlideOut.isEnabled (activity)) {
                        break;
                    }
                    // new Handler() binds to the calling thread's Looper, so showSlideIn must run
                    // on a thread that has one, such as the main thread.
                    Handler handler = new Handler();
                    // Moves the view by -1 times its own height on the y axis, so it slides up out
                    // of place over 500 ms.
                    TranslateAnimation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
                    animation.setDuration(500);
                    animation.setInterpolator(new AccelerateInterpolator(1.0f));
                    animation.setAnimationListener(new SlideOutAnimationListener(view));
                    handler.postDelayed (new AnimationStarter (view, animation), 20000);
                    break;
                }
                case DOWN: {
                    if (!AdConfig.SlideOut.isEnabled (activity)) {
                        break;
                    }
                    Handler handler = new Handler();
                    TranslateAnimation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                    animation.setDuration(500);
                    animation.setInterpolator(new AccelerateInterpolator(1.0f));
                    animation.setAnimationListener(new SlideOutAnimationListener(view));
                    handler.postDelayed (new AnimationStarter (view, animation), 20000);
                    break;
                }
            }
            return true;
        }
        return false;
    }
}
