package com.jy.recorder.application;

import android.content.Context;

import com.scwang.smartrefresh.layout.a.a_2;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.j;

/**
 * 给SmartRefreshLayout用的刷新底部创建器
 */

final class DefaultRefreshFooterCreator implements a_2 {

    /**
     * One shared instance, registered from RecordApplication's static block. The footer itself is
     * built in RecordApplication.createRefreshFooter, so its settings stay there.
     */
    private static final DefaultRefreshFooterCreator INSTANCE = new DefaultRefreshFooterCreator();

    private DefaultRefreshFooterCreator() {

    }

    public static a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public f a(Context context, j layout) {
        return RecordApplication.createRefreshFooter(context, layout);
    }

}
