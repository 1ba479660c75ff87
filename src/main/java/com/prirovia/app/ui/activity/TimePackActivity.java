package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.prirovia.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a meeting or service time. The optional "time" extra is the current choice; the result
 * (RESULT_OK) carries the chosen time under both "result" (read by DetailActivity) and "date"
 * (read by MessageDetailActivity), in the same "yyyy-MM-dd HH:mm" form.
 */
public class TimePackActivity extends BaseActivity {

    /**
     * One formatter both parses the incoming "time" extra and formats the result, so both use the
     * same pattern.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_pack);
        setTitle("选择时间");

        final DatePicker datePicker = (DatePicker) findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);

        final Calendar calendar = Calendar.getInstance();
        String time = getIntent().getStringExtra("time");
        if (time != null) {
            try {
                calendar.setTime(mFormat.parse(time));
            } catch (ParseException e) {
                // An unreadable time starts the picker at now.
            }
        }
        // Calendar months are 0-based, like DatePicker's, so they pass through unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        // A meeting cannot be set on a past day.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);

        findViewById(R.id.time_sure).setOnClickListener(v -> {
            // The format has no seconds, so the seconds left in the calendar from now or the
            // parsed time never reach the result.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            String date = mFormat.format(calendar.getTime());
            setResult(RESULT_OK, new Intent().putExtra("result", date).putExtra("date", date));
            finish();
        });
    }
}
