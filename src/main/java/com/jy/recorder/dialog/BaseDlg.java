/*
 * Provides a shared frame for centred dialog fragments: a base layout with a title, content text,
 * close icon, two buttons and a container into which a subclass may add its own layout.
 * onCreateView inflates the frame, binds the views, adds the subclass layout unless getLayoutRes
 * returns -1, calls onContentViewCreated so the subclass can fill texts through the protected
 * setters, and then sizes the window. Clicks on the three bound controls arrive in onClick, which
 * either closes the dialog or forwards to onLeftClick and onRightClick.
 */
package com.jy.recorder.dialog;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jy.recorder.R;

public abstract class BaseDlg extends DialogFragment {
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.dlg_left_btn)
    TextView mLeftBtn;
    @BindView(R.id.dlg_right_btn)
    TextView mRightBtn;
    @BindView(R.id.dlg_title)
    TextView mTitleView;
    @BindView(R.id.dlg_content)
    TextView mContentView;
    @BindView(R.id.dlg_container)
    FrameLayout mContainer;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built; the no-title style
        // drops the platform title bar, leaving only the layout's own title view.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ImportVideoDialog);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dlg_base, container, false);
        // Binding must come before the hook, because the hook's setters write to the bound fields
        // and would find them null otherwise.
        ButterKnife.bind(this, root);
        int id = getLayoutRes();
        // A value of -1 means there is no extra layout, so only the frame's own title and content
        // views are shown, as in ShareDlg.
        if (id != -1) {
            mContainer.addView(inflater.inflate(id, container, false));
        }
        onContentViewCreated(mContainer);
        initWindow();
        return root;
    }
    
    @OnClick({R.id.iv_close, R.id.dlg_left_btn, R.id.dlg_right_btn})
    public void onClick(View view) {
        // The left button closes the dialog before its hook runs and the close icon only closes.
        // The right button leaves closing to onRightClick, so a subclass that wants the dialog
        // gone must dismiss there.
        switch (view.getId()) {
        case R.id.dlg_left_btn:
            dismiss();
            onLeftClick();
            break;
        case R.id.dlg_right_btn:
            onRightClick();
            break;
        case R.id.iv_close:
            dismiss();
            break;
        }
    }

    protected abstract void onContentViewCreated(View contentView);

    protected void onLeftClick() {
    }

    protected void onRightClick() {
    }
    
    protected void setTitle(String title) {
        mTitleView.setText(title);
    }

    protected void setCloseVisible(boolean visible) {
        mIvClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    protected void setContent(String content) {
        mContentView.setText(content);
    }
    protected void setContent(Spanned content) {
        mContentView.setText(content);
    }
    protected void setContentVisibility(int visible) {
        mContentView.setVisibility(visible);
    }
    
    protected void setLeftText(String text) {
        mLeftBtn.setText(text);
    }
    protected void setLeftTextColor(@ColorInt int color) {
        mLeftBtn.setTextColor(color);
    }
    
    protected void setRightText(String text) {
        mRightBtn.setText(text);
    }
    protected void setRightTextColor(@ColorInt int color) {
        mRightBtn.setTextColor(color);
    }
    
    protected abstract @LayoutRes int getLayoutRes();
    
    private void initWindow() {
        Window window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.black);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width keeps a 32dp margin on each side: at density 2 the padding is 64px, so a
        // 1080px-wide screen gives 1080 - 128 = 952px, and the height follows the content.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, dm);
        lp.width = dm.widthPixels - (int) (padding * 2);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }
}
