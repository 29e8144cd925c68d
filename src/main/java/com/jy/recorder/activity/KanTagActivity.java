/*
 * Shows videos for one category tag and its direct child tags as swipeable tabs. start passes the
 * tag as a serializable extra, and initViews reads it back. resolveTag moves up to the parent tag
 * when there is one and builds tagList as that parent followed by its children. The pager builds
 * one DouYinPageFragment per entry, keyed by tag name, and opens on the tab matching the tag that
 * was passed in. The tab strip is hidden when there are fewer than two entries.
 */
package com.jy.recorder.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.CategoryBean;
import com.jy.recorder.db.CategoryCache;
import com.jy.recorder.video.fragment.DouYinPageFragment;

import java.util.ArrayList;

/**
 * 查看某个tag及其子tag下的视频
 */
public class KanTagActivity extends BaseActivity {

    /**
     * Parent tag at index 0 followed by its children. It is null when the cache returns none,
     * which gives the pager zero pages.
     */
    private ArrayList<CategoryBean> tagList;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_category)
    TabLayout mTabLayout;
    @BindView(R.id.vp_pager)
    ViewPager mViewPager;
    private CategoryBean currentTag;

    public static void start(FragmentActivity context, CategoryBean tag) {
        // A null tag is ignored, and nothing is launched.
        if (tag == null) {
            return;
        }
        final Intent intent = new Intent(context, KanTagActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kan_tag;
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public void initViews() {
        currentTag = (CategoryBean) getIntent().getSerializableExtra("tag");

        resolveTag(currentTag);

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                // The first page is the parent tag itself, shown with a fixed label instead of its
                // name.
                if (position == 0) {
                    return "全部";
                } else {
                    return tagList.get(position).getTagName();
                }
            }

            @Override
            public Fragment getItem(int position) {
                return DouYinPageFragment.newInstanceWithTab(tagList.get(position).getTagName());
            }

            @Override
            public int getCount() {
                return tagList == null ? 0 : tagList.size();
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        if (tagList != null && tagList.size() >= 2) {
            for (int i = 0; i < tagList.size(); i++) {
                // currentTag is still the tag passed in, because resolveTag only reassigns its own
                // parameter. Opening child tag 12 of parent 5 selects 12's index, and opening tag
                // 5 selects index 0.
                if (tagList.get(i).getTagId() == currentTag.getTagId()) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        } else {
            mTabLayout.setVisibility(View.GONE);
        }

    }

    private void resolveTag(CategoryBean currentTag) {
        // A tag with a positive parent id is replaced by its parent, so the title and tabs show
        // the parent's family.
        if (currentTag.getParentTagId() > 0) {
            currentTag = CategoryCache.getCategoryById(this, currentTag.getParentTagId());
        }

        tvTitle.setText(currentTag.getTagName());

        tagList = CategoryCache.getChildCategories(this, currentTag.getTagId());
        if (tagList != null) {
            // Inserted before the children so that position 0 matches the fixed first-page label.
            tagList.add(0, currentTag);
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
