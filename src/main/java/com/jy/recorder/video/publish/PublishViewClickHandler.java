package com.jy.recorder.video.publish;

import android.view.View;

/**
 * Click listener that forwards every click to the activity's onAgreementConfirmed. It holds a strong
 * reference to the activity as long as it is attached.
 */
final class PublishViewClickHandler implements View.OnClickListener {
  private final PublishActivity activity;

  private PublishViewClickHandler(PublishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onAgreementConfirmed(view);
  }

  public static View.OnClickListener create(PublishActivity activity) {
    return new PublishViewClickHandler(activity);
  }

  private static View.OnClickListener newInstance(PublishActivity activity) {
    return new PublishViewClickHandler(activity);
  }
}
