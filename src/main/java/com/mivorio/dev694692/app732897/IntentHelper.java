package com.mivorio.dev694692.app732897;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

public final class IntentHelper {

    /**
     * An intent to the messaging app for the number of an sms: or smsto: link, with the link's
     * body query as the message text.
     */
    public static Intent createViewIntent (Uri uri, String scheme) {
        // For sms:123?body=hi the part is "123?body=hi", giving number 123 and message "hi".
        String part = uri.getSchemeSpecificPart();
        int query = part.indexOf('?');
        String number = query >= 0 ? part.substring(0, query) : part;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        if (query >= 0) {
            for (String parameter : part.substring(query + 1).split("&")) {
                if (parameter.startsWith("body=")) {
                    // With several body parameters the last one wins, as putExtra replaces the
                    // extra.
                    intent.putExtra("sms_body", parameter.substring(5));
                }
            }
        }
        return intent;
    }

    /**
     * Opens the screen that a mivorio://<screen>[/<page>] link names; false when the app has no
     * such screen.
     */
    public static boolean tryOpenUri (Activity activity, Uri uri) {
        Intent intent = new Intent();
        intent.setClassName(activity, IntentHelper.class.getPackage().getName() + "." + uri.getHost());
        try {
            // Checks that the class is a declared activity first, so an unknown host returns false
            // instead of throwing.
            activity.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        String page = uri.getPath();
        if (page != null && page.length() > 1) {
            intent.putExtra("com.mivorio.dev694692.app732897.NAVIGATION_PAGE", page);
        }
        activity.startActivity(intent);
        return true;
    }

    public static void openChooser (Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Throws to the caller when no app takes the link, before any chooser shows.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new ActivityNotFoundException("No app takes " + url);
        }
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static boolean isAmazonDevice () {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The id value of a link such as details?id=com.example.app, or "" when it has none.
     */
    public static String extractAppId (String link) {
        // details?id=a&x=1 gives "a". Without '?' the whole link is searched, so "id=x" alone
        // gives "x".
        int query = link.indexOf('?');
        for (String parameter : link.substring(query + 1).split("&")) {
            if (parameter.startsWith("id=")) {
                return parameter.substring(3);
            }
        }
        return "";
    }

    /**
     * Opens the store uri, or the fallback URL when no app takes it; a toast when neither opens.
     */
    public static void openMarketLink (Context context, String uri, String fallbackUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
            } catch (ActivityNotFoundException e2) {
                // Shown only after both the store uri and the fallback fail.
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean isPlayStoreAvailable (Context context) {
        try {
            // Only the presence of the com.android.vending package counts.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The market:// link for the name when an installed app takes it, else "".
     */
    public static String resolveMarketTarget (Context context, String name) {
        String target = "market://" + name;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        return intent.resolveActivity(context.getPackageManager()) != null ? target : "";
    }
}
