/*
 * Dialog click callback bound to one MainFragment. Each onClick from DialogUtils calls the
 * fragment's onHighPaid with no arguments, and the listener holds nothing else.
 */
package com.jy.recorder.fragment;

import com.jy.recorder.manager.DialogUtils;

final class MainFirstActionListener implements DialogUtils.ClickCallback {

   private final MainFragment fragment;

   private MainFirstActionListener(MainFragment fragment) {
      this.fragment = fragment;
   }

   public static DialogUtils.ClickCallback create(MainFragment fragment) {
      return new MainFirstActionListener(fragment);
   }

   @Override
   public void onClick() {
      this.fragment.onHighPaid();
   }
}
