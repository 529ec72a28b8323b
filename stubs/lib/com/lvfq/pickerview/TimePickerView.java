// Stand-in for the PickerView library's com.lvfq.pickerview.TimePickerView: a platform DatePickerDialog.
package com.lvfq.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private Context context;
    private Calendar calendar = Calendar.getInstance();
    private OnTimeSelectListener listener;

    /**
     * The type is ignored here: the stub always opens the platform date dialog instead of the
     * library's wheel picker.
     */
    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setTime(Date date) {
        calendar.setTime(date);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(year, month, day);
                listener.onTimeSelect(calendar.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
