/*
 * Dialog that edits a file name, prefilled with the given text, and reports the accepted name or a
 * cancel to its RenameListener. Saving needs a trimmed name of 1 to 14 characters made only of
 * letters, digits, CJK ideographs, hyphens or underscores. Any failure shows a toast and keeps the
 * dialog open.
 */
package com.jy.recorder.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.utils.DeviceUtils3;

public class RenameDlg extends BaseDlg {

    private static final String ARG_INPUT = "input";

    private EditText nameInput;
    private RenameListener listener;

    public static RenameDlg newInstance(String input) {
        RenameDlg dlg = new RenameDlg();
        Bundle args = new Bundle();
        args.putString(ARG_INPUT, input);
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        setTitle(getString(R.string.dialog_update_file_name));
        setContentVisibility(View.GONE);
        setLeftText(getString(R.string.cancel));
        setRightText(getString(R.string.save));

        nameInput = contentView.findViewById(R.id.et_name);
        nameInput.setText(getArguments().getString(ARG_INPUT));
        // Puts the cursor after the prefilled text so typing appends to it.
        nameInput.setSelection(nameInput.getText().length());
        DeviceUtils3.setNameFilter(nameInput);
    }

    @Override
    protected void onRightClick() {
        String input = nameInput.getText().toString().trim();
        // Length is checked before characters. An empty or 15-character name gets the file-name
        // tip, while "clip 1" passes the length check but fails on its inner space, which trim
        // doesn't remove.
        if (!TextUtils.isEmpty(input) && input.length() <= 14) {
            if (!isValidName(input)) {
                Toast.makeText(getContext(), getString(R.string.cannot_contain_special_characters), Toast.LENGTH_SHORT).show();
                return;
            }
            // Dismissing first hides the keyboard before the listener reacts to the new name.
            dismiss();
            if (listener != null) {
                listener.onRename(input);
            }
            return;
        }
        Toast.makeText(getContext(), getResources().getString(R.string.tip_file_name), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onLeftClick() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private boolean isValidName(String name) {
        String check = "^[a-z0-9A-Z\u4e00-\u9fa5\\-_]+$";
        return name.matches(check);
    }

    public void setListener(RenameListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Uses nameInput's window token to hide the keyboard, so it relies on onContentViewCreated
        // having run.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
        super.dismiss();
    }

    public interface RenameListener {
        void onRename(String newName);

        void onCancel();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dlg_rename;
    }
}
