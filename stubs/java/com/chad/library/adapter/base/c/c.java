// Stand-in for BaseRecyclerViewAdapterHelper's multi-item entity (obfuscated name c.c): an item that
// tells the multi-item adapter which layout type it uses.
package com.chad.library.adapter.base.c;

public interface c {
    int getItemType();
}
