package com.mivorio.dev694692.app732897;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ThemeUtils {
    /**
     * The theme resource of the activity, or of the application when the activity sets none;
     * 0 when the activity is not in the manifest.
     */
    public static int resolveTheme (Activity activity) {
        try {
            // Reads the manifest, not a theme set at runtime with setTheme.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
