/*
 * Shows a web page inside the app's activity base class. onCreate configures the WebView, installs
 * PageWebViewClient and ChromeWebClient, and loads one of three things: a bundled asset page named
 * by an intent extra, a saved WebView state, or a URL from a string resource. PageWebViewClient
 * sends scheme links such as tel, mailto, geo or market to other apps through intents and keeps
 * ordinary pages in the WebView. Page start and finish toggle pageLoading and the refresh item's
 * action view. Geolocation prompts park their callback in the pending fields until a permission
 * result or a dialog answers it.
 */
package com.mivorio.dev694692.app732897;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Facebook63892 extends MivorioActivity {
	
	/**
	 * Static, so every instance shares it; only isParentReachable uses it.
	 */
	private static MivorioActivity.ParentActivityChecker navigationChecker = new MivorioActivity.ParentActivityChecker();
	/**
	 * Assigned in onCreate; onKeyDown and onSaveInstanceState dereference it without a null check,
	 * so they expect onCreate to have run first.
	 */
	WebView webView;
	/**
	 * Null until onCreateOptionsMenu runs, so each use checks for null first.
	 */
	MenuItem refreshItem;

	/**
	 * -1 means not yet resolved; onCreate resolves it once through ThemeUtils.
	 */
	int themeStyle = -1;
	
	@SuppressWarnings("unused")
	private int unusedCounter = -1;
	/**
	 * When true, sms/smsto links and unknown schemes are opened outside the WebView through a
	 * chooser instead of being loaded in place.
	 */
	private boolean externalHandling = false;
	/**
	 * Set by onPageStarted and cleared by onPageFinished, so onCreateOptionsMenu can start the
	 * animation for a load that began before the menu existed.
	 */
	private boolean pageLoading = false;
	/**
	 * Controls both the WebView geolocation setting in onCreate and whether location prompts can
	 * be granted.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Feeds the four zoom and viewport settings in onCreate.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Set together with pendingGeoOrigin while a location permission request is outstanding;
	 * onRequestPermissionsResult answers it and then clears both.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	/**
	 * Requested together under request code 1, which onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};

	/**
	 * Looks up a public no-argument WebView method by name and calls it reflectively; a missing
	 * method or a failed call is swallowed, so the call quietly does nothing.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}


	/**
	 * The expanded action view of the refresh item acts as the loading indicator; onPageFinished
	 * collapses it.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Facebook63892_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
		
	private final class PageWebViewClient extends WebViewClient {
		/**
		 * Starts empty and records the most recent navigation target; the about:blank branch of
		 * handleUrl reads it back.
		 */
		String lastUrl = "";

		/**
		 * Records data as lastUrl before trying, so a failed launch is still remembered. Any
		 * exception shows failMessage unless it is 0, and returns false.
		 */
		private boolean launchIntent(String action, Uri data, int failMessage) {
			lastUrl = data.toString();
			try {
				Intent intent = new Intent(action, data);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (failMessage != 0) {
					Toast.makeText(getApplicationContext(), failMessage, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		/**
		 * Uses IntentHelper.createViewIntent with the original scheme; on any failure it shows the
		 * generic no-app toast.
		 */
		private boolean openIntentUri(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createViewIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Returns true when the WebView must not load the URI itself. The mivorio check comes
		 * first, then the known schemes, and only then the external or in-WebView fallback.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			boolean override = false;
			String scheme = uri.getScheme();
			String url = uri.toString();
			// App-handled links are consumed even when opening fails; the toast then shows the
			// display form of the URL.
			if (UriHelper.isMivorioScheme(uri)) {
				// Check for mivorio scheme that indicates link is to be handled by the app
				if (!IntentHelper.tryOpenUri(Facebook63892.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				override = true;
			} else if ("tel".equals(scheme)) {
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				uri = UrlHelper.toIntentUri(UriHelper.getPhoneNumber(uri), 5432);
				launchIntent(Intent.ACTION_DIAL, uri, R.string.dialer_not_available);
				override = true;
			} else if (!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				uri = UrlHelper.toIntentUri(uri, 5432);
				openIntentUri(uri, scheme);
				override = true;
			} else if ("mailto".equals(scheme)) {
				uri = UrlHelper.toIntentUri(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, uri, R.string.no_email_clients_configured);
				override = true;
			} else if ("geo".equals(scheme)) {
				uri = UrlHelper.toIntentUri(uri, 5418);
				launchIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_map_location);
				override = true;
			} else if ("market".equals(scheme)) {
				uri = UrlHelper.toIntentUri(uri, 5432);
				launchIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
				override = true;
			} else if ("vnd.youtube".equals(scheme)) {
				uri = UrlHelper.toIntentUri(uri, 5383);
				launchIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_url);
				override = true;
			} else {
				if (externalHandling) {
					// Url didn't match a known scheme, so open it outside the WebView
					Uri fallbackUri = null;
					String fallbackUrl = null;
					try {
						// Unsupported URIs are left for the WebView to load.
						if (UriHelper.isUnsupportedUri(uri)) {
							override = false;
							lastUrl = url;
						} else {
							// Other URIs are converted to a fallback URI and offered through a
							// chooser. The link is consumed even if no app is found.
							fallbackUri = UrlHelper.toFallbackUri(uri);
							fallbackUrl = fallbackUri.toString();
							try {
								IntentHelper.openChooser(view.getContext(), fallbackUrl);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
							}
							override = true;
							lastUrl = fallbackUrl;
						}
					} catch (Exception e) {
						// If anything in the try block throws, the toast names the URL being
						// worked on: the original one for unsupported URIs, the fallback once it
						// was built, and otherwise the original. In every case the load is
						// blocked.
						if (UriHelper.isUnsupportedUri(uri)) {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.escapeForDisplay(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
							override = true;
							lastUrl = url;
						} else if (fallbackUri != null) {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(fallbackUri)), Toast.LENGTH_SHORT).show();
							override = true;
							lastUrl = fallbackUrl;
						} else {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
							override = true;
							lastUrl = url;
						}
					}
				} else if ("file:///android_asset/webkit/".equals(url)) {
					// This exact asset directory URL loads in the WebView without touching
					// lastUrl.
					override = false;
				} else if ("about:blank".equalsIgnoreCase(url)) {
					// Handle about:blank by re-handling the last URL if it was an
					// action URL, otherwise reload the last URL.
					uri = Uri.parse(lastUrl);
					// Example: if lastUrl was "tel:123", about:blank re-dispatches the dial
					// intent. If it was an https page, that page is reloaded. If it is still
					// empty, no scheme matches, so the reload path runs.
					String lastScheme = uri != null ? uri.getScheme() : null;
					boolean actionLastUrl = "mivorio".equals(lastScheme) || 
							"tel".equals(lastScheme) || 
							"mailto".equals(lastScheme) ||
							"geo".equals(lastScheme) ||
							"market".equals(lastScheme) ||
							"vnd.youtube".equals(lastScheme) ||
							"sms".equals(lastScheme) || "smsto"
							.equals(lastScheme);

					override = true;
					if (actionLastUrl) {
						// The recursion ends after one step, because the replayed URI has an
						// action scheme rather than about.
						handleUrl(view, uri);
					} else {
						view.loadUrl(lastUrl);
					}
				} else {
					// Ordinary URLs load in place and become the new lastUrl.
					override = false;
					lastUrl = url;
				}
			}
			return override;
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean override = false;
			// A null or empty URL is blocked and stored as lastUrl.
			if (url != null && !url.equals("")) {
				override = handleUrl(view, Uri.parse(url));
			} else {
				override = true;
				lastUrl = url;
			}
			return override;
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// On API 24 and later the request's URI goes straight to handleUrl, so both overloads
			// share one routing path.
			return handleUrl(view, request.getUrl());
		}


		@Override
		public final void onLoadResource(WebView view, String url) {
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			// Also syncs cookies to persistent storage once each page finishes loading.
			pageLoading = false;
			if (refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}
			CookieSyncManager.getInstance().sync();
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			pageLoading = true;
			startRefreshAnimation();
		}

		@Override
		public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

	}

	private final class ChromeWebClient extends WebChromeClient {

		@Override
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so a 5 MB estimate gets a 10 MB quota; currentQuota
			// and totalQuota are not consulted.
			estimatedSize *= 2;
			quotaUpdater.updateQuota(estimatedSize); 
		}

		@Override
		public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// When geolocation is disabled, every prompt is denied at once in the else branch.
			if (geolocationEnabled) {
				// Check location permissions
				if (ContextCompat.checkSelfPermission(Facebook63892.this, Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(Facebook63892.this, Manifest.permission.ACCESS_COARSE_LOCATION)
								== PackageManager.PERMISSION_GRANTED) {
					// retain is false, so the grant is not remembered for later prompts from this
					// origin.
					callback.invoke(origin, true, false);
				} else {
					// Request Location permission
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;

					// With no rationale needed the system request is made directly; otherwise an
					// explanation dialog comes first.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Facebook63892.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
							!ActivityCompat.shouldShowRequestPermissionRationale(Facebook63892.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						ActivityCompat.requestPermissions(Facebook63892.this,
								locationPermissions,
								1);
					} else {
						// Display message for location permission
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// OK continues to the system request; Cancel or dismissing the
								// dialog denies the pending origin.
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Facebook63892.this,
												locationPermissions,
												1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;
									default:
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(Facebook63892.this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, listener);
						builder.setNegativeButton(android.R.string.cancel, listener);
						builder.setOnCancelListener(cancelListener);
						builder.create().show();
					}
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}
	}




	@Override
	protected void onPause() {
		super.onPause();

		// Pauses the WebView reflectively and stops cookie syncing; onResume reverses both.
		invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// If we're waiting on the result of a location permission request
		if (requestCode == 1 && pendingGeoCallback != null &&  pendingGeoOrigin != null) {
			// If request is cancelled, the result arrays are empty.
			boolean granted = true;
			// Granted only if the array is non-empty and every entry is granted; for example fine
			// granted but coarse denied gives false. An empty array means the request was
			// cancelled, so it counts as denied.
			if (grantResults.length > 0) {
				for (int auth : grantResults) {
					if (auth != PackageManager.PERMISSION_GRANTED) {
						granted = false;
						break;
					}
				}
			} else {
				granted = false;
			}
			pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
			// Clearing the pending fields means a later result with code 1 falls through to super.
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resumes the WebView and restarts cookie syncing paused in onPause.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				// The refresh item is consumed even when there is no WebView to reload.
				webView.reload();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first; default back handling runs only when there is no
		// history left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override 
	public void onDelayedAdLoad() {

		super.onDelayedAdLoad();

		// Loads the ad into the content ad container after the base class's delayed load.
		AdLoader.loadAd(this, ((LinearLayout)findViewById(R.id.contentAdLayout)), AdConfig.AdPosition.NONE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the WebView's state is written; onCreate restores it when no page extra was given.
		webView.saveState(outState); // Save the state of the WebView
	}

	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return navigationChecker.isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme is resolved only if nothing set it earlier.
		if (themeStyle == -1) {
			themeStyle = ThemeUtils.resolveTheme(this);
		}

		setToolbarTitle(R.string.Facebook63892_activity_title);

		// Creates the sync instance that onPause, onResume and onPageFinished fetch with
		// getInstance.
		CookieSyncManager.createInstance(this);
		webView = (WebView)findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeWebClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);			
		// Stores web databases under the app's own databases directory.
		webView.getSettings().setDatabasePath("/data/data/"+getPackageName()+"/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// Mixed content and third-party cookies are configured only on Lollipop and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {			
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		}



		// Zoom options
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads are handed to an app that views the URL with its MIME type; if none exists, a
		// chooser is offered for the bare URL.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i); // now only works if there's something installed that
										// supports the specific mimetype
				} catch (ActivityNotFoundException e) {
					IntentHelper.openChooser(webView.getContext(), url);
				}
			}
		});

		// Start loading page
		String pageName = "";
		Intent intent = getIntent();
		if (intent != null) { 
			pageName = intent.getStringExtra("com.mivorio.dev694692.app732897.NAVIGATION_PAGE");
		}

		if (pageName != null && !pageName.equals("")) {
			String webViewUrl = "file:///android_asset/" + "Facebook63892" + pageName;
			webView.loadUrl(webViewUrl);
		} else {		
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState); // Restore the state of the WebView                  
			} else {					
				webView.loadUrl(getString(R.string.Facebook63892_webview_content));
			}
		}

		AdLoader.loadAd(this, ((LinearLayout)findViewById(R.id.contentAdLayout)), AdConfig.AdPosition.NONE);
	}


	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The refresh item is looked up after inflating so the page callbacks can animate it.
		inflater.inflate(R.menu.webview_options_menu, menu);

		// Set up refresh item.
		refreshItem = menu.findItem(R.id.refresh);

		// Start animation if page is still loading already
		if (pageLoading) {
			// Covers a page load that started before the menu was created.
			startRefreshAnimation();
		}

		return super.onCreateOptionsMenu(menu);
	}
}
