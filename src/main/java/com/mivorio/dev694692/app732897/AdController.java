package com.mivorio.dev694692.app732897;

import android.app.Activity;

/**
 * Holds one banner of a screen and passes the screen's resume and destroy on to it.
 */
public final class AdController {
    final SlideInAdBanner banner;

    /**
     * Ties the banner back to this controller through its container field: one controller per
     * banner.
     */
    AdController(SlideInAdBanner banner) {
        this.banner = banner;
        banner.container = this;
    }

    void onResume (Activity activity) {
        banner.onResume (activity);
    }

    void onDestroy (Activity activity) {
        banner.onDestroy (activity);
    }
}
