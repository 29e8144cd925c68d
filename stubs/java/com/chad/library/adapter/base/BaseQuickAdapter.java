// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (under its readable member names): binds
// one row layout per item through convert(holder, item), shows an empty view while the data is empty,
// and a load-more footer that asks its listener for the next page.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int EMPTY = 0x10000555, FOOTER = 0x10000333;
    private static final int IDLE = 0, LOADING = 1, FAILED = 2, END = 3;

    protected LayoutInflater mLayoutInflater;
    private final int layoutResId;
    final SparseIntArray layouts = new SparseIntArray();
    private List<T> data;
    private FrameLayout emptyView;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean endGone;
    private int loadState = IDLE;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one item; subclasses override this. */
    protected void convert(K helper, T item) {
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /** Makes the holder for a row view. */
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    int itemType(int position) {
        return 0;
    }

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        loadState = IDLE;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    /** The view shown instead of the rows while the data is empty. */
    public void setEmptyView(int layoutId, ViewGroup parent) {
        emptyView = new FrameLayout(parent.getContext());
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        LayoutInflater.from(parent.getContext()).inflate(layoutId, emptyView, true);
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        notifyDataSetChanged();
    }

    /** Turns the load-more footer on or off. */
    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    /** The page asked for has arrived; the footer asks again when it is shown again. */
    public void loadMoreComplete() {
        setLoadState(IDLE);
    }

    /** The last page failed; a tap on the footer asks again. */
    public void loadMoreFail() {
        setLoadState(FAILED);
    }

    /** There is no more data; the footer says so. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** There is no more data; the footer says so, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        endGone = gone;
        setLoadState(END);
    }

    private void setLoadState(int state) {
        loadState = state;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return data.isEmpty() && emptyView != null;
    }

    private boolean showsFooter() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty() && !(loadState == END && endGone);
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : data.size() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? EMPTY : position < data.size() ? itemType(position) : FOOTER;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) mLayoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY) {
            if (emptyView.getParent() != null) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            return (K) new BaseViewHolder(emptyView);
        }
        if (viewType == FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(android.view.Gravity.CENTER);
            footer.setPadding(0, 30, 0, 30);
            footer.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return (K) new BaseViewHolder(footer);
        }
        return createBaseViewHolder(getItemView(layouts.get(viewType, layoutResId), parent));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == FOOTER) {
            TextView footer = (TextView) holder.itemView;
            if (loadState == IDLE) {
                loadState = LOADING;
                footer.post(() -> {
                    if (loadMoreListener != null) loadMoreListener.onLoadMoreRequested();
                });
            }
            footer.setText(loadState == FAILED ? "Load failed, tap to retry" : loadState == END ? "No more" : "Loading...");
            footer.setOnClickListener(v -> {
                if (loadState == FAILED) setLoadState(IDLE);
            });
        } else if (type != EMPTY) {
            convert(holder, data.get(position));
        }
    }

    /** Asks for the next page of data. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
