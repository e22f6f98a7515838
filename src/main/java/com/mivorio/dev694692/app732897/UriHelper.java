package com.mivorio.dev694692.app732897;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public final class UriHelper {
    /**
     * Schemes are compared lower-cased, so entries here must be lower case.
     */
    private static final List<String> WEBVIEW_SCHEMES = Arrays.asList("http", "https", "file", "about", "data", "javascript");

    public static boolean isMivorioScheme (Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    /**
     * The link as a person reads it, percent-decoded.
     */
    public static String getDisplayUrl (Uri uri) {
        // For showing only: the decoded text may not parse back to the same Uri.
        return Uri.decode(uri.toString());
    }

    /**
     * A tel: Uri holding just the number of a tel: link, without its parameters.
     */
    public static Uri getPhoneNumber (Uri uri) {
        // tel:123;ext=4?x=1 gives "123"; the number ends at the first ';' or '?'.
        String number = uri.getSchemeSpecificPart().split("[?;]")[0];
        return Uri.fromParts("tel", number, null);
    }

    /**
     * True for the schemes that the WebView loads itself rather than an outside app.
     */
    public static boolean isUnsupportedUri (Uri uri) {
        // A link without a scheme gives false.
        return uri.getScheme() != null && WEBVIEW_SCHEMES.contains(uri.getScheme().toLowerCase());
    }

    /**
     * Shows control characters as \\uXXXX escapes.
     */
    public static String escapeForDisplay (String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            out.append(Character.isISOControl(c) ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.toString();
    }
}
