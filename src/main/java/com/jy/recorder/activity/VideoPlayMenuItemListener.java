/*
 * Connects a MenusPopupDialog item selection to VideoPlayActivity.onMenuClick. The chosen position
 * goes straight through, and instances come from the static create factory.
 */
package com.jy.recorder.activity;

import com.jy.recorder.dialog.MenusPopupDialog;

final class VideoPlayMenuItemListener implements MenusPopupDialog.MenuItemListener {
  /**
   * Final reference, so every selection goes to the activity given at creation.
   */
  private final VideoPlayActivity activity;

  private VideoPlayMenuItemListener(VideoPlayActivity activity) {
    this.activity = activity;
  }

  public static MenusPopupDialog.MenuItemListener create(VideoPlayActivity activity) {
    return new VideoPlayMenuItemListener(activity);
  }

  private static MenusPopupDialog.MenuItemListener createInternal(VideoPlayActivity activity) {
    return new VideoPlayMenuItemListener(activity);
  }

  @Override
  public void onItemSelected(int postion) {
    // The position is not validated here; the activity method handles whatever index arrives.
    activity.onMenuClick(postion);
  }
}
