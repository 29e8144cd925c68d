/*
 * Adapts AgentWebActivity to View.OnClickListener. Each click goes to the activity's onBackClick
 * with the clicked view, and the listener does nothing else.
 */
package com.jy.recorder.activity;

import android.view.View;

final class AgentWebClickListener implements android.view.View.OnClickListener {
  private final AgentWebActivity activity;

  private AgentWebClickListener(AgentWebActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(AgentWebActivity activity) {
    return new AgentWebClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onBackClick(v);
  }
}
