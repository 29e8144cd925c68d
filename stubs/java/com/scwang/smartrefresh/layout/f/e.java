// Stand-in for SmartRefreshLayout's refresh and load-more listener (obfuscated name f.e): b is
// called to load more.
package com.scwang.smartrefresh.layout.f;

import com.scwang.smartrefresh.layout.a.j;

public interface e extends d {
    void b(j refreshLayout);
}
