// Stand-in for the date picker view of com.ycuwq.datepicker: three NumberPickers (year, month 1-12, day)
// kept inside the minimum and maximum dates.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends LinearLayout {
    /**
     * Each wheel is a stock NumberPicker rather than the library's own wheel view, so the look and
     * scrolling differ from the library.
     */
    private final NumberPicker year = add(), month = add(), day = add();
    private final Calendar min = Calendar.getInstance(), max = Calendar.getInstance();

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        min.clear();
        min.set(1900, 0, 1);
        max.clear();
        max.set(2100, 11, 31);
        setDate(2000, 1, 1);
    }

    private NumberPicker add() {
        NumberPicker p = new NumberPicker(getContext());
        p.setOnValueChangedListener((picker, oldVal, newVal) -> update());
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    public int getYear() {
        return year.getValue();
    }

    public int getMonth() {
        return month.getValue();
    }

    public int getDay() {
        return day.getValue();
    }

    public void setMinDate(long millis) {
        min.setTimeInMillis(millis);
        update();
    }

    public void setMaxDate(long millis) {
        max.setTimeInMillis(millis);
        update();
    }

    /** Sets the date; month runs 1 to 12. */
    public void setDate(int y, int m, int d) {
        set(year, 0, y, y);
        set(month, 1, m, m);
        set(day, 1, d, d);
        update();
    }

    /** Puts the shown date inside [min, max] and gives each wheel the range that date allows. */
    private void update() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (c.before(min)) c = (Calendar) min.clone();
        if (c.after(max)) c = (Calendar) max.clone();
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1;
        boolean lowY = y == min.get(Calendar.YEAR), highY = y == max.get(Calendar.YEAR);
        boolean lowM = lowY && m == min.get(Calendar.MONTH) + 1, highM = highY && m == max.get(Calendar.MONTH) + 1;
        set(year, min.get(Calendar.YEAR), max.get(Calendar.YEAR), y);
        set(month, lowY ? min.get(Calendar.MONTH) + 1 : 1, highY ? max.get(Calendar.MONTH) + 1 : 12, m);
        set(day, lowM ? min.get(Calendar.DAY_OF_MONTH) : 1,
                highM ? max.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }

    private static void set(NumberPicker p, int low, int high, int value) {
        p.setMinValue(0);
        p.setMaxValue(high);
        p.setMinValue(low);
        p.setValue(value);
    }
}
