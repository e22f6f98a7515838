package com.mivorio.dev694692.app732897;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class RefreshTimestamps {
    /**
     * The current UTC time in a form that sorts as text, as the last_update column holds it.
     */
    public static String now () {
        // Fixed-width fields, largest first, so text order matches time order. A new formatter
        // each call, as SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
