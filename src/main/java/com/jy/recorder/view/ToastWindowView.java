/*
 * A toast-like view that the caller adds to the WindowManager itself. setContent shows the text
 * and schedules the view to remove itself from the window two seconds later. isCreated follows
 * attach and detach, so callers can tell whether the view is still in the window.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.recorder.R;

public class ToastWindowView extends LinearLayout {

    private final WindowManager windowManager;

    private final View rootView;

    private final TextView tvContent;

    private boolean isCreated = false;

    private Context mContext;

    public ToastWindowView(Context context) {
        super(context);
        mContext = context;

        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // With this view as the root, the layout's children are attached to this LinearLayout, and
        // rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.toast_float, this);

        tvContent = rootView.findViewById(R.id.tv_content);
    }


    // 收到消息1时将自身从window中移除
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only message 1, the delayed removal, is handled.
            if (msg.what == 1) {
                windowManager.removeView(ToastWindowView.this);
            }
        }
    };

    /**
     * 附加到window时，标记为已创建
     *
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isCreated = true;
    }


    /**
     * 从window解绑时，标记为未创建
     *
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isCreated = false;
    }


    public boolean isCreated() {
        return isCreated;
    }


    public void setContent(String msg) {
        if (tvContent != null) {
            tvContent.setText(msg);
            // Dropping the pending removal restarts the timer, so a call at 0 s followed by one at
            // 1.5 s removes the view at 3.5 s.
            mHandler.removeMessages(1);

            // 2秒后移除提示
            Message message = mHandler.obtainMessage(1);
            mHandler.sendMessageDelayed(message, 2000);
        }
    }


}
