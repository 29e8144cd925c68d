/*
 * A floating confirmation panel with two buttons. Each button removes this panel through
 * FloatWindowManager and shows the small floating window again. The cancel button also shows a
 * toast saying recording continues. setParams stores the window parameters. The status bar helper
 * reads the height by reflection and caches it in a static field shared by all instances.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.manager.FloatWindowManager;

import java.lang.reflect.Field;

public class FloatDeleteWindowView extends LinearLayout{
    private WindowManager windowManager;
    private WindowManager.LayoutParams mParams;
    private Context mContext;
    private static int statusBarHeight;

    public FloatDeleteWindowView(Context context){
        super(context);
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        View view = LayoutInflater.from(context).inflate(R.layout.float_delete_window_layout, this);
        // Cancel shows the toast, then swaps windows: this panel is removed first and the small
        // window is shown again.
        view.findViewById(R.id.bt_cancel).setOnClickListener(v -> {
            Toast.makeText(context, context.getString(R.string.record_continue), Toast.LENGTH_SHORT).show();
            FloatWindowManager.removeDeleteWindow(mContext);
            FloatWindowManager.showSmallWindow(mContext);
        });

        // The bt_sure click goes through onSureClick, which swaps the windows in the same order.
        view.findViewById(R.id.bt_sure).setOnClickListener(v -> onSureClick(v));
    }

    final void onSureClick(View v) {
        FloatWindowManager.removeDeleteWindow(mContext);
        FloatWindowManager.showSmallWindow(mContext);
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    // 获取状态栏的高度
    private int getStatusBarHeight() {
        // Zero marks a height not yet read. A failed lookup leaves it at zero, so each call tries
        // the reflection again until one succeeds.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
