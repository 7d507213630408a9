/*
 * Opens a date picker seeded from a date string, then reports the chosen day to the listener both
 * as epoch milliseconds and as text. The listener's SimpleDateFormat is used both to parse the
 * string and to format the result.
 */
package org.bu.android.widget.time;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择
 */
public interface BuTimeSelectorMaster {

    interface BuTimeSelectorListener {
        void onTime(long time, String format);

        SimpleDateFormat getDateFormat();
    }

    class BuTimeSelectorLogic {

        private Context mContext;

        public BuTimeSelectorLogic(Context context) {
            this.mContext = context;
        }

        /**
         * 以 current(按 listener 的格式，空则今天)为初值弹出日期选择，确定后回调
         */
        public void builder(View view, String current, final BuTimeSelectorListener l) {
            Calendar c = Calendar.getInstance();
            try {
                if (current != null && current.length() > 0) {
                    // A string the format cannot parse leaves the calendar at now, so the picker
                    // opens on today.
                    c.setTime(l.getDateFormat().parse(current));
                }
            } catch (Exception e) {
            }
            new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int day) {
                    Calendar sel = Calendar.getInstance();
                    // Clearing zeroes the time fields, so the milliseconds are local midnight of
                    // the chosen day. DatePicker months are zero-based like Calendar's, so month
                    // passes through unchanged.
                    sel.clear();
                    sel.set(year, month, day);
                    l.onTime(sel.getTimeInMillis(), l.getDateFormat().format(sel.getTime()));
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
