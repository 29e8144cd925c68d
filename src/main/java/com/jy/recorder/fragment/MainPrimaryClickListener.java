/*
 * Click listener that forwards the clicked view to the bound MainFragment's onZhuBoClick.
 * Instances come only from create, because the constructor is private.
 */
package com.jy.recorder.fragment;

import android.view.View;

final class MainPrimaryClickListener implements View.OnClickListener {

   private final MainFragment fragment;

   private MainPrimaryClickListener(MainFragment fragment) {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(MainFragment fragment) {
      return new MainPrimaryClickListener(fragment);
   }

   @Override
   public void onClick(View view) {
      this.fragment.onZhuBoClick(view);
   }
}
