/*
 * A single shared footer creator that RecordApplication's static block registers with
 * SmartRefreshLayout. Each time a layout needs a default footer, it hands the work to
 * RecordApplication.createRefreshFooter, which builds a ClassicsFooter.
 */
package com.jy.recorder.application;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 给SmartRefreshLayout用的刷新底部创建器
 */

final class DefaultRefreshFooterCreator implements com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator {

    /**
     * Created eagerly and shared by every refresh layout.
     */
    private static final DefaultRefreshFooterCreator INSTANCE = new DefaultRefreshFooterCreator();

    private DefaultRefreshFooterCreator() {

    }

    public static com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator getInstance() {
        return INSTANCE;
    }

    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return RecordApplication.createRefreshFooter(context, layout);
    }

}
