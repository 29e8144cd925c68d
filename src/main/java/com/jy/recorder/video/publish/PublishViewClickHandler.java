package com.jy.recorder.video.publish;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener that forwards every click to the activity's onHandlerViewClick. It holds a strong
 * reference to the activity as long as it is attached.
 */
final class PublishViewClickHandler implements View.OnClickListener {
  private final PublishActivity activity;

  private PublishViewClickHandler(PublishActivity activity) {
    this.activity = activity;
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    activity.onHandlerViewClick(view);
  }

  public static View.OnClickListener create(PublishActivity activity) {
    return new PublishViewClickHandler(activity);
  }

  private static View.OnClickListener newInstance(PublishActivity activity) {
    return new PublishViewClickHandler(activity);
  }
}
