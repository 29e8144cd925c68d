// Stand-in for SmartRefreshLayout's classic refresh header (obfuscated name c.b): a spinner.
package com.scwang.smartrefresh.layout.c;

import android.content.Context;
import android.widget.ProgressBar;

public class b extends ProgressBar implements com.scwang.smartrefresh.layout.a.g {
    public b(Context context) {
        super(context);
    }
}
