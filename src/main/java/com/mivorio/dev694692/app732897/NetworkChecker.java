package com.mivorio.dev694692.app732897;

import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkChecker {
    /** Set once the ACCESS_NETWORK_STATE permission has been looked up. */
    public static boolean permissionChecked = false;
    /**
     * Means something only once permissionChecked is true.
     */
    public static boolean hasNetworkStatePermission = false;

    /**
     * True when a quick request to the URL gets any HTTP answer; false on any failure.
     */
    public static boolean isReachable (String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 1.5 s to connect plus 1.5 s to read, so a dead host fails in about 3 s. It is a
            // network call, so it must run off the main thread.
            connection.setConnectTimeout(1500);
            connection.setReadTimeout(1500);
            connection.setRequestMethod("HEAD");
            try {
                // Any status counts, even 404 or 500; only no valid HTTP answer gives false.
                return connection.getResponseCode() > 0;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
