package com.mivorio.dev694692.app732897;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import youtubeapi.YouTubeApiStub;

/**
 * The start: `mvn -B test -Dtest=AppStart [-Dscreen=N]` launches the LAUNCHER activity with the
 * YouTube stand-in running, opens entry N of the navigation list when given, runs the services
 * that the app starts, writes target/screen.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The host's part: runs each service intent that the app started, as the system would. */
    static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        // ACCESS_NETWORK_STATE is a normal permission, which a device grants at install.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        // Drains the queue, including services started while an earlier one is handled.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            // onHandleIntent runs here on the test thread, so the work is done when it returns.
            Robolectric.buildService(YouTubeService.class, intent).create().get().onHandleIntent(intent);
            // Lets the broadcasts and content observers queued by the service run before the next
            // intent.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the LAUNCHER intent of the app's own package.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity of an intent, as the system would. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Chooses entry `which` of the activity's navigation list and returns the started activity. */
    static Activity navigate(Activity activity, int which) throws ClassNotFoundException {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        // The intent is peeked, not taken, so an implicit intent stays queued for the caller to
        // read.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // An intent with no component, such as a store link, starts no screen here, and the
        // current activity is returned.
        if (next == null || next.getComponent() == null) {
            System.out.println("Started: " + next);
            return activity;
        }
        return start(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void start() throws Exception {
        YouTubeApiStub.start();
        Activity activity = launch();
        if (System.getProperty("screen") != null) {
            runServices();
            activity = navigate(activity, Integer.getInteger("screen"));
        }
        // About two seconds of looper and wall-clock time, so work on other threads and the
        // services it starts can finish.
        for (int i = 0; i < 20; i++) {
            runServices();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, so the picture matches the screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + ((MivorioActivity) activity).getSupportActionBar().getTitle());
        printTitles(root);
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void printTitles(View view) {
        // Only TextViews with the title id are printed, so the output lists card titles and not
        // other text.
        if (view.getId() == R.id.title && view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("Page: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                printTitles(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }
}
