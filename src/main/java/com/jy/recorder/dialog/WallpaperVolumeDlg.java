/*
 * Asks whether a wallpaper should have sound and reports the choice through
 * WallpaperVolumeListener. It uses BaseDlg2 with a custom body layout and no top margin.
 */
package com.jy.recorder.dialog;

import android.content.Context;
import android.view.View;

import com.jy.recorder.R;

public class WallpaperVolumeDlg extends BaseDlg2 {
    private WallpaperVolumeListener listener;

    public interface WallpaperVolumeListener {
        void onResult(boolean hasVolume);
    }

    public WallpaperVolumeDlg(Context context, WallpaperVolumeListener listener) {
        super(context);
        this.listener = listener;
        // Set in the constructor because BaseDlg2 reads both values only in onCreate, before which
        // they must be in place.
        setTopMarginEnabled(false);
        setContentLayout(R.layout.dialog_wallpaper_volume);
    }

    @Override
    public void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Each choice dismisses first, then reports false for no_volume or true for has_volume.
        // Closing by back or an outside tap reports nothing.
        contentView.findViewById(R.id.no_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperVolumeDlg.this.dismiss();
                if (WallpaperVolumeDlg.this.listener != null) {
                    WallpaperVolumeDlg.this.listener.onResult(false);
                }
            }
        });
        contentView.findViewById(R.id.has_volume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperVolumeDlg.this.dismiss();
                if (WallpaperVolumeDlg.this.listener != null) {
                    WallpaperVolumeDlg.this.listener.onResult(true);
                }
            }
        });
    }
}
