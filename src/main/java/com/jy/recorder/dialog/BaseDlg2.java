/*
 * Builds a centered dialog with a title, a message, two text buttons and an optional custom body,
 * all set through setters and applied once in onCreate. Callers set the fields first and then call
 * show(). onCreate inflates dlg_base and hides each part left empty. It then inflates the body
 * layout into the container, hands it to onContentViewCreated for subclasses, sizes the window
 * and, if asked and permitted, gives it an overlay window type. hideButtons works only after
 * onCreate has bound the views.
 */
package com.jy.recorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.manager.FloatWindowManager2;
import com.jy.recorder.utils.DeviceUtils2;

public class BaseDlg2 extends Dialog {
    /**
     * Protected, so subclasses can reach the body's parent once onCreate has run.
     */
    protected FrameLayout contentContainer;
    protected TextView leftButton;
    private View.OnClickListener leftClickListener;
    private CharSequence leftText = null;
    /**
     * When true, onCreate tries to give the window an overlay type; false by default.
     */
    private boolean overlayWindow = false;
    protected TextView rightButton;
    private View.OnClickListener rightClickListener;
    private CharSequence rightText = null;
    private CharSequence titleText = null;
    /**
     * True by default; false makes onCreate zero the margins of the view with id top.
     */
    private boolean topMarginEnabled = true;
    private TextView contentView;
    private CharSequence contentText = null;
    /**
     * -1 means no custom body; any other value is inflated as a layout resource in onCreate.
     */
    private int contentLayoutRes = -1;
    private TextView titleView;

    public BaseDlg2(Context context) {
        super(context, R.style.MaterialDesignDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_base);
        // The cast requires the view with id top to sit inside a RelativeLayout. Setting the
        // params back is what applies the zeroed margins.
        if (!this.topMarginEnabled) {
            LinearLayout top = (LinearLayout) findViewById(R.id.top);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) top.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            top.setLayoutParams(lp);
        }
        this.titleView = (TextView) findViewById(R.id.dlg_title);
        // Each text is read only here, so setter calls made after the dialog is first created do
        // not reach the views. Visibility 8 is View.GONE, so a null or empty title takes no space.
        if (TextUtils.isEmpty(this.titleText)) {
            this.titleView.setVisibility(8);
        } else {
            this.titleView.setText(this.titleText);
        }
        this.contentView = (TextView) findViewById(R.id.dlg_content);
        if (TextUtils.isEmpty(this.contentText)) {
            this.contentView.setVisibility(8);
        } else {
            // LinkMovementMethod makes link spans inside the content text clickable.
            this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            this.contentView.setText(this.contentText);
        }
        this.leftButton = (TextView) findViewById(R.id.dlg_left_btn);
        if (TextUtils.isEmpty(this.leftText)) {
            this.leftButton.setVisibility(8);
        } else {
            // Visibility 0 is View.VISIBLE. A button is shown only when it has text. A listener
            // given with empty text lands on a hidden button, and text given without a listener
            // gives a visible button with no click handler set here.
            this.leftButton.setVisibility(0);
            this.leftButton.setText(this.leftText);
        }
        if (this.leftClickListener != null) {
            this.leftButton.setOnClickListener(this.leftClickListener);
        }
        this.rightButton = (TextView) findViewById(R.id.dlg_right_btn);
        if (TextUtils.isEmpty(this.rightText)) {
            this.rightButton.setVisibility(8);
        } else {
            this.rightButton.setVisibility(0);
            this.rightButton.setText(this.rightText);
        }
        if (this.rightClickListener != null) {
            this.rightButton.setOnClickListener(this.rightClickListener);
        }
        this.contentContainer = (FrameLayout) findViewById(R.id.dlg_container);
        if (this.contentLayoutRes == -1) {
            this.contentContainer.setVisibility(8);
        } else {
            // The layout is inflated with a null root, so layout_ attributes on its root are
            // ignored and the FrameLayout's default params apply. The hook runs only after the
            // view is attached to the container.
            View contentView = LayoutInflater.from(getContext()).inflate(this.contentLayoutRes, null);
            this.contentContainer.addView(contentView);
            onContentViewCreated(contentView);
        }
        Window window = getWindow();
        WindowManager.LayoutParams lp2 = window.getAttributes();
        lp2.gravity = 17;
        // Gravity 17 is Gravity.CENTER and height -2 is WRAP_CONTENT. Width is
        // DeviceUtils2.screenWidth minus dpToPx(64): a screenWidth of 1080 with dpToPx(64)
        // returning 192 gives 888 px.
        lp2.width = DeviceUtils2.screenWidth - DeviceUtils2.dpToPx(64.0f);
        lp2.height = -2;
        // Show above other apps when requested and the overlay permission is available
        if (this.overlayWindow && FloatWindowManager2.hasFloatPermission(getContext())) {
            // 2038 is TYPE_APPLICATION_OVERLAY, used from API 26 on, and 2002 is TYPE_PHONE for
            // earlier releases. Without the permission the window keeps its default dialog type.
            if (Build.VERSION.SDK_INT >= 26) {
                lp2.type = 2038;
            } else {
                lp2.type = 2002;
            }
        }
        window.setAttributes(lp2);
    }

    /**
     * Empty hook. onCreate calls it with the inflated body only when a content layout was set.
     */
    public void onContentViewCreated(View contentView) {
    }

    /**
     * The string is resolved at call time. Like every setter here, it must be called before the
     * dialog is first shown to have any effect.
     */
    public void setTitleRes(int titleRes) {
        this.titleText = getContext().getString(titleRes);
    }

    public void setTitleText(CharSequence text) {
        this.titleText = text;
    }

    public void setContentRes(int contentRes) {
        this.contentText = getContext().getString(contentRes);
    }

    public void setContentText(CharSequence text) {
        this.contentText = text;
    }

    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        this.leftText = text;
        this.leftClickListener = listener;
    }

    public void setLeftButtonRes(int textRes, View.OnClickListener listener) {
        this.leftText = getContext().getString(textRes);
        this.leftClickListener = listener;
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        this.rightText = text;
        this.rightClickListener = listener;
    }

    public void setRightButtonRes(int textRes, View.OnClickListener listener) {
        this.rightText = getContext().getString(textRes);
        this.rightClickListener = listener;
    }

    public void setTopMarginEnabled(boolean topMarginEnabled) {
        this.topMarginEnabled = topMarginEnabled;
    }

    public void setOverlayWindow(boolean overlayWindow) {
        this.overlayWindow = overlayWindow;
    }

    public void setContentLayout(int contentLayoutRes) {
        this.contentLayoutRes = contentLayoutRes;
    }

    /**
     * Hides the title and content as well as both buttons. The views are null until onCreate runs,
     * so an earlier call throws NullPointerException.
     */
    protected void hideButtons() {
        this.titleView.setVisibility(8);
        this.contentView.setVisibility(8);
        this.leftButton.setVisibility(8);
        this.rightButton.setVisibility(8);
    }
}
