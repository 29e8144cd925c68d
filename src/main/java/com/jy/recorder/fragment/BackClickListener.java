/*
 * Turns a view click into a call of onBackClicked on the WebFragment2 it was built for. The
 * private constructor means instances come only from the static factory.
 */
package com.jy.recorder.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  private final WebFragment2 fragment;

  private BackClickListener(WebFragment2 fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener of(WebFragment2 fragment) {
    return new BackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClicked(view);
  }
}
