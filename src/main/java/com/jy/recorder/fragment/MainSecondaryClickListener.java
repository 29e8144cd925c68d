/*
 * Click listener that passes each clicked view on to MainFragment.onVoiceClick. The fragment
 * reference is fixed at creation, and the listener keeps no other state.
 */
package com.jy.recorder.fragment;

import android.view.View;

final class MainSecondaryClickListener implements View.OnClickListener {

   private final MainFragment fragment;

   private MainSecondaryClickListener(MainFragment fragment) {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(MainFragment fragment) {
      return new MainSecondaryClickListener(fragment);
   }

   @Override
   public void onClick(View view) {
      this.fragment.onVoiceClick(view);
   }
}
