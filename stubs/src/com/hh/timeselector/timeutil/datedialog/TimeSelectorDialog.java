// Stand-in for TimeSelector (com.hh.timeselector.timeutil.datedialog.TimeSelectorDialog), written for this project:
// the platform date picker, then (show type 0) the time picker.
package com.hh.timeselector.timeutil.datedialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date, and for show type 0 also a time, starting at the current date given; the result is
 * "yyyy-MM-dd HH:mm" (type 0) or "yyyy-MM-dd" (other types). Years before the start year cannot be
 * picked. With setEmptyIsShow(true) a "清空" button returns "".
 */
public class TimeSelectorDialog {

    private final Context context;
    private String title;
    private int showType;
    private String currentDate;
    private boolean emptyIsShow;
    private int startYear = 1900;
    private DateListener listener;

    public TimeSelectorDialog(Context context) {
        this.context = context;
    }

    public void setTimeTitle(String title) {
        this.title = title;
    }

    public void setIsShowtype(int showType) {
        this.showType = showType;
    }

    /** The start position, "yyyy-MM-dd HH:mm" or "yyyy-MM-dd". */
    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setEmptyIsShow(boolean emptyIsShow) {
        this.emptyIsShow = emptyIsShow;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setDateListener(DateListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Calendar c = Calendar.getInstance();
        if (currentDate != null) {
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                try {
                    c.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(currentDate));
                    break;
                } catch (ParseException ignored) {
                }
            }
        }
        DatePickerDialog dateDialog = new DatePickerDialog(context, (view, year, month, day) -> {
            if (showType != 0) {
                done(year, month + 1, day, 0, 0);
                return;
            }
            TimePickerDialog timeDialog = new TimePickerDialog(context,
                    (v, hour, minute) -> done(year, month + 1, day, hour, minute),
                    c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
            timeDialog.setTitle(title);
            timeDialog.show();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(startYear, Calendar.JANUARY, 1);
        dateDialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dateDialog.setTitle(title);
        if (emptyIsShow) {
            dateDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "清空", (d, which) -> {
                if (listener != null) {
                    listener.onReturnDate("");
                }
            });
        }
        dateDialog.show();
    }

    private void done(int year, int month, int day, int hour, int minute) {
        String time = showType == 0
                ? String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year, month, day, hour, minute)
                : String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
        if (listener != null) {
            listener.onReturnDate(time, year, month, day, hour, minute, showType);
        }
    }
}
