/*
 * A single shared header creator that RecordApplication's static block registers with
 * SmartRefreshLayout. Each time a layout needs a default header, it hands the work to
 * RecordApplication.createRefreshHeader, which builds a ClassicsHeader.
 */
package com.jy.recorder.application;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 给SmartRefreshLayout用的刷新头部创建器
 */

final class DefaultRefreshHeaderCreator implements com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator {

    /**
     * Created eagerly and shared by every refresh layout.
     */
    private static final DefaultRefreshHeaderCreator INSTANCE = new DefaultRefreshHeaderCreator();

    private DefaultRefreshHeaderCreator() {

    }

    public static com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator getInstance() {
        return INSTANCE;
    }

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return RecordApplication.createRefreshHeader(context, layout);
    }

}
