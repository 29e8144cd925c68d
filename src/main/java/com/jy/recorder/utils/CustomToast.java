/*
 * Builds a short toast, shows it centred on screen and pairs an icon resource with a message, all
 * inside the constructor.
 */
package com.jy.recorder.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.recorder.R;

public class CustomToast {
    public CustomToast(Context context, int image, String text) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Inflated with no parent so the toast owns the view; the layout must contain tv_content
        // and iv_toast.
        View view = View.inflate(context, R.layout.toast_self, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(text);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_toast);
        iv.setImageResource(image);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
