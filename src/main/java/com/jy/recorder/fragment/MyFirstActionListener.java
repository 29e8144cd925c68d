/*
 * DialogUtils click callback that calls selectSuperQuality on its MyFragment. It passes no
 * arguments, so the fragment decides everything that follows the click.
 */
package com.jy.recorder.fragment;

import com.jy.recorder.manager.DialogUtils;

final class MyFirstActionListener implements DialogUtils.ClickCallback {

   private final MyFragment fragment;

   private MyFirstActionListener(MyFragment fragment) {
      this.fragment = fragment;
   }

   public static DialogUtils.ClickCallback create(MyFragment fragment) {
      return new MyFirstActionListener(fragment);
   }

   @Override
   public void onClick() {
      this.fragment.selectSuperQuality();
   }
}
