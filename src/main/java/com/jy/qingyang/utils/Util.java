/*
 * Two dialog helpers. One is a bottom-aligned dialog with a number wheel over a list's values that
 * reports the chosen index. The other is a date/time picker that starts at a given text date and
 * reports the chosen time as text in the same format. Both hand their result back through callback
 * interfaces.
 */
package com.jy.qingyang.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import com.lvfq.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 底部滚轮选项和日期选择弹窗
 */
public class Util {

    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    /**
     * Each list element is shown as String.valueOf(element). The callback gets the picker and the
     * 0-based index, so for a list of three items, choosing the third gives 2.
     */
    public static void alertBottomWheelOption(Context context, ArrayList<?> list, final OnWheelViewClick click) {
        final NumberPicker picker = new NumberPicker(context);
        String[] values = new String[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(list.get(i));
        }
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Stops the wheel from wrapping, so scrolling past the last value does not return to the
        // first.
        picker.setWrapSelectorWheel(false);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button reports. Cancel just dismisses.
                        click.onClick(picker, picker.getValue());
                    }
                }).create();
        // The gravity is set before show so the dialog opens at the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format, String current,
                                        final TimerPickerCallBack callBack) {
        TimePickerView pickerView = new TimePickerView(context, type);
        try {
            // current is read with the same format that is used for the output. If it cannot be
            // parsed, the picker starts at the current time.
            pickerView.setTime(new SimpleDateFormat(format).parse(current));
        } catch (ParseException e) {
            pickerView.setTime(new Date());
        }
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Formats with the caller's pattern again, so a value passed in as current comes
                // back in the same shape.
                callBack.onTimeSelect(new SimpleDateFormat(format).format(date));
            }
        });
        pickerView.show();
    }
}
