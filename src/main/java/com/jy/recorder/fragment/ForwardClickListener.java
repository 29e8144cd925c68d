/*
 * Turns a View click into a call on the owning WebFragment: onClick hands the clicked view to
 * onBackClicked and keeps no state of its own.
 */
package com.jy.recorder.fragment;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

   private final WebFragment owner;

   private ForwardClickListener(WebFragment owner) {
      this.owner = owner;
   }

   public static View.OnClickListener create(WebFragment owner) {
      return new ForwardClickListener(owner);
   }

   @Override
   public void onClick(View view) {
      this.owner.onBackClicked(view);
   }
}
