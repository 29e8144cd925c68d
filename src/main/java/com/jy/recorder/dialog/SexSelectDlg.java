/*
 * Lets the user choose between two genders, coded 1 and 2, in a dialog built on BaseDlg2. The
 * constructor stores the starting code and the listener. onContentViewCreated wires the two rows
 * and ticks the matching radio, and a row tap updates the code, reports it to the listener and
 * closes the dialog.
 */
package com.jy.recorder.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.jy.recorder.R;

public class SexSelectDlg extends BaseDlg2 implements View.OnClickListener {
    private int gender;

    private RadioButton manRadio;

    private RadioButton womanRadio;

    private OnGenderSelectedListener listener;

    public SexSelectDlg(Context ctx, int gender, OnGenderSelectedListener listener) {
        super(ctx);
        setTitleRes(R.string.gender);
        setContentLayout(R.layout.dialog_sex_select);
        this.gender = gender;
        this.listener = listener;
    }

    @Override
    public void onContentViewCreated(View contentView) {
        findViewById(R.id.rl_man).setOnClickListener(this);
        findViewById(R.id.rl_woman).setOnClickListener(this);
        manRadio = (RadioButton) findViewById(R.id.rb_man);
        womanRadio = (RadioButton) findViewById(R.id.rb_woman);
        // The radios do not take taps themselves, so all selection goes through the row listeners
        // and updateGender.
        manRadio.setClickable(false);
        womanRadio.setClickable(false);

        updateGender(gender);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        // A tap on any other view skips the update but still reports the current code and
        // dismisses.
        switch (view.getId()) {
            case R.id.rl_man:
                updateGender(1);
                break;
            case R.id.rl_woman:
                updateGender(2);
                break;
        }

        if (listener != null) {
            listener.onGenderSelected(gender);
        }

        dismiss();
    }

    private void updateGender(int gender) {
        this.gender = gender;
        // A code other than 1 or 2, such as 0, is still stored but leaves both radios as they
        // were.
        switch (gender) {
            case 1:
                manRadio.setChecked(true);
                womanRadio.setChecked(false);
                break;
            case 2:
                manRadio.setChecked(false);
                womanRadio.setChecked(true);
                break;
        }
    }

    public interface OnGenderSelectedListener {
        void onGenderSelected(int idx);
    }
}
