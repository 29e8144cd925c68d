/*
 * Shows an exit confirmation built on BaseDlg, with an optional message passed in the arguments
 * Bundle; the right button dismisses the dialog and then calls ExitListener.onExit.
 */
package com.jy.recorder.dialog;

import android.os.Bundle;
import android.view.View;

import com.jy.recorder.R;

public class ExitDialog extends BaseDlg {

    private ExitListener listener;

    public static ExitDialog newInstance(String content) {
        ExitDialog dialog = new ExitDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    protected void onContentViewCreated(View root) {
        // A missing or null content argument becomes an empty message rather than null.
        String content = getArguments().getString("content");
        if (content != null) {
            setContent(content);
        } else {
            setContent("");
        }
        setTitle(getString(R.string.tip_exit));
        setLeftText(getString(R.string.cancel));
        setRightText(getString(R.string.tip_exit));
    }

    @Override
    protected int getLayoutRes() {
        // Returns -1 instead of a layout resource, unlike DeleteDialog, so this dialog supplies no
        // extra layout.
        return -1;
    }

    @Override
    protected void onRightClick() {
        dismiss();
        if (listener != null) {
            listener.onExit();
        }
    }

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    public interface ExitListener {
        /**
         * 回调函数
         */
        void onExit();
    }

}
