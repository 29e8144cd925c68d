/*
 * A spinner progress dialog without a title; only the one-argument constructor blocks
 * outside-touch dismissal and sets the loading message.
 */
package com.jy.recorder.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.jy.recorder.R;

public class WaitDialog extends ProgressDialog {

	public WaitDialog(Context context) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		setMessage(context.getString(R.string.data_loading));
	}

	public WaitDialog(Context context, int theme) {
		super(context, theme);
	}
}
