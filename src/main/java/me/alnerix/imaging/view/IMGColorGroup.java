/*
 * Builds one round radio button per entry in COLORS, storing the colour as the button's tag, and
 * checks the third swatch. getCheckColor reads the checked button's tag. setCheckColor checks the
 * button whose tag equals the given colour.
 */
package me.alnerix.imaging.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of colour swatches; the checked one gives the pen or text colour.
 */
public class IMGColorGroup extends RadioGroup {
    private static final int[] COLORS = {0xffffffff, 0xff000000, 0xffff0000, 0xffffc000, 0xff00c000, 0xff0080ff, 0xff8000ff};

    public IMGColorGroup(Context context) {
        this(context, null);
    }

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = Math.round(28 * getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            RadioButton button = new RadioButton(context);
            // Generated ids let RadioGroup track the checked button, since check works by id.
            button.setId(View.generateViewId());
            button.setTag(color);
            // Without the button drawable, the coloured oval background is the only thing shown.
            button.setButtonDrawable(null);
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(color);
            swatch.setStroke(2, 0xff888888);
            button.setBackground(swatch);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 4, 0, size / 4, 0);
            addView(button, lp);
        }
        // Index 2 matches COLORS[2], which getCheckColor also returns when nothing is checked.
        check(getChildAt(2).getId());
    }

    public int getCheckColor() {
        View checked = findViewById(getCheckedRadioButtonId());
        return checked != null ? (Integer) checked.getTag() : COLORS[2];
    }

    public void setCheckColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            // A colour missing from COLORS leaves the current check as it was.
            if ((Integer) getChildAt(i).getTag() == color) check(getChildAt(i).getId());
        }
    }
}
