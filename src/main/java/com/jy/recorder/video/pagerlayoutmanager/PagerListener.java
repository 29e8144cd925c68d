/*
 * Callback contract for page scroll-state changes, page selection and idle notifications.
 */
package com.jy.recorder.video.pagerlayoutmanager;

public interface PagerListener {
    void onScrollStateChanged(boolean isScrolling, int state);

    void onPageSelected(int position, boolean isSelected);

    void onPageIdle();
}
