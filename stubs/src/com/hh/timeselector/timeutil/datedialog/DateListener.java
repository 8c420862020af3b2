// Stand-in for TimeSelector (com.hh.timeselector.timeutil.datedialog.DateListener), written for this project.
package com.hh.timeselector.timeutil.datedialog;

/** Told the picked time; month is 1-12. onReturnDate(String) gets "" when the time is cleared. */
public interface DateListener {
    void onReturnDate(String time, int year, int month, int day, int hour, int minute, int isShowType);

    void onReturnDate(String strBuffer);
}
