/*
 * A base holder for list rows. It caches child views looked up by id and gives the adapter hooks
 * to call on bind, click and long click; the hooks other than bindItem and initView do nothing by
 * default. The constructor sets context and the view cache, then calls initView.
 */
package com.jy.recorder.adapter.recycler;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 类描述：
 * 列表项ViewHolder基类，缓存子View
 */
@SuppressWarnings("WeakerAccess")
public abstract class ItemViewHolder<D> extends RecyclerView.ViewHolder {

    protected Context context;

    private Object tag;
    /**
     * Maps a view id to the view found for it; an id that isn't found stores null and is searched
     * again on the next call.
     */
    private SparseArray<View> viewCache;

    public ItemViewHolder(View itemView) {
        super(itemView);
        // Set before initView runs, so subclasses can use it there.
        this.context = itemView.getContext();
        this.viewCache = new SparseArray<>();
        // Runs during the superclass constructor, so a subclass's field initializers have not yet
        // run when initView is called.
        initView();
    }

    public abstract void initView();

    public <V extends View> V findView(int id) {
        View view = viewCache.get(id);
        if(view == null) {
            view = itemView.findViewById(id);
            viewCache.append(id, view);
        }

        // Unchecked cast: asking for the wrong View subtype throws ClassCastException at the
        // caller.
        return (V) view;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * 用于给子View分发ActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * 当列表项点击时会被调用
     */
    public void onItemClick(D itemData) {

    }

    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * 当列表项绑定数据时会被调用
     *
     * @param itemData         列表项对应的数据源
     * @param headerFooterAdapter 适配器
     * @param position         列表项位置
     */
    public abstract void bindItem(D itemData, HeaderFooterAdapter headerFooterAdapter, int position);

    /**
     * <p>当列表项被长按时会被调用</p>
     * 部分不需要对这类事件进行处理的子类可以不重写本方法
     */
    public void onItemLongClick(D itemData) {

    }

    /**
     * <p>
     * 设置列表项是否可移动并滑动删除
     */

    public boolean canSwipe() {
        // False by default; a subclass overrides this to allow the row to be moved and swiped
        // away.
        return false;
    }

}
