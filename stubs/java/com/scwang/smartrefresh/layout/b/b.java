// Stand-in for SmartRefreshLayout's classic load-more footer (obfuscated name b.b): a line of text,
// with the static text e shown after the last page.
package com.scwang.smartrefresh.layout.b;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class b extends TextView implements com.scwang.smartrefresh.layout.a.f {
    /** Text shown when there is no more data. */
    public static String e = "No more data";

    public b(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Text size in sp. */
    public b e(float size) {
        setTextSize(size);
        return this;
    }

    @Override
    public void a(boolean noMoreData) {
        setText(noMoreData ? e : "Loading...");
    }
}
