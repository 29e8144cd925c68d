/*
 * Shows a floating prompt window with cancel and confirm buttons. Both buttons replace it with the
 * small floating window. Confirm also posts code 102 through EventBus and, after a 100 ms delay,
 * launches MainActivity at screen index 0.
 */
package com.jy.recorder.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jy.recorder.R;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.EventBus;

import java.lang.reflect.Field;

public class FloatStorageWindowView extends LinearLayout {

    private Context mContext;
    private WindowManager windowManager;

    public FloatStorageWindowView(Context context) {
        super(context);
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_storage_window_layout, this);

        findViewById(R.id.bt_cancel).setOnClickListener(v -> {
            FloatWindowManager.removeStorageWindow(mContext);
            FloatWindowManager.showSmallWindow(mContext);
        });

        findViewById(R.id.bt_sure).setOnClickListener(v -> {
            // The Handler binds to the looper of the thread running the click, and the delay lets
            // the window swap and the EventBus post below run before MainActivity starts.
            new Handler().postDelayed(() -> {
                jumpToMain(0);
            }, 100);
            FloatWindowManager.removeStorageWindow(mContext);
            FloatWindowManager.showSmallWindow(mContext);
            EventBus.getInstance().post(Integer.valueOf(102));
        });

    }


    private WindowManager.LayoutParams mParams;
    /**
     * Static cache for getStatusBarHeight; 0 means not yet resolved or the lookup failed, so it is
     * retried on the next call.
     */
    private static int statusBarHeight;

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }
    /**
     * Sets AppConfig.screenIndex for MainActivity to read, then launches it through a
     * PendingIntent; FLAG_ACTIVITY_NEW_TASK is needed from a non-Activity context.
     */
    private void jumpToMain(int index) {
        Intent intent = new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppConfig.screenIndex = index;
        PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
    private int getStatusBarHeight() {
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
