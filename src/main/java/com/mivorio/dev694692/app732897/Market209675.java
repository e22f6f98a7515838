package com.mivorio.dev694692.app732897;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

/**
 * Runs an intent that links to an app through the Google Play Store or Amazon app store
 */
public class Market209675
{

    public void runIntent(Context context)
    {
        Context applicationContext = context.getApplicationContext();
        Resources resources = applicationContext.getResources();
        String appName = resources.getString(R.string.Market209675_sublink);

        // Amazon devices use the Amazon store; a name with no extractable app id shows a toast
        // instead.
        if (IntentHelper.isAmazonDevice())
        {
            // Launch Amazon Store App
            String appIdString = IntentHelper.extractAppId(appName);
            if (appIdString.length() > 0)
            {
                // Create amazon store Uri and fallback web url
                String amazonUri = "amzn://apps/" + appIdString;
                // The web URL is the fallback used when the Amazon store app cannot open the amzn
                // link.
                String webUrl = "http://www.amazon.com/gp/mas/dl/" + appIdString;

                // Attempt to open Amazon Store; if not installed fallback to web browser
                IntentHelper.openMarketLink(context, amazonUri, webUrl);
            }
            else
            {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            if (IntentHelper.isPlayStoreAvailable(context))
            {
                // Attempt to resolve a market link to open in the Google Play Store
                String targetAppName = IntentHelper.resolveMarketTarget(context, appName);
                if (targetAppName != null && !targetAppName.equals(""))
                {
                    IntentHelper.openMarketLink(context, targetAppName, targetAppName);
                }
            }
            else
            {
                // Open the market link, with the Play Store web url as fallback

                String legacyAppPrefix = "market://";
                String appIntentPrefix;
                if (appName.startsWith("details?") || appName.startsWith("developer?"))
                {
                    appIntentPrefix = "http://play.google.com/store/apps/";
                }
                else if (appName.startsWith("dev?"))
                {
                    appIntentPrefix = "https://play.google.com/store/apps/";
                }
                else
                {
                    appIntentPrefix = "http://play.google.com/store/";
                }
                IntentHelper.openMarketLink(context, legacyAppPrefix + appName, appIntentPrefix + appName);
            }
        }
    }
}
