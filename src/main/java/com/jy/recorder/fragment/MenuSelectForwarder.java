/*
 * Relays a popup menu choice to VideoFragment.MenuHandler. The index selected in MenusPopupDialog
 * goes unchanged to handleMenuSelection, so the meaning of each index and any range check rest
 * with the handler.
 */
package com.jy.recorder.fragment;

import com.jy.recorder.dialog.MenusPopupDialog;

final class MenuSelectForwarder implements MenusPopupDialog.MenuItemListener {

   private final VideoFragment.MenuHandler owner;

   private MenuSelectForwarder(VideoFragment.MenuHandler owner) {
      this.owner = owner;
   }

   public static MenusPopupDialog.MenuItemListener create(VideoFragment.MenuHandler owner) {
      return new MenuSelectForwarder(owner);
   }

   @Override
   public void onItemSelected(int index) {
      this.owner.handleMenuSelection(index);
   }
}
