package com.prirovia.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RongDateUtils {

    /**
     * Chat-list style time: "HH:mm" today, "昨天" yesterday, "MM-dd" earlier this year, otherwise
     * "yyyy-MM-dd". A time ahead of now (clock skew) counts as today's.
     */
    public static String getConversationFormatDate(Date date) {
        // date must not be null. Both calendars use the default time zone, as does the formatter
        // below.
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        String pattern;
        if (!then.before(today)) {
            pattern = "HH:mm";
        } else {
            // today now marks yesterday's midnight. Anything from then up to today's midnight
            // shows as "昨天".
            today.add(Calendar.DAY_OF_MONTH, -1);
            if (!then.before(today)) {
                return "昨天";
            }
            pattern = then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
