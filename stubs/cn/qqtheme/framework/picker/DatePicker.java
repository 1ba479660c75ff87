// Stand-in for the AndroidPicker library (cn.qqtheme.framework): DatePicker.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/** Year, month and day wheels kept within the range; the date is reported as "yyyy", "MM", "dd". */
public class DatePicker extends WheelPicker {
    /**
     * Only this mode exists in this stub, and the constructor ignores its mode argument, while the
     * AndroidPicker library also offers year-month and month-day modes.
     */
    public static final int YEAR_MONTH_DAY = 0;

    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private NumberPicker year, month, day;

    /** mode: YEAR_MONTH_DAY, the only mode there is. */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        year = wheel();
        month = wheel();
        day = wheel();
        NumberPicker.Formatter twoDigits = value -> String.format(Locale.US, "%02d", value);
        month.setFormatter(twoDigits);
        day.setFormatter(twoDigits);
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        year.setWrapSelectorWheel(!cycleDisable);
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        day.setMaxValue(31);
        year.setValue(selectedYear);
        month.setValue(selectedMonth);
        day.setValue(selectedDay);
        limit();
        NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) -> limit();
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.addView(year);
        wheels.addView(month);
        wheels.addView(day);
        return wheels;
    }

    /** Narrows the month and day wheels to the range and the month's length. */
    private void limit() {
        int y = year.getValue();
        month.setMinValue(y == startYear ? startMonth : 1);
        month.setMaxValue(y == endYear ? endMonth : 12);
        int m = month.getValue();
        int days = new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setMinValue(y == startYear && m == startMonth ? startDay : 1);
        day.setMaxValue(y == endYear && m == endMonth ? Math.min(endDay, days) : days);
        month.setWrapSelectorWheel(!cycleDisable);
        day.setWrapSelectorWheel(!cycleDisable);
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(year.getValue()),
                    String.format(Locale.US, "%02d", month.getValue()),
                    String.format(Locale.US, "%02d", day.getValue()));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
