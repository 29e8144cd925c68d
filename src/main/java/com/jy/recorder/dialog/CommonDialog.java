/*
 * Builds a configurable dialog with an optional title, content text, up to four text buttons and
 * an optional custom view in a frame container. Callers set texts, listeners and options through
 * setters. onCreate, which runs on first show, reads those fields once to hide the empty parts,
 * attach listeners, inflate the custom layout and size the window. Subclasses can override
 * onCustomViewCreated to bind the inflated layout, and after creation they can use hideAllViews
 * and the protected view fields.
 */
package com.jy.recorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.manager.FloatWindowManager2;
import com.jy.recorder.utils.DeviceUtils2;

public class CommonDialog extends Dialog {

    protected FrameLayout container;
    protected TextView bottomButton;
    protected TextView topButton;
    protected TextView leftButton;
    protected TextView rightButton;
    private CharSequence headerText = null;
    private TextView titleView;
    private CharSequence contentText = null;
    private TextView contentView;
    private View.OnClickListener bottomClickListener;
    private View.OnClickListener topClickListener;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    /**
     * -1 means no custom layout; onCreate then hides the container instead of inflating anything.
     */
    private int layoutRes = -1;
    /**
     * When false, onCreate zeroes the margins of the top container; the cast there requires that
     * view to have RelativeLayout params.
     */
    private boolean marginEnabled = true;
    /**
     * Has effect only if the float-window permission check also passes when onCreate runs.
     */
    private boolean overlayWindow = false;
    private CharSequence bottomText = null;
    private CharSequence topText = null;
    private CharSequence leftText = null;
    private CharSequence rightText = null;

    public CommonDialog(Context context) {
        super(context, R.style.MaterialDesignDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_guidelines);
        // A transparent window background leaves only the layout's own drawing visible, not the
        // theme's window background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        if (!marginEnabled) {
            LinearLayout topContainer = findViewById(R.id.top);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            topContainer.setLayoutParams(params);
        }

