// Stand-in for SmartRefreshLayout's refresh header (obfuscated name a.g): a view the layout shows
// at its top while refreshing.
package com.scwang.smartrefresh.layout.a;

public interface g {
}
