// Stand-in for SmartRefreshLayout's refresh header (api.RefreshHeader): a view the layout shows
// at its top while refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
