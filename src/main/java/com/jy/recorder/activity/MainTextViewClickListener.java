/*
 * Holds only a TextView and no activity. Each click calls the static MainActivity.toggleSelected
 * with that captured view and the clicked view, which may be different views.
 */
package com.jy.recorder.activity;

import android.view.View;
import android.widget.TextView;

final class MainTextViewClickListener implements android.view.View.OnClickListener {
  private final TextView view;

  private MainTextViewClickListener(TextView view) {
    this.view = view;
  }

  public static android.view.View.OnClickListener create(TextView view) {
    return new MainTextViewClickListener(view);
  }

  @Override public void onClick(View v) {
    MainActivity.toggleSelected(view, v);
  }
}
