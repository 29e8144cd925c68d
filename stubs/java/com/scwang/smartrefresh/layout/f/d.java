// Stand-in for SmartRefreshLayout's refresh listener (obfuscated name f.d).
package com.scwang.smartrefresh.layout.f;

import com.scwang.smartrefresh.layout.a.j;

public interface d {
    void a(j refreshLayout);
}
