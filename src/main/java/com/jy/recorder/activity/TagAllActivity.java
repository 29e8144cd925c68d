/*
 * Shows the tag categories as tabs, with the child categories of the selected tab in a
 * CategoryView. Root categories come from the local cache and become one tab each. Selecting a tab
 * reloads the child list for that tab's root. Tapping a category opens KanTagActivity for it.
 */
package com.jy.recorder.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.CategoryBean;
import com.jy.recorder.db.CategoryCache;
import com.jy.recorder.view.CategoryView;

import java.util.ArrayList;

public class TagAllActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tab_category)
    TabLayout tabCategory;
    @BindView(R.id.cv_tag)
    CategoryView cvTag;
    private ArrayList<CategoryBean> allCategories;
    private ArrayList<CategoryBean> currentCategories;

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag_all;
    }

    @Override
    public void initViews() {
        // Read from the cache filled at startup; tab order matches this list's order, and
        // loadCategory relies on that to map a position back to its category.
        allCategories = CategoryCache.getRootCategories(this);
        for (CategoryBean category : allCategories) {
            tabCategory.addTab(tabCategory.newTab().setText(category.getTagName()));
        }

        tabCategory.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tabCategory.getSelectedTabPosition();
                loadCategory(tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Requires at least one root category. TabLayout already selects the first tab when it is
        // added, so select fires no selection callback and tab 0 is loaded directly.
        TabLayout.Tab tab = tabCategory.getTabAt(0);
        tab.select();
        loadCategory(0);
    }

    /**
     * Example: a root with no cached children yields a list holding only that root, so the view
     * still shows one tappable entry.
     */
    private void loadCategory(int tabPosition) {
        CategoryBean parent = allCategories.get(tabPosition);
        currentCategories = CategoryCache.getChildCategories(this, parent.getTagId());
        if (currentCategories.isEmpty()){
            currentCategories.add(parent);
        }
        cvTag.setData(currentCategories, categoryClickListener);
    }

    /**
     * Receives both child categories and a lone root, and opens KanTagActivity for either.
     */
    private CategoryView.CategoryClickInterface categoryClickListener = new CategoryView.CategoryClickInterface() {
        @Override
        public void onItemClick(CategoryBean category, int position) {
            KanTagActivity.start(TagAllActivity.this, category);
        }
    };

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
