/*
 * Shows a grid of category tiles, each with an icon and a name, in a RecyclerView that the layout
 * creates and adds to itself. The column count and an optional item limit come from XML attributes
 * read once in the constructor. The grid layout manager is built from the column count, so
 * changing that field later has no effect. setData swaps in the list and click listener and
 * refreshes the adapter, which reads both fields when it binds items. Taps pass through a fast
 * double-click check before the listener receives the tapped item and its position.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jy.recorder.R;
import com.jy.recorder.bean.CategoryBean;
import com.jy.recorder.bean.HeaderBannerModel;
import com.jy.recorder.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryView extends RelativeLayout {
    private Context mContext;
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private List<CategoryBean> datas;
    private CategoryClickInterface listener;
    private ArrayList<HeaderBannerModel> bannerModelList;
    /**
     * A maxCount of zero or below means no limit. Column defaults to four when the attribute is
     * absent.
     */
    private int maxCount = -1, column = 4;//默认显示个数

    public CategoryView(Context context) {
        this(context, null);
    }

    public CategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.CategoryView, defStyleAttr, 0);
        // The attributes are read before init() because init builds the GridLayoutManager from
        // column.
        maxCount = attributes.getInteger(R.styleable.CategoryView_maxCount, -1);
        column = attributes.getInteger(R.styleable.CategoryView_column, 4);
        attributes.recycle();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        datas = new ArrayList<>();
        recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, column));
        adapter = new CategoryAdapter();
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }


    public void setData(List<CategoryBean> list, CategoryClickInterface categoryInterface) {
        // The list reference is kept as given. A null list shows no tiles, because getItemCount
        // returns 0 for it.
        datas = list;
        listener = categoryInterface;
        adapter.notifyDataSetChanged();
    }

    class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the root layout params in item_category are not
            // applied to the tile.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_category, null, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {
            final CategoryBean categoryBean = datas.get(position);
            holder.tvName.setText(categoryBean.getTagName());
            // A null or empty icon URL falls back to the bundled all-tags drawable.
            if (TextUtils.isEmpty(categoryBean.getTagIcon())) {
                Glide.with(mContext).
                        load(R.drawable.ic_tag_all).into(holder.ivIcon);
            } else {
                Glide.with(mContext).
                        load(categoryBean.getTagIcon()).
                        into(holder.ivIcon);
            }
            holder.itemView.setOnClickListener(v -> {
                // Quick repeated taps are dropped before reaching the listener.
                if (CommonUtils.isFastDoubleClick()) return;
                if (listener != null) {
                    // The position passed out is the one captured when the tile was bound.
                    listener.onItemClick(categoryBean, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Count with a limit: 10 items with maxCount 8 show 8 tiles, and with maxCount -1 all
            // 10 show.
            if (datas == null) {
                return 0;
            } else {
                if (maxCount > 0) {
                    return datas.size() > maxCount ? maxCount : datas.size();
                } else {
                    return datas.size();
                }
            }
        }
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView ivIcon;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_text);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

    public interface CategoryClickInterface {
        void onItemClick(CategoryBean categoryBean, int position);
    }
}
