/*
 * Adds one input filter after any filters the edit box already has. The filter removes surrogate
 * characters (so everything outside the basic plane) and characters of type OTHER_SYMBOL from
 * typed or pasted text.
 */
package me.alnerix.imaging.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * An edit box that drops emoji (characters outside the basic plane and other symbols) as they are typed.
 */
public class NoEmojiEditText extends AppCompatEditText {
    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) sb.append(c);
            }
            // Returning null keeps the input as typed; the filtered text is returned only when
            // something was removed.
            return sb.length() == end - start ? null : sb;
        };
        setFilters(filters);
    }
}
