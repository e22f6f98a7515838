/*
 * Tests the web screen Facebook63892 under Robolectric: the page it loads and its refresh
 * progress, how its WebViewClient turns non-web links into intents or toasts, which store link
 * Market209675 opens in different setups, and how location prompts are answered. JUnit builds a
 * new instance for each test, so every test gets a freshly set-up activity.
 */
package com.mivorio.dev694692.app732897;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Facebook63892 activity = Robolectric.buildActivity(Facebook63892.class).setup().get();
    /**
     * The client is taken from the shadow, so the tests call its callbacks directly instead of
     * loading real pages.
     */
    private final WebViewClient client = shadowOf(activity.webView).getWebViewClient();

    private void appFor(String uri) {
        // Registers a resolvable activity for a VIEW intent on exactly this URI, so resolution
        // checks in the code under test find a handler for it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = "com.example.viewer.Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    private Intent open(String url) {
        // Every routed link must be consumed by the client. The started intent is taken off the
        // queue, so the next call sees only its own intent.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void screenLoadsItsPageAndRefreshReloadsWithProgress() {
        assertEquals("https://www.example.com/", shadowOf(activity.webView).getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        // The page-start and page-finish callbacks drive the refresh item's expanded action view,
        // which shows progress.
        client.onPageStarted(activity.webView, "https://www.example.com/", null);
        assertTrue(activity.refreshItem.isActionViewExpanded());
        client.onPageFinished(activity.webView, "https://www.example.com/");
        assertFalse(activity.refreshItem.isActionViewExpanded());
    }

    @Test
    public void linksGoToTheirApps() throws Exception {
        // The tel link loses everything after the semicolon and becomes a dial intent. The sms
        // link becomes smsto, with its body moved into the sms_body extra and percent-decoded.
        Intent dial = open("tel:+15550100;ext=2");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100", dial.getDataString());
        Intent sms = open("sms:+15550100?body=Hello%20there");
        assertEquals("smsto:+15550100", sms.getDataString());
        assertEquals("Hello there", sms.getStringExtra("sms_body"));
        // A mailto link keeps its query but is percent-decoded; geo, market and vnd.youtube links
        // pass through unchanged.
        assertEquals("mailto:info@example.com?subject=Hi there", open("mailto:info@example.com?subject=Hi%20there").getDataString());
        assertEquals("geo:48.85,2.29", open("geo:48.85,2.29").getDataString());
        assertEquals("market://details?id=a.b", open("market://details?id=a.b").getDataString());
        assertEquals("vnd.youtube:abc%20d", open("vnd.youtube:abc%20d").getDataString());
        assertEquals("vnd.youtube:abc%20d", open("about:blank").getDataString());
        // Ordinary https links are not overridden, so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://www.example.com/next"));

        Intent screen = open("mivorio://Facebook63892/index.html");
        assertEquals(Facebook63892.class.getName(), screen.getComponent().getClassName());
        Facebook63892 page = (Facebook63892) AppStart.start(screen);
        assertEquals("file:///android_asset/Facebook63892/index.html", shadowOf(page.webView).getLastLoadedUrl());
        // An unknown screen name opens nothing and reports the failure in a toast.
        open("mivorio://NoSuchScreen");
        assertEquals("Failed to open mivorio://NoSuchScreen", ShadowToast.getTextOfLatestToast());

        // From here Robolectric starts only activities that resolve, so links with no handler end
        // in the toasts checked below.
        shadowOf(app).checkActivities(true);
        open("tel:5550100");
        assertEquals("No dialer available", ShadowToast.getTextOfLatestToast());
        open("geo:1,2");
        assertEquals("No app found to open this map location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeLinkTakesEachPath() {
        String details = "details?id=com.mivorio.dev694692.app732897";
        // With activity checks on, each path below succeeds only after appFor or installPackage
        // makes its target resolvable.
        shadowOf(app).checkActivities(true);
        appFor("http://play.google.com/store/apps/" + details);
        // Without the store package installed, the http store URL is opened.
        new Market209675().runIntent(activity);
        assertEquals("http://play.google.com/store/apps/" + details, shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(playStore);
        appFor("market://" + details);
        new Market209675().runIntent(activity);
        assertEquals("market://" + details, shadowOf(activity).getNextStartedActivity().getDataString());

        ShadowBuild.setManufacturer("Amazon");
        new Market209675().runIntent(activity);
        assertEquals("Unable to open the store link", ShadowToast.getTextOfLatestToast());
        appFor("amzn://apps/com.mivorio.dev694692.app732897");
        new Market209675().runIntent(activity);
        assertEquals("amzn://apps/com.mivorio.dev694692.app732897", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void locationPromptIsDeniedWhileOffAndThePermissionResultAnswersOnce() {
        // Records every allow value passed to the callback, so the test can count the answers.
        final List<Boolean> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                answers.add(allow);
            }
        };
        // While geolocation is off, the prompt is denied at once.
        shadowOf(activity.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.example.com", callback);
        assertEquals(List.of(false), answers);

        // Turns the private geolocationEnabled flag on by reflection; the prompt then waits for a
        // permission result instead of answering.
        ReflectionHelpers.setField(activity, "geolocationEnabled", true);
        shadowOf(activity.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.example.com", callback);
        assertEquals(1, answers.size());
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // A result for request code 1 is delivered twice with all permissions granted; only the
        // first adds an answer, which is true.
        activity.onRequestPermissionsResult(1, new String[0], granted);
        activity.onRequestPermissionsResult(1, new String[0], granted);
        assertEquals(List.of(false, true), answers);
    }
}
