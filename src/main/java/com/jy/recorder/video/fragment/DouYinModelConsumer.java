/*
 * Forwards each RxVideoModel event to the DouYinPageFragment it was built for, which applies the
 * change to its adapter's list. DouYinPageFragment makes one through create in initViews and
 * unsubscribes it in onDestroy.
 */
package com.jy.recorder.video.fragment;

import com.jy.recorder.bean.RxVideoModel;

import rx.functions.Action1;

/** Consumer for {@link RxVideoModel}. */
final class DouYinModelConsumer implements Action1<RxVideoModel> {
    private final DouYinPageFragment fragment;

    private DouYinModelConsumer(DouYinPageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<RxVideoModel> create(DouYinPageFragment fragment) {
        return new DouYinModelConsumer(fragment);
    }

    @Override
    public void call(RxVideoModel rxVideoModel) {
        fragment.bindAdapter(rxVideoModel);
    }

}
