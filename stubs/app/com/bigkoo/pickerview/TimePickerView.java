// Stand-in for Android-PickerView's com.bigkoo.pickerview.TimePickerView (old 2.x API; the
// library is not served). Instead of wheels, show() opens a dialog with the platform DatePicker,
// starting at the time given by setTime (today by default) and limited to the years given by
// setRange; "确定" hands the picked day (at midnight) to the listener, "取消" picks nothing.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final Context context;
    private Integer startYear;
    private Integer endYear;
    private Date time;
    private boolean cancelable = true;
    private OnTimeSelectListener timeSelectListener;

    /** The fields to pick: year, month and day. */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /** A date picker does not wrap around, so this has no effect. */
    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void show() {
        final DatePicker picker = new DatePicker(context);
        if (startYear != null) {
            Calendar min = Calendar.getInstance();
            min.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
            Calendar max = Calendar.getInstance();
            max.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
            picker.setMinDate(min.getTimeInMillis());
            picker.setMaxDate(max.getTimeInMillis());
        }
        Calendar start = Calendar.getInstance();
        if (time != null) {
            start.setTime(time);
        }
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(context)
                .setView(picker)
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (timeSelectListener != null) {
                            timeSelectListener.onTimeSelect(picked.getTime());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
