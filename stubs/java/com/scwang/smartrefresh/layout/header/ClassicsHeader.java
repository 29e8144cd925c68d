// Stand-in for SmartRefreshLayout's classic refresh header (header.ClassicsHeader): a spinner.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.ProgressBar;

public class ClassicsHeader extends ProgressBar implements com.scwang.smartrefresh.layout.api.RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
