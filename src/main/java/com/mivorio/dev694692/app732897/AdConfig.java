/*
 * Ad placement choices, and a check of the app's resource flag for whether banners slide out.
 */
package com.mivorio.dev694692.app732897;

import android.content.Context;

public final class AdConfig {
    public enum AdPosition { NONE, UP, DOWN }

    public static final class SlideOut {
        public static boolean isEnabled (Context context) {
            return context.getResources().getBoolean(R.bool.ad_slide_out_enabled);
        }
    }
}
