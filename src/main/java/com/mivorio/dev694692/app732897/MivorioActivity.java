package com.mivorio.dev694692.app732897;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;

/**
 * Base of every screen: lays out the screen through the setContentView() hook, sets its Toolbar
 * as the action bar, lists the app's screens from the home button and loads the delayed ad.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Set on the first resume, so the delayed ad load is scheduled once per instance, not on every
	 * resume.
	 */
	private boolean adLoadScheduled = false;

	protected abstract void setContentView();
	protected abstract String getActivityTitleForAnalytics();
	protected abstract String getActivityTypeForAnalytics();
	protected abstract boolean getHandleCustomWindowColor();
	protected abstract boolean isDetailActivity();
	protected abstract boolean isToolbarEnabled();
	protected abstract boolean isParentReachable();
	public abstract String[] getParentClassNamesArray();

	/**
	 * The home button leads to the screens of getParentClassNamesArray() when the style is
	 * "material" and the activity's own class is one of them.
	 */
	public static class ParentActivityChecker {
		public boolean isReachable(MivorioActivity activity, String style) {
			if (!"material".equals(style)) {
				return false;
			}
			for (String name : activity.getParentClassNamesArray()) {
				if (activity.getClass().getName().equals(name)) {
					return true;
				}
			}
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the toolbar lookup below.
		setContentView();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Without a toolbar, or with it disabled, getSupportActionBar may be null, which
		// setToolbarTitle allows for.
		if (isToolbarEnabled() && toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	protected void setToolbarTitle(int titleId) {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(titleId);
		}
		setTitle(titleId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics service is not part of this build, so the screen view goes to the log.
		Log.i("Analytics", getActivityTypeForAnalytics() + ": " + getActivityTitleForAnalytics());
		// Reaches only banners already loaded; the first load is still pending here.
		AdLoader.onResume(this);
		if (!adLoadScheduled) {
			adLoadScheduled = true;
			// Runs 500 ms after the first resume, on the main thread through the decor view.
			getWindow().getDecorView().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Skipped when the screen is closing by then.
					if (!isFinishing()) {
						onDelayedAdLoad();
					}
				}
			}, 500);
		}
	}

	@Override
	protected void onDestroy() {
		// Banners are destroyed before super.onDestroy.
		AdLoader.onDestroy(this);
		super.onDestroy();
	}

	public void onDelayedAdLoad() {
		// A screen without contentAdLayout passes null, which loadAd ignores.
		AdLoader.loadAd(this, (ViewGroup) findViewById(R.id.contentAdLayout), AdConfig.AdPosition.DOWN);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// When isParentReachable is false, home goes to the default handling.
		if (item.getItemId() == android.R.id.home && isParentReachable()) {
			showNavigation();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showNavigation() {
		final String[] classNames = getParentClassNamesArray();
		new AlertDialog.Builder(this)
				.setTitle(R.string.navigation_title)
				.setItems(R.array.activity_000_titles, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes both R.array.activity_000_titles and classNames, so the
						// two must list screens in the same order and length.
						openScreen(classNames[which]);
					}
				})
				.show();
	}

	private void openScreen(String className) {
		// This entry is not started as an activity; it runs its own intent.
		if (Market209675.class.getName().equals(className)) {
			new Market209675().runIntent(this);
			return;
		}
		try {
			startActivity(new Intent(this, Class.forName(className)));
		} catch (ClassNotFoundException e) {
			Log.e("MivorioActivity", "No screen " + className, e);
		}
	}
}
