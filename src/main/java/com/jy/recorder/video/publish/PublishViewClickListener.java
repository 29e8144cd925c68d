package com.jy.recorder.video.publish;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener that forwards every click to the activity's onListenerViewClick. It holds a
 * strong reference to the activity as long as it is attached.
 */
final class PublishViewClickListener implements View.OnClickListener {
  private final PublishActivity activity;

  private PublishViewClickListener(PublishActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    activity.onListenerViewClick(view);
  }

  public static View.OnClickListener create(PublishActivity activity) {
    return new PublishViewClickListener(activity);
  }

  private static View.OnClickListener newInstance(PublishActivity activity) {
    return new PublishViewClickListener(activity);
  }
}
