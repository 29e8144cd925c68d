// Stand-in for SmartRefreshLayout's default footer creator (obfuscated name a.a_2).
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface a_2 {
    f a(Context context, j layout);
}
