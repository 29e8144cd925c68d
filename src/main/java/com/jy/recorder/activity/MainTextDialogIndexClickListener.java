/*
 * Captures a MainActivity, a TextView, a CommonDialog and an int index. On click it hands all
 * four, plus the clicked view, to onAgreeClick.
 */
package com.jy.recorder.activity;

import android.view.View;
import android.widget.TextView;

import com.jy.recorder.dialog.CommonDialog;

final class MainTextDialogIndexClickListener implements View.OnClickListener {
  private final MainActivity activity;
  /**
   * Distinct from the clicked view v. Both reach onAgreeClick, with this captured TextView passed
   * first.
   */
  private final TextView textView;
  private final CommonDialog dialog;
  /**
   * Captured at creation and never updated by this class.
   */
  private final int index;

  private MainTextDialogIndexClickListener(MainActivity activity, TextView textView, CommonDialog dialog, int index) {
    this.activity = activity;
    this.textView = textView;
    this.dialog = dialog;
    this.index = index;
  }

  public static View.OnClickListener create(MainActivity activity, TextView textView, CommonDialog dialog, int index) {
    return new MainTextDialogIndexClickListener(activity, textView, dialog, index);
  }

  @Override public void onClick(View v) {
    activity.onAgreeClick(textView, dialog, index, v);
  }
}
