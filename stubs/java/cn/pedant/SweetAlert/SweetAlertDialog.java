// Stand-in for SweetAlert's SweetAlertDialog: a dialog with a spinning progress bar (PROGRESS_TYPE),
// a title and a content line.
package cn.pedant.SweetAlert;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends android.app.Dialog {
    public static final int PROGRESS_TYPE = 5;

    private final ProgressBar progressBar;
    private final TextView title;
    private final TextView content;

    /** The callers use PROGRESS_TYPE only, so every dialog shows the progress bar. */
    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(60, 60, 60, 60);
        progressBar = new ProgressBar(context);
        title = new TextView(context);
        content = new TextView(context);
        content.setVisibility(View.GONE);
        layout.addView(progressBar);
        layout.addView(title);
        layout.addView(content);
        setContentView(layout);
    }

    public ProgressHelper getProgressHelper() {
        return new ProgressHelper();
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        content.setVisibility(View.VISIBLE);
        return this;
    }

    /** The spinner's look. */
    public class ProgressHelper {
        public void setBarColor(int color) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }
}
