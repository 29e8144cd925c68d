// Stand-in for SmartRefreshLayout's layout interface (obfuscated name a.j), as the refresh
// listeners and the default creators see the layout.
package com.scwang.smartrefresh.layout.a;

public interface j {
    /** Colour resource ids; the first is the header's and footer's background. */
    j c(int... colorIds);

    /** Enables or disables loading more. */
    j M(boolean enabled);

    /** Marks that there is no more data to load, or clears that mark. */
    j N(boolean noMoreData);

    /** Ends the refresh that is running. */
    j q();
}
