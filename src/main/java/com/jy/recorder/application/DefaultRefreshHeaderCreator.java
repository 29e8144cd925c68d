package com.jy.recorder.application;

import android.content.Context;

import com.scwang.smartrefresh.layout.a.b;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;

/**
 * 给SmartRefreshLayout用的刷新头部创建器
 */

final class DefaultRefreshHeaderCreator implements b {

    /**
     * One shared instance, registered from RecordApplication's static block. The header itself is
     * built in RecordApplication.createRefreshHeader, so its styling stays there.
     */
    private static final DefaultRefreshHeaderCreator INSTANCE = new DefaultRefreshHeaderCreator();

    private DefaultRefreshHeaderCreator() {

    }

    public static b getInstance() {
        return INSTANCE;
    }

    @Override
    public g a(Context context, j layout) {
        return RecordApplication.createRefreshHeader(context, layout);
    }

}
