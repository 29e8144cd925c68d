// Stand-in for BaseRecyclerViewAdapterHelper's multi-item entity (entity.MultiItemEntity): an item that
// tells the multi-item adapter which layout type it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
