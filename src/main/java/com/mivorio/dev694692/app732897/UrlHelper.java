package com.mivorio.dev694692.app732897;

import android.net.Uri;

public final class UrlHelper {
    /**
     * With bit 3 of flags set the link's scheme-specific part goes on percent-decoded, otherwise
     * the link goes as it is.
     */
    public static Uri toIntentUri (Uri uri, int flags) {
        if (BitFlags.isFlagSet(flags)) {
            // getSchemeSpecificPart() decodes escapes and leaves out the fragment, so "x:a%20b#f"
            // becomes "x:a b".
            return Uri.parse(uri.getScheme() + ":" + uri.getSchemeSpecificPart());
        }
        return uri;
    }

    /**
     * The link an outside app gets for a scheme the screen doesn't handle, with its scheme in
     * lower case.
     */
    public static Uri toFallbackUri (Uri uri) {
        return uri.normalizeScheme();
    }
}
