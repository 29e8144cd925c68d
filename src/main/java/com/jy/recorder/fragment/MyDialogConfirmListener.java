/*
 * Click listener bound to a MyFragment and one AlertDialog. On each click it calls
 * selectLowQuality, passing that dialog and the clicked view.
 */
package com.jy.recorder.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class MyDialogConfirmListener implements View.OnClickListener {

   private final MyFragment fragment;
   /**
    * Captured at creation, so the fragment gets back the same dialog this listener was built for.
    */
   private final AlertDialog dialog;


   private MyDialogConfirmListener(MyFragment fragment, AlertDialog dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
   }

   public static View.OnClickListener create(MyFragment fragment, AlertDialog dialog) {
      return new MyDialogConfirmListener(fragment, dialog);
   }

   @Override
   public void onClick(View view) {
      this.fragment.selectLowQuality(this.dialog, view);
   }

}
