package com.jy.recorder.video.publish;

import android.view.View;

/**
 * Click listener that forwards every click to the activity's openAuditSpecification. It holds a
 * strong reference to the activity as long as it is attached.
 */
final class PublishViewClickListener implements View.OnClickListener {
  private final PublishActivity activity;

  private PublishViewClickListener(PublishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.openAuditSpecification(view);
  }

  public static View.OnClickListener create(PublishActivity activity) {
    return new PublishViewClickListener(activity);
  }

  private static View.OnClickListener newInstance(PublishActivity activity) {
    return new PublishViewClickListener(activity);
  }
}
