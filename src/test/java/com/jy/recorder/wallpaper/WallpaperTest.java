/*
 * Checks the live video wallpaper from start to finish. A local recording's row opens a preview,
 * and applying it with sound starts the system picker for this app's service. runWallpaper then
 * stands in for the system: it creates the service's engine with its surface, reports the service
 * as the current wallpaper through WallpaperShadow, and lists it as running. The tests then read
 * the engine's MediaPlayer volume after setting the wallpaper, after muting and closing it from
 * the wallpaper settings, and after the app starts again with playback updated.
 */
package com.jy.recorder.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.jy.recorder.AppStart;
import com.jy.recorder.Recording;
import com.jy.recorder.R;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.activity.SettingsActivity;
import com.jy.recorder.activity.VideoActivityTest;
import com.jy.recorder.db.RecordRealmUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * WallpaperShadow answers getWallpaperInfo and clear from its static current field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class WallpaperTest {

    /**
     * Each test starts with media reporting a 1000 ms duration and no preparation delay, so the
     * engine's player can prepare.
     */
    @Before
    public void mediaFramework() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }


    /** The system as it runs the chosen wallpaper: the service's engine, its surface, a running service. */
    private static VideoWallpaperService.VideoWallpaperEngine runWallpaper() throws Exception {
        // The engine is created and given its surface in the order the system uses, onCreate
        // before onSurfaceCreated.
        android.app.Application app = RuntimeEnvironment.getApplication();
        VideoWallpaperService service = Robolectric.buildService(VideoWallpaperService.class).create().get();
        VideoWallpaperService.VideoWallpaperEngine engine = (VideoWallpaperService.VideoWallpaperEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        ComponentName name = new ComponentName(app, VideoWallpaperService.class);
        Intent wallpaper = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        // The first service that answers the wallpaper action in this package becomes the current
        // wallpaper; get(0) throws if the package declares none.
        ResolveInfo resolved = app.getPackageManager().queryIntentServices(wallpaper, PackageManager.GET_META_DATA).get(0);
        WallpaperShadow.current = new WallpaperInfo(app, resolved);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = name;
        // The running-services list then holds only this wallpaper service.
        shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        return engine;
    }

    /** A finger tap on a view inside a list row, as the list's touch listener sees it. */
    private static void tap(RecyclerView list, View v) {
        // The centre of v is converted into the list's coordinates: a list at (0,100) and a 40×40
        // view at (200,300) give x=220 and y=220.
        int[] l = new int[2], c = new int[2];
        list.getLocationInWindow(l);
        v.getLocationInWindow(c);
        float x = c[0] - l[0] + v.getWidth() / 2f, y = c[1] - l[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs posted work without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the engine's private player field and returns the left volume that the media player
     * shadow recorded.
     */
    private static float volume(VideoWallpaperService.VideoWallpaperEngine engine) throws Exception {
        java.lang.reflect.Field f = VideoWallpaperService.VideoWallpaperEngine.class.getDeclaredField("player");
        f.setAccessible(true);
        return shadowOf((MediaPlayer) f.get(engine)).getLeftVolume();
    }

    /**
     * Kept by setWallpaper so a test can go on from the main screen it opened.
     */
    private MainActivity main;

    /** From the launcher: the video tab's row sets its video as the live wallpaper, with sound; the system runs it. */
    private VideoWallpaperService.VideoWallpaperEngine setWallpaper() throws Exception {
        // One local record named wall makes row 0 of the video tab, whose wallpaper icon opens the
        // preview.
        RecordRealmUtil.createRecordEntryDefault(Recording.mp4("wall"), true);
        main = VideoActivityTest.main();
        VideoActivityTest.click(main, R.id.rb_video);
        RecyclerView list = main.findViewById(R.id.rv_recView);
        tap(list, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_wallpaper));
        VideoWallpaperActivity preview = AppStart.next(main, VideoWallpaperActivity.class);

        preview.findViewById(R.id.tv_apply).performClick();
        // has_volume chooses the sound-on option; the picker started for a result must name
        // VideoWallpaperService.
        ShadowDialog.getLatestDialog().findViewById(R.id.has_volume).performClick();
        Intent picker = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(VideoWallpaperService.class.getName(),
                ((ComponentName) picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        // Returning RESULT_OK from the picker finishes the preview before the system side is set
        // up.
        shadowOf(preview).receiveResult(picker, Activity.RESULT_OK, null);
        assertTrue(preview.isFinishing());
        return runWallpaper();
    }

    @Test
    public void localVideoBecomesTheLiveWallpaperWithSound() throws Exception {
        // A volume of 1 shows the wallpaper plays with sound.
        assertEquals(1f, volume(setWallpaper()), 0f);
    }

    @Test
    public void wallpaperSettingsMuteTheRunningWallpaperAndTurnItOff() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        VideoWallpaperService.VideoWallpaperEngine engine = setWallpaper();
        // Tab 7's tv_setting leads through the settings screen to the wallpaper settings, whose
        // leftImg is shown.
        main.switchTab(7);
        VideoActivityTest.click(main, R.id.tv_setting);
        SettingsActivity settings = AppStart.next(main, SettingsActivity.class);
        settings.findViewById(R.id.tv_wallpaper).performClick();
        VWSettingActivity vw = AppStart.next(settings, VWSettingActivity.class);
        assertTrue(vw.findViewById(R.id.leftImg).isShown());

        // The sound box starts checked; clicking it stores sound as off and sets the running
        // engine's volume to 0.
        CompoundButton sound = vw.findViewById(R.id.cb_volume);
        assertTrue(sound.isChecked());
        sound.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WallpaperUtils.getVolume(app));
        assertEquals(0f, volume(engine), 0f);

        // Closing the wallpaper goes through WallpaperManager.clear, which WallpaperShadow turns
        // into no current wallpaper.
        vw.findViewById(R.id.tv_close_wallpaper).performClick();
        assertEquals(null, WallpaperManager.getInstance(app).getWallpaperInfo());
    }

    @Test
    public void startNoticeTurnsTheWallpapersSoundOn() throws Exception {
        VideoWallpaperService.VideoWallpaperEngine engine = setWallpaper();
        // After updatePlayback(false), starting the splash again and idling leaves the engine's
        // volume at 1.
        engine.updatePlayback(false);
        AppStart.splash();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, volume(engine), 0f);
    }
}
