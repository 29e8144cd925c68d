// Stand-in for jy.loading.CustomLoadingView: a page-loading overlay. Type 0 hides it, 1 shows a spinner,
// 2 shows a failure message whose click goes to the loading listener (a retry).
package jy.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomLoadingView extends FrameLayout {
    private final ProgressBar progress;
    private final TextView failed;

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        failed = new TextView(context);
        failed.setText("Loading failed. Tap to retry.");
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(failed, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setType(0);
    }

    public void setType(int type) {
        setVisibility(type == 0 ? GONE : VISIBLE);
        progress.setVisibility(type == 1 ? VISIBLE : GONE);
        failed.setVisibility(type == 2 ? VISIBLE : GONE);
    }

    public void setLoadingListener(View.OnClickListener listener) {
        failed.setOnClickListener(listener);
    }
}
