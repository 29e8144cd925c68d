package com.jy.recorder.video.pagerlayoutmanager;

/**
 * Page events of a ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {
    /** The first page has been laid out. */
    void onInitComplete();

    /** A page settled on screen; isBottom when it is the last one. */
    void onPageSelected(int position, boolean isBottom);

    /** A page left the screen; isRecyclable is true when it left upwards (towards the next). */
    void onPageRelease(boolean isRecyclable, int position);
}
