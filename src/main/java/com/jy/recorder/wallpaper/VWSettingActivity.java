/*
 * Sets up a toolbar with back and a sound checkbox that starts from the saved volume and writes
 * each toggle back through WallpaperUtils. It also has a close entry whose click, through
 * VWSettingClickListener, clears the wallpaper.
 */
package com.jy.recorder.wallpaper;

import android.view.View;
import android.widget.CompoundButton;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;

/**
 * Wallpaper settings: the video wallpaper's sound, and turning the wallpaper off.
 */
public class VWSettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_vw_setting;
    }

    @Override
    public void initViews() {
        setToolbarHidden(false);
        setToolbarTitle(getString(R.string.wallpaper));
        setLeftImage(R.drawable.ic_back, 0, (v) -> finish());
        CompoundButton volume = findViewById(R.id.cb_volume);
        // The checkbox is set before the listener is attached, so loading the saved state does not
        // write it back.
        volume.setChecked(WallpaperUtils.getVolume(this));
        volume.setOnCheckedChangeListener((button, checked) -> WallpaperUtils.setWallpaperVolume(this, checked));
        findViewById(R.id.tv_close_wallpaper).setOnClickListener(VWSettingClickListener.create(this));
    }

    void onCloseWallpaperClick(View view) {
        WallpaperUtils.clearWallpaper(this);
    }
}
