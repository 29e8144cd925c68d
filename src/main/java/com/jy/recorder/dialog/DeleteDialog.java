/*
 * Shows a delete confirmation built on BaseDlg. The file count and whether to show a checkbox
 * travel in the arguments Bundle, and onContentViewCreated fills the title, message, button texts
 * and checkbox visibility from them. The right (delete) button dismisses and then reports the
 * checkbox state to the DeleteListener.
 */
package com.jy.recorder.dialog;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.jy.recorder.R;

public class DeleteDialog extends BaseDlg {

    private static final String ARG_COUNT = "count";
    private static final String ARG_SHOW_CHECK = "showCheck";
    private AppCompatCheckBox checkBox;
    private DeleteListener listener;

    public static DeleteDialog newInstance(int count, boolean showCheck) {
        DeleteDialog dialog = new DeleteDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT, count);
        args.putBoolean(ARG_SHOW_CHECK, showCheck);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    protected void onContentViewCreated(View root) {
        setTitle(getString(R.string.delete));
        // The count is formatted into the tip_delete_selected_file string, so a count of 3 puts 3
        // in that message's placeholder.
        setContent(String.format(getResources().getString(R.string.tip_delete_selected_file), getArguments().getInt(ARG_COUNT)));
        setLeftText(getString(R.string.cancel));
        setRightText(getString(R.string.delete));

        checkBox = root.findViewById(R.id.dlg_checkbox);
        // The checkbox exists in dlg_delete either way; showCheck only toggles whether the user
        // can see it.
        if (getArguments().getBoolean(ARG_SHOW_CHECK)) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dlg_delete;
    }

    @Override
    protected void onRightClick() {
        dismiss();
        if (listener != null) {
            // The checked state is read even when showCheck hid the box, so the layout's default
            // state is what gets reported then.
            listener.onResult(checkBox.isChecked());
        }
    }

    /**
     * Unlike count and showCheck, the listener is kept only in this field and not in the arguments
     * Bundle.
     */
    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener {
        /**
         * 回调函数
         *
         * @param deleteFile 复选框是否勾选
         */
        void onResult(boolean deleteFile);
    }

}
