/*
 * Builds a tabbed pager with one DouYinPageFragment per category name read from UserPrefs. The tab
 * titles come from the same array as the pages. The adapter is set on the ViewPager before
 * setupWithViewPager, so the tabs are built from it. Each page selection sends an analytics event
 * whose name ends in the page index.
 */
package com.jy.recorder.video.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseFragment;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.utils.MobclickAgent;

public class DouYinFragment extends BaseFragment {

    /**
     * Category names; their count is the page count, and index i maps to entry i.
     */
    String[] categories;

    @BindView(R.id.tab_category)
    TabLayout mTabLayout;
    @BindView(R.id.vp_pager)
    ViewPager mViewPager;

    @Override
    public void initViews(Bundle state) {
        categories = UserPrefs.getTagList(getContext());
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                // getCount returns categories.length, so position is already below it and the
                // modulo leaves it unchanged.
                return categories[position % categories.length];
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it holds no fragment for that
                // position yet, so each tab's page is built once per fragment manager.
                return DouYinPageFragment.newInstanceWithTab(categories[position % categories.length]);
            }

            @Override
            public int getCount() {
                return categories.length;
            }
        };
        mViewPager.setAdapter(adapter);

        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The event name is the fixed prefix plus the index, e.g. "Open_Douyin_Tag2" for
                // the third tab.
                MobclickAgent.onEvent(getActivity(), "Open_Douyin_Tag" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dou_yin;
    }
}
