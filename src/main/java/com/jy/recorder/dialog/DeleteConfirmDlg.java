/*
 * Delete confirmation built on BaseDlg. newInstance stores the message in the arguments bundle
 * under "content", and onContentViewCreated reads it back and sets the title and button texts from
 * resources. The right button dismisses the dialog and then notifies the listener.
 */
package com.jy.recorder.dialog;

import android.os.Bundle;
import android.view.View;

import com.jy.recorder.R;

public class DeleteConfirmDlg extends BaseDlg {
    private DeleteConfirmListener listener;

    public interface DeleteConfirmListener {
        void onConfirm();
    }

    public static DeleteConfirmDlg newInstance(String content) {
        DeleteConfirmDlg dlg = new DeleteConfirmDlg();
        Bundle args = new Bundle();
        args.putString("content", content);
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    protected void onContentViewCreated(View view) {
        setContent(getArguments().getString("content"));
        setTitle(getString(R.string.app_tip));
        setLeftText(getString(R.string.cancel));
        setRightText(getString(R.string.delete));
    }

    @Override
    protected void onRightClick() {
        dismiss();
        // With no listener set, confirming only closes the dialog.
        if (this.listener != null) {
            this.listener.onConfirm();
        }
    }

    public void setListener(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return -1;
    }
}
