// Stand-in for BaseRecyclerViewAdapterHelper's entity.MultiItemEntity: c.c under its real name.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity extends com.chad.library.adapter.base.c.c {
}
