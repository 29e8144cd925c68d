// Stand-in for SmartRefreshLayout's default header creator (obfuscated name a.b).
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface b {
    g a(Context context, j layout);
}
