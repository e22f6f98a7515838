/*
 * Converts dp to whole pixels, rounded; 10 dp at density 1.5 gives 15.
 */
package com.mivorio.dev694692.app732897;

import android.content.Context;

public final class DisplayUtils {
    public static int toPixels (Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
