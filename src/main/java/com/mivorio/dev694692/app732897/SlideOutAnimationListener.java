/*
 * Ends a banner's slide-out animation by hiding its view and, when the view carries its banner,
 * flagging that banner as dismissed.
 */
package com.mivorio.dev694692.app732897;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a banner's view when its slide-out ends and marks the banner dismissed.
 */
public final class SlideOutAnimationListener implements Animation.AnimationListener {
    private final View view;

    public SlideOutAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart (Animation animation) {
    }

    @Override
    public void onAnimationRepeat (Animation animation) {
    }

    @Override
    public void onAnimationEnd (Animation animation) {
        // GONE rather than INVISIBLE, so the banner stops taking layout space.
        view.setVisibility(View.GONE);
        // Banners that tag their view with themselves, as PlaceholderAdBanner does, get marked;
        // other views are only hidden.
        if (view.getTag() instanceof SlideInAdBanner) {
            ((SlideInAdBanner) view.getTag()).dismissed = true;
        }
    }
}