        titleView = findViewById(R.id.dlg_title);
        // TextUtils.isEmpty treats both null and "" as empty, so a title that was never set hides
        // its view.
        if (TextUtils.isEmpty(headerText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(headerText);
        }

        contentView = findViewById(R.id.dlg_content);
        if (TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(View.GONE);
        } else {
            // LinkMovementMethod makes link spans in the content clickable when contentText is a
            // Spanned that carries them.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setText(contentText);
        }

        // All four buttons follow one rule: each is visible with its text only when that text is
        // non-empty, and its listener is attached whenever one was given, even if the button stays
        // hidden.
        bottomButton = findViewById(R.id.dlg_bottom_btn);
        if (!TextUtils.isEmpty(bottomText)) {
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setText(bottomText);
        } else {
            bottomButton.setVisibility(View.GONE);
        }
        if (bottomClickListener != null) {
            bottomButton.setOnClickListener(bottomClickListener);
        }

        topButton = findViewById(R.id.dlg_top_btn);
        if (!TextUtils.isEmpty(topText)) {
            topButton.setVisibility(View.VISIBLE);
            topButton.setText(topText);
        } else {
            topButton.setVisibility(View.GONE);
        }
        if (topClickListener != null) {
            topButton.setOnClickListener(topClickListener);
        }

        leftButton = findViewById(R.id.dlg_left_btn);
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        if (leftClickListener != null) {
            leftButton.setOnClickListener(leftClickListener);
        }

        rightButton = findViewById(R.id.dlg_right_btn);
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        if (rightClickListener != null) {
            rightButton.setOnClickListener(rightClickListener);
        }

        container = (FrameLayout) findViewById(R.id.dlg_container);
        if (layoutRes == -1) {
            container.setVisibility(View.GONE);
        } else {
            // Inflated without a parent, so the root's own layout params are dropped and addView
            // gives it the FrameLayout's default params.
            View customView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
            container.addView(customView);
            // The hook runs after the view is added, so a subclass can look up views inside the
            // custom layout here.
            onCustomViewCreated(customView);
        }

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Leaves 32dp on each side; for example, on a 1080px screen where dpToPx(64) returns 192,
        // the width is 1080 - 192 = 888px.
        lp.width = DeviceUtils2.screenWidth - DeviceUtils2.dpToPx(64.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 有悬浮窗权限时以系统窗口类型显示
        if (overlayWindow) {
            if (FloatWindowManager2.hasFloatPermission(getContext())) {
                // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases
                // use TYPE_SYSTEM_ALERT, and without the permission the type is left unchanged.
                if (Build.VERSION.SDK_INT >= 26) {
                    lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
            }
        }
        window.setAttributes(lp);
    }

    /**
     * The string is resolved at once through the dialog context; like the other setters, it only
     * affects the views if called before the first show.
     */
    public void setHeaderRes(@StringRes int headerRes) {
        headerText = getContext().getString(headerRes);
    }

    public void setHeaderText(CharSequence headerText) {
        this.headerText = headerText;
    }

    public void setContentRes(@StringRes int contentRes) {
        contentText = getContext().getString(contentRes);
    }

    public void setContentText(CharSequence contentText) {
        this.contentText = contentText;
    }

    /**
     * Null or empty text hides the button; the listener is stored either way.
     */
    public void setBottomButton(CharSequence bottomText, View.OnClickListener bottomClickListener) {
        this.bottomText = bottomText;
        this.bottomClickListener = bottomClickListener;
    }

    public void setBottomButtonRes(@StringRes int bottomTextRes, View.OnClickListener bottomClickListener) {
        this.bottomText = getContext().getString(bottomTextRes);
        this.bottomClickListener = bottomClickListener;
    }

    public void setTopButton(CharSequence topText, View.OnClickListener topClickListener) {
        this.topText = topText;
        this.topClickListener = topClickListener;
    }

    public void setTopButtonRes(@StringRes int topTextRes, View.OnClickListener topClickListener) {
        this.topText = getContext().getString(topTextRes);
        this.topClickListener = topClickListener;
    }

    public void setLeftButton(CharSequence leftText, View.OnClickListener leftClickListener) {
        this.leftText = leftText;
        this.leftClickListener = leftClickListener;
    }

    public void setLeftButtonRes(@StringRes int leftTextRes, View.OnClickListener leftClickListener) {
        this.leftText = getContext().getString(leftTextRes);
        this.leftClickListener = leftClickListener;
    }

    public void setRightButton(CharSequence rightText, View.OnClickListener rightClickListener) {
        this.rightText = rightText;
        this.rightClickListener = rightClickListener;
    }

    public void setRightButtonRes(@StringRes int rightTextRes, View.OnClickListener rightClickListener) {
        this.rightText = getContext().getString(rightTextRes);
        this.rightClickListener = rightClickListener;
    }

    public void setMarginEnabled(boolean marginEnabled) {
        this.marginEnabled = marginEnabled;
    }

    public void setOverlayWindow(boolean overlayWindow) {
        this.overlayWindow = overlayWindow;
    }

    /**
     * Read only in onCreate, so it must be set before the first show; setCustomLayout and
     * setCustomView act on the live container instead.
     */
    public void setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * container is assigned only in onCreate, so this needs the dialog to be created first or it
     * throws NullPointerException. Each call adds another child rather than replacing the last
     * one, and it does not call onCustomViewCreated.
     */
    public CommonDialog setCustomLayout(int layout) {
        if (layout == -1) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            View customView = LayoutInflater.from(getContext()).inflate(layout, null);
            container.addView(customView);
        }

        return this;
    }

    /**
     * Has the same timing rule as setCustomLayout; null hides the container but keeps any views
     * already added.
     */
    public CommonDialog setCustomView(View view) {
        if (view == null) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            container.addView(view);
        }

        return this;
    }

    /**
     * Valid only after onCreate; it hides the title, the content and all four buttons but leaves
     * the custom container as it is.
     */
    protected void hideAllViews() {
        titleView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        bottomButton.setVisibility(View.GONE);
        topButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    /**
     * Empty by default and called only from onCreate when layoutRes is set, not from
     * setCustomLayout or setCustomView.
     */
    public void onCustomViewCreated(View root) {

    }

}
