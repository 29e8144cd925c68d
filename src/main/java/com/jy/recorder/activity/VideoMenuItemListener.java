/*
 * Lets a MenusPopupDialog menu selection reach VideoActivity$1.onMenuSelected. The selected
 * position is forwarded untouched.
 */
package com.jy.recorder.activity;

import com.jy.recorder.dialog.MenusPopupDialog;

final class VideoMenuItemListener implements MenusPopupDialog.MenuItemListener {
	/**
	 * Held for the listener's lifetime and set only through create.
	 */
	private final VideoActivity$1 video;

	private VideoMenuItemListener(VideoActivity$1 video) {
		this.video = video;
	}

	public static MenusPopupDialog.MenuItemListener create(VideoActivity$1 video) {
		return new VideoMenuItemListener(video);
	}

  private static MenusPopupDialog.MenuItemListener createInternal(VideoActivity$1 video) {
    return new VideoMenuItemListener(video);
  }

	@Override
	public void onItemSelected(int postion) {
		// No range check is done here; any position reported by the dialog is passed on.
		video.onMenuSelected(postion);
	}
}
