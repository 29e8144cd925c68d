// Stand-in for SmartRefreshLayout's load-more footer (obfuscated name a.f): a view the layout shows
// at its bottom while loading more, and after the last page.
package com.scwang.smartrefresh.layout.a;

public interface f {
    /** Shows that more data is loading, or that there is no more. */
    void a(boolean noMoreData);
}
