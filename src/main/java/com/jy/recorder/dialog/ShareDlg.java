/*
 * A share prompt on top of BaseDlg that uses only the frame's own title, content text and buttons.
 * Its content comes from the arguments that newInstance stores under "content".
 */
package com.jy.recorder.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.jy.recorder.R;

public class ShareDlg extends BaseDlg {
    private OnShareDialogListener listener;
    
    public static ShareDlg newInstance(String suggestion) {
        ShareDlg dlg = new ShareDlg();
        
        Bundle args = new Bundle();
        args.putString("content", suggestion);
        dlg.setArguments(args);
        return dlg;
    }
    
    @Override
    protected void onContentViewCreated(View contentView) {
        setTitle(getString(R.string.share));
        // Requires creation through newInstance, which sets the arguments read here.
        setContent(getArguments().getString("content"));
        setLeftText(getString(R.string.save_nospace));
        setRightText(getString(R.string.go_share));
        setCloseVisible(true);
    }
    
    @Override
    protected void onRightClick() {
        dismiss();
        if (listener != null) {
            listener.onShare();
        }
    }
    
    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        if (listener != null) {
            listener.onCancel();
        }
    }
    
    public void setListener(OnShareDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected @LayoutRes
    int getLayoutRes() {
        return -1;
    }

    public interface OnShareDialogListener {
        void onShare();
        void onCancel();
    }
}
