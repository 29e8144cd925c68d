// Stand-in for the flow layout library's FlowLayout under its real name (the layout b).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends b {
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
