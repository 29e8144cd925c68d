/*
 * DialogUtils click callback that calls onSuperPaid on the MainFragment it was created for. It
 * takes no input, so every click makes the same call.
 */
package com.jy.recorder.fragment;

import com.jy.recorder.manager.DialogUtils;

final class MainSecondActionListener implements DialogUtils.ClickCallback {

   private final MainFragment fragment;

   private MainSecondActionListener(MainFragment fragment) {
      this.fragment = fragment;
   }

   public static DialogUtils.ClickCallback create(MainFragment fragment) {
      return new MainSecondActionListener(fragment);
   }

   @Override
   public void onClick() {
      this.fragment.onSuperPaid();
   }
}
