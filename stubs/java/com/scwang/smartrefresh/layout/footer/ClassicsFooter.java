// Stand-in for SmartRefreshLayout's classic load-more footer (footer.ClassicsFooter): a line of text,
// with the static text REFRESH_FOOTER_NOTHING shown after the last page.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView implements com.scwang.smartrefresh.layout.api.RefreshFooter {
    /** Text shown when there is no more data. */
    public static String REFRESH_FOOTER_NOTHING = "No more data";

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Text size in sp. */
    public ClassicsFooter setTextSizeTitle(float size) {
        setTextSize(size);
        return this;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? REFRESH_FOOTER_NOTHING : "Loading...");
    }
}
