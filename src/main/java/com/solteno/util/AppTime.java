/*
 * Formats the current time plus a trip's minutes as a 24-hour clock time in the default time zone,
 * so 90 minutes from 23:00 gives 00:30.
 */
package com.solteno.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppTime {
    // The clock time of arrival for a trip of the given minutes that starts now.
    public static String getDestinationTime(int minutes) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }
}
