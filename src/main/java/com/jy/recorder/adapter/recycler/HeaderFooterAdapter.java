/*
 * A RecyclerView adapter that shows a list of data items between header and footer views, in the
 * order headers, then items, then footers. getItemViewType gives header and footer positions two
 * fixed types. createHolder gives those types an empty FrameLayout holder, and bindViewHolder
 * moves the matching header or footer view into that frame at bind time. Every other position goes
 * to a holder made by the subclass and is bound with its item. Clicks and long clicks on item
 * views come back to the adapter through the holder stored as the view's tag; the adapter looks up
 * the item and forwards the event first to the holder, then to the listener.
 */
package com.jy.recorder.adapter.recycler;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：
 * 通用适配器，可添加底部视图，设置点击事件监听
 */
public abstract class HeaderFooterAdapter<D> extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Fixed view types for every header and every footer position; getViewType returns the adapter
     * position by default, so a data row at adapter position 7898 or 7899 would share a type with
     * them.
     */
    private static final int HEADER_VIEW_TYPE = 7898;
    private static final int FOOTER_VIEW_TYPE = 7899;
    /**
     * Not a column count: addFooter stores this value in spanCount once it sees a
     * StaggeredGridLayoutManager, and attachToContainer checks for it to make header and footer
     * frames full-span.
     */
    private static final int FULL_SPAN_COUNT  = 3;

    /**
     * Header views in display order; they take positions 0 to size-1.
     */
    private List<View> headerViews = new ArrayList<>();
    /**
     * Footer views in display order; they take the last positions, after all headers and data
     * items.
     */
    private List<View> footerViews = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * Never null after construction; a list passed to the constructor is held as is, so outside
     * changes to it appear after refresh.
     */
    private List<D>             items;
    private OnItemClickListener<D> clickListener;
    private OnItemLongClickListener<D> longClickListener;

    /**
     * Zero until addFooter sees a StaggeredGridLayoutManager, then FULL_SPAN_COUNT.
     */
    private int spanCount;

    protected Context context;


    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns an ItemViewHolder for every view type.
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * A null list is replaced by an empty ArrayList so that addAll, clear and size in later calls
     * never hit null.
     */
    public HeaderFooterAdapter(Context context, List<D> items, OnItemClickListener<D> clickListener) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }

        this.context = context;
        // Created once here and reused by inflate for every row.
        this.inflater = LayoutInflater.from(context);

        this.clickListener = clickListener;
    }

    public HeaderFooterAdapter(Context context, OnItemClickListener<D> clickListener) {
        this(context, null, clickListener);
    }

    public List<D> getItems() {
        return items;
    }

    private int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    private boolean isHeaderPosition(int position) {
        return position < headerViews.size();
    }

    private boolean isFooterPosition(int position) {
        // With 1 header and 3 items, positions 4 and up count as footers; with no items, every
        // non-header position counts as a footer.
        return position >= headerViews.size() + getDataCount();
    }

    /**
     * 创建viewHolder
     *
     * @see #isHeaderPosition(int)
     * @see #isFooterPosition(int)
     * 不需要判断类型，该方法会自动为header、footer创建类型一样的容器
     */
    public ItemViewHolder<D> createHolder(ViewGroup parent, int viewType) {
        // Headers and footers share one frame holder class, so RecyclerView may reuse a header's
        // frame for a footer; the real view is put in at bind time.
        if (viewType == HEADER_VIEW_TYPE || viewType == FOOTER_VIEW_TYPE) {
            FrameLayout container = new FrameLayout(parent.getContext());
            // Full width and content height, so a header or footer fills the list width.
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new ContainerViewHolder<>(container);
        }

        return createItemViewHolder(parent, viewType);
    }

    protected abstract ItemViewHolder<D> createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 关联并绑定列表项数据至RecyclerView的ViewHolder类中
     *
     * @see #isHeaderPosition(int)
     * @see #isFooterPosition(int)
     */
    public void bindViewHolder(ItemViewHolder<D> holder, int position) {
        if (holder == null) {
            return;
        }

        if (isHeaderPosition(position)) {
            View headerView = headerViews.get(position);
            // This holder is a ContainerViewHolder because getItemViewType gave this position
            // HEADER_VIEW_TYPE.
            attachToContainer((ContainerViewHolder) holder, headerView);
        } else if (isFooterPosition(position)) {
            // Footer index is position minus data count minus header count; with 1 header and 3
            // items, position 5 gives footer index 1.
            View footerView = footerViews.get(position - getDataCount() - headerViews.size());
            attachToContainer((ContainerViewHolder) holder, footerView);
        } else {
            // The tag lets onClick and onLongClick recover the holder from the clicked view.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(this);
            holder.itemView.setOnLongClickListener(this);
            // The item index is position modulo the item count, so with 3 items, position 2 reads
            // items.get(2). This branch runs only when items is non-empty, because with zero items
            // every position is a header or a footer.
            holder.bindItem(items.get(position % items.size()), this, position);
        }
    }


    /**
     * 获取列表项类型(以便于重复使用View)
     * 默认以位置作为类型，可能与HEADER_VIEW_TYPE，FOOTER_VIEW_TYPE冲突，在这种情况下建议重写getViewType方法
     */
    @Override
    public int getItemViewType(int position) {
        // Headers and footers are checked before the subclass type, so getViewType is only asked
        // about data positions.
        if (isHeaderPosition(position)) {
            return HEADER_VIEW_TYPE;
        } else if (isFooterPosition(position)) {
            return FOOTER_VIEW_TYPE;
        }

        // By default each data row gets its own type, so holders are not shared between rows
        // unless getViewType is overridden.
        return getViewType(position);
    }

    private void attachToContainer(ContainerViewHolder holder, View childView) {
        // Only after addFooter has seen a staggered grid; the full-span params make the frame
        // cover every column.
        if (spanCount == FULL_SPAN_COUNT) {
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setFullSpan(true);

            holder.itemView.setLayoutParams(params);
        }

        // A view can have only one parent, and this view may still sit in another recycled frame;
        // it must be detached first or addView throws IllegalStateException.
        if (childView.getParent() != null) {
            ((ViewGroup) childView.getParent()).removeView(childView);
        }

        // The frame may still hold the view from its last bind.
        holder.container.removeAllViews();
        holder.container.addView(childView);
    }

    /**
     * 重写该方法时，注意调用父类方法以将headerView和footerView计入Item总数量
     */
    @Override
    public int getItemCount() {
        // For example, 1 header, 3 items and 2 footers give 6 positions.
        return headerViews.size() + getDataCount() + footerViews.size();
    }

    private int getDataCount() {
        return items == null ? 0 : items.size();
    }

    protected View inflate(int layoutId, ViewGroup parent) {
        // attachToRoot is false so RecyclerView attaches the row itself; parent only supplies the
        // layout params.
        return inflater.inflate(layoutId, parent, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        ItemViewHolder<D> holder = (ItemViewHolder) v.getTag();
        // The holder's adapter position is used directly as the index into items.
        D item = items.get(holder.getAdapterPosition());

        holder.onItemClick(item);
        dispatchItemClick(item, holder, v, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onLongClick(View v) {
        ItemViewHolder<D> holder = (ItemViewHolder)v.getTag();
        D item = items.get(holder.getAdapterPosition());

        holder.onItemLongClick(item);
        dispatchItemLongClick(item, holder, v, this);

        // Returns false, reporting the long press to the View framework as not consumed.
        return false;
    }

    protected void dispatchItemClick(D itemData, ItemViewHolder ItemViewHolder, View view, HeaderFooterAdapter headerFooterAdapter) {
        if (clickListener != null) {
            // The position is -1 when no holder is given.
            clickListener.onItemClick(itemData, ItemViewHolder == null ? -1 : ItemViewHolder.getAdapterPosition(), view, headerFooterAdapter);
        }
    }

    protected void dispatchItemLongClick(D itemData, ItemViewHolder itemViewHolder, View view, HeaderFooterAdapter headerFooterAdapter) {
        if (longClickListener != null) {
            longClickListener.onItemLongClick(itemData, itemViewHolder == null ? -1 : itemViewHolder.getAdapterPosition(), view, headerFooterAdapter, itemViewHolder);
        }
    }

    public void setLongClickListener(OnItemLongClickListener<D> longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void refresh() {
        // Full rebind of all rows; no per-item change notices are sent.
        notifyDataSetChanged();
    }

    /**
     * 添加数据，并刷新列表视图
     */
    public void addItems(List<D> list) {
        if (list != null) {
            // A null list adds nothing but still refreshes.
            items.addAll(list);
        }

        refresh();
    }

    /**
     * 清空原有数据，并载入新的数据列表，刷新列表视图
     */
    public void replaceItems(List<D> list) {
        items.clear();
        // Clears, then lets addItems add the new list and refresh once.
        addItems(list);
    }

    public void clearItems() {
        // Sends no notification; the caller must call refresh to update the list.
        items.clear();
    }

    /**
     * 向列表底部添加视图，必须在初始化GridLayout或StaggeredGridLayout后调用
     *
     * @param footerView 底部视图
     * @param target     RecyclerView对象,用于解决footer占位问题
     */
    public void addFooter(View footerView, RecyclerView target) {
        // The same view added twice is ignored.
        if (footerViews.contains(footerView)) {
            return;
        }

        footerViews.add(footerView);
        // Index of the new last footer; with 1 header, 3 items and the first footer, 1+3+1-1 = 4.
        notifyItemInserted(headerViews.size() + getDataCount() + footerViews.size() - 1);

        // With no target, span handling is skipped and footers take one cell in a grid.
        if (target == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = target.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooterPosition(position) ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Records a staggered grid so that attachToContainer makes header and footer frames
            // full-span.
            spanCount = FULL_SPAN_COUNT;
        }
    }

    public void removeFooter(View view) {
        if (footerViews.contains(view)) {
            // The index is taken from the list before the view is removed, then the removal is
            // notified.
            notifyItemRemoved(headerViews.size() + getDataCount() + footerViews.indexOf(view));
            footerViews.remove(view);
        }
    }

    protected int getViewType(int position) {
        return position;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Header/Footer标记view
     */
    private static class ContainerViewHolder<D> extends ItemViewHolder<D> {

        /**
         * The frame that holds whichever header or footer view is bound to this holder.
         */
        FrameLayout container;

        ContainerViewHolder(View itemView) {
            super(itemView);
            this.container = (FrameLayout) itemView;
        }

        /**
         * Empty because the frame has no child views of its own to look up.
         */
        @Override
        public void initView() {

        }

        /**
         * Empty because attachToContainer does the binding for header and footer frames.
         */
        @Override
        public void bindItem(D itemData, HeaderFooterAdapter headerFooterAdapter, int position) {

        }
    }

}
