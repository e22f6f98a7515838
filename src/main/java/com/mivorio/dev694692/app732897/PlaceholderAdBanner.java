package com.mivorio.dev694692.app732897;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad network's banner, which is not part of this build: a plain banner that
 * reads "Ad".
 */
public final class PlaceholderAdBanner extends SlideInAdBanner {
    @Override
    protected int getLayoutId() {
        return R.layout.ad_banner;
    }

    @Override
    protected boolean shouldShow() {
        // The placeholder always shows.
        return true;
    }

    @Override
    protected boolean onViewInflated (Activity activity, View view) {
        // The tag points back at the banner, so SlideOutAnimationListener can mark it dismissed.
        view.setTag(this);
        return true;
    }
}
