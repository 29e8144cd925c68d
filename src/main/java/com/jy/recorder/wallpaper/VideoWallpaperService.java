/*
 * At creation, each engine reads the saved path and sound flag and registers for three broadcasts.
 * When its surface appears, it starts a looping MediaPlayer on it. A new-video broadcast replaces
 * the path and sound and restarts the player. A volume broadcast updates the stored flag and the
 * live player, and the third action turns the sound fully on without changing the flag. Hiding the
 * wallpaper pauses it, and showing it resumes with the stored flag. The player is released when
 * the surface or the engine is destroyed.
 */
package com.jy.recorder.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.jy.recorder.wallpaper.multiprocesssp.MultiprocessSharedPreferences;

import java.io.IOException;

/**
 * Live wallpaper: plays the chosen video, looped, on the wallpaper surface. The video and its
 * volume come from the "wallpaper" preferences and from the broadcasts WallpaperUtils sends.
 */
public class VideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoWallpaperEngine();
    }

    class VideoWallpaperEngine extends Engine {
        private MediaPlayer player;
        private String filePath;
        private boolean volume;

        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "com.jy.recorder.video.request":
                        filePath = intent.getStringExtra("extra_file_path");
                        volume = intent.getBooleanExtra("extra_volume", false);
                        startPlayer();
                        break;
                    case "com.jy.recorder.video.set_wallpaper_volume":
                        volume = intent.getBooleanExtra("extra_volume", false);
                        updatePlayback(volume);
                        break;
                    // The filter admits only three actions, so the temporary-volume action is the
                    // one that lands here.
                    default:
                        // Sound on until the wallpaper is next shown; the saved setting stays.
                        updatePlayback(true);
                        break;
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Values saved before this engine existed are read here; later changes arrive by
            // broadcast.
            SharedPreferences sp = MultiprocessSharedPreferences.getSharedPreferences(VideoWallpaperService.this, "wallpaper");
            filePath = sp.getString("extra_file_path", null);
            volume = sp.getBoolean("extra_volume", false);
            IntentFilter filter = new IntentFilter("com.jy.recorder.video.request");
            filter.addAction("com.jy.recorder.video.set_wallpaper_volume");
            filter.addAction("com.jy.recorder.video.set_wallpaper_temporary_volume");
            registerReceiver(receiver, filter);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            startPlayer();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Visibility changes with no player, before a surface or after a failed start, are
            // ignored.
            if (player == null) {
                return;
            }
            if (visible) {
                // Reapplying the stored flag ends any temporary sound-on from the default case.
                updatePlayback(volume);
                player.start();
            } else {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            releasePlayer();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            unregisterReceiver(receiver);
            releasePlayer();
        }

        void updatePlayback(boolean volume) {
            if (player != null) {
                // Sound is all or nothing: full level on both channels, or silent playback that
                // keeps running.
                float level = volume ? 1f : 0f;
                player.setVolume(level, level);
            }
        }

        private void startPlayer() {
            // The earlier player is released first, so each request or new surface leaves at most
            // one player.
            releasePlayer();
            // With no saved path, nothing plays until a request broadcast supplies one.
            if (filePath == null || getSurfaceHolder().getSurface() == null) {
                return;
            }
            player = new MediaPlayer();
            try {
                player.setSurface(getSurfaceHolder().getSurface());
                player.setDataSource(filePath);
                player.setLooping(true);
                updatePlayback(volume);
                // prepare is synchronous and blocks the calling thread until the file is ready.
                player.prepare();
                player.start();
            } catch (IOException e) {
                // On an I/O failure the half-built player is released, leaving player null.
                e.printStackTrace();
                releasePlayer();
            }
        }

        private void releasePlayer() {
            if (player != null) {
                player.release();
                // The null checks elsewhere depend on this to skip a released player.
                player = null;
            }
        }
    }
}
