/*
 * PagerAdapter over a fixed list of prebuilt views, giving each page the background resource at
 * the same index. Each view object is its own page key: instantiateItem returns the view, and
 * isViewFromObject compares by identity.
 */
package com.jy.recorder.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;
    private int[] backgrounds;

    public ViewPagerAdapter(List<View> views, int[] drawables) {
        this.views = views;
        this.backgrounds = drawables;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // backgrounds must have an entry for every view index, because it is indexed by the same
        // position.
        view.setBackgroundResource(backgrounds[position]);

        view.setLayoutParams(params);
        // Sizes the page to fill the pager, then adds it to the container.
        container.addView(view, 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem added for this position.
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
