/*
 * Helpers for birthdays. parse turns a yyyy-MM-dd string into a Date, and getAge counts the whole
 * years from that Date to the current time.
 */
package com.prirovia.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AgeUtil {

    /**
     * Parses "yyyy-MM-dd" (single-digit month and day allowed, e.g. "1990-9-9").
     */
    public static Date parse(String date) throws ParseException {
        // A new formatter is made per call, since SimpleDateFormat is not thread-safe. Non-lenient
        // parsing throws on values like month 13 instead of rolling them over.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        return format.parse(date);
    }

    /**
     * Completed years from birthday to today.
     *
     * @throws IllegalArgumentException for a birthday after today
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // This compares exact instants, so a birthday earlier today is not in the future.
        if (birth.after(now)) {
            throw new IllegalArgumentException("birthday is in the future");
        }
        // Start with the difference in years, then take one off if this year's birthday is still
        // ahead. Born in September with today in May gives one less, and so does born on the 20th
        // with today the 15th of the same month.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
