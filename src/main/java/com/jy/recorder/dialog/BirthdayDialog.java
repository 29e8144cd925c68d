/*
 * Shows a birthday date picker limited to dates from 1 January 1930 up to the current moment,
 * preset to a supplied date or to today, and reports the chosen date as text when the user
 * confirms. The picker reference is filled only in onContentViewCreated, so confirming relies on
 * that having run first.
 */
package com.jy.recorder.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jy.recorder.R;
import com.ycuwq.datepicker.date.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BirthdayDialog extends BaseDlg2 {
    public interface DateSelectListener {
        void onDateSelected(String dateStr);
    }

    private DatePicker datePicker;
    private String initialDate;
    private DateSelectListener listener;

    public BirthdayDialog(Context context, String initialDate, DateSelectListener listener) {
        super(context);
        setTitleRes(R.string.birthday);
        setContentLayout(R.layout.dialog_time_select);
        setLeftButtonRes(R.string.cancel, this::onCancel);
        setRightButtonRes(R.string.sure, this::onConfirm);
        this.initialDate = initialDate;
        this.listener = listener;
    }

    private void onCancel(View view) {
        dismiss();
    }

    /**
     * Dismisses first, then reads the picker and joins the parts with dashes and no zero padding,
     * so year 1990, month 3, day 5 gives "1990-3-5". With no listener the selection is dropped.
     */
    private void onConfirm(View view) {
        dismiss();
        if (listener != null) {
            int year = datePicker.getYear();
            int month = datePicker.getMonth();
            int day = datePicker.getDay();
            listener.onDateSelected(year + "-" + month + "-" + day);
        }
    }

    @Override
    public void onContentViewCreated(View view) {
        datePicker = (DatePicker) findViewById(R.id.dayPicker_dialog);
        Calendar calendar = Calendar.getInstance();
        calendar.set(1930, 0, 1, 0, 0);
        datePicker.setMinDate(calendar.getTimeInMillis());
        datePicker.setMaxDate(System.currentTimeMillis());
        calendar.clear();
        // Null or empty input falls back to today, and so does input that fails to parse as
        // year-month-day.
        if (TextUtils.isEmpty(initialDate)) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(initialDate));
            } catch (ParseException e) {
                e.printStackTrace();
                calendar.setTimeInMillis(System.currentTimeMillis());
            }
        }
        // Calendar months start at zero, so one is added: a parsed "1990-03-05" has MONTH 2 and is
        // passed on as 3.
        datePicker.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
