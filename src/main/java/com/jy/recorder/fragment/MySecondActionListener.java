/*
 * DialogUtils click callback bound to a MyFragment. Every onClick calls selectHighQuality on it,
 * and no data is passed on from the dialog.
 */
package com.jy.recorder.fragment;

import com.jy.recorder.manager.DialogUtils;

final class MySecondActionListener implements DialogUtils.ClickCallback {

   private final MyFragment fragment;

   private MySecondActionListener(MyFragment fragment) {
      this.fragment = fragment;
   }

   public static DialogUtils.ClickCallback create(MyFragment fragment) {
      return new MySecondActionListener(fragment);
   }

   @Override
   public void onClick() {
      this.fragment.selectHighQuality();
   }
}
