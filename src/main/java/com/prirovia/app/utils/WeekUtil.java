/*
 * Builds seven date labels, today's first and then each earlier day in turn, from the current date
 * in the GMT+8 zone.
 */
package com.prirovia.app.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class WeekUtil {
	public static List<String> getTitles() {
		List<String> mWeek = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		// The zone is set before the fields are read, so theDay, theMonth and theYear hold the
		// GMT+8 date.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

		int theDay = calendar.get(Calendar.DATE);
		int theMonth = calendar.get(Calendar.MONTH);
		int theYear = calendar.get(Calendar.YEAR);

		// Each pass rebuilds today and steps back i days. add rolls across month and year ends, so
		// the 1st minus one day becomes the previous month's last day. MONTH is 0-based, hence the
		// +1 below.
		for (int i = 0; i < 7; i += 1) {
			String month;
			String date;
			String year;

			calendar.clear();
			calendar.set(Calendar.MONTH, theMonth);
			calendar.set(Calendar.DATE, theDay);
			calendar.set(Calendar.YEAR, theYear);
			calendar.add(Calendar.DATE, -i);

			month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
			date = String.valueOf(calendar.get(Calendar.DATE));
			year = String.valueOf(calendar.get(Calendar.YEAR));

			mWeek.add(year+"年"+month + "月" + date + "日");
		}
		return mWeek;
	}
}
