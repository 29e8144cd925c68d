/*
 * Click listener that forwards the clicked view to WebFragment2.onReloadClicked. WebFragment2 sets
 * it as its loading view's listener, so clicks on that view trigger a reload.
 */
package com.jy.recorder.fragment;

import android.view.View;

final class WebBackClickListener implements View.OnClickListener {

   private final WebFragment2 webFragment;

   private WebBackClickListener(WebFragment2 webFragment) {
      this.webFragment = webFragment;
   }

   public static View.OnClickListener create(WebFragment2 webFragment) {
      return new WebBackClickListener(webFragment);
   }

   @Override
   public void onClick(View view) {
      this.webFragment.onReloadClicked(view);
   }
}
