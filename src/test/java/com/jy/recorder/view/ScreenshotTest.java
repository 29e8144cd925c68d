/*
 * Checks the float screenshot button end to end. A shadow feeds the capture ImageReader a frame
 * that is white in its top half and dark in its bottom half. capture taps the button, grants
 * consent when asked, posts one frame to the service's reader surface and waits for the capture
 * thread to finish, returning the PNG at the temp path. The test then checks the image's size and
 * colours, that the preview window stays single, that confirming records and exports the shot,
 * that cancelling deletes it, and that an unwritable screen directory produces neither window nor
 * record.
 */
package com.jy.recorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.ImageReader;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.activity.ExportToAlbumTest;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.db.ScreenRealmUtil;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.manager.RecordManager;
import com.jy.recorder.service.RecService;
import com.jy.recorder.utils.FileUtils2;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * Registering Frame here puts the fake planes under every ImageReader image in this class's tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenshotTest.Frame.class)
public class ScreenshotTest {

    /** The capture device: each frame's one plane holds its top half white and its bottom half dark. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
        /**
         * The shadowed SurfaceImage itself, passed as the enclosing instance when each plane is
         * built.
         */
        @RealObject
        Object image;

        /**
         * Replaces native plane creation: one plane of w×h RGBA pixels, 4 bytes each, with no
         * native buffer behind it.
         */
        @Implementation
        protected Object nativeCreatePlanes(int count, int format, long usage) throws Exception {
            int w = getWidth(), h = getHeight();
            ByteBuffer pixels = ByteBuffer.allocate(w * h * 4);
            // The buffer is big-endian, so 0x202020FF writes bytes 20 20 20 FF, an opaque dark
            // grey in RGBA that reads back from the PNG as 0xFF202020; indices below w*h/2 form
            // the top half.
            for (int i = 0; i < w * h; i++) pixels.putInt(i < w * h / 2 ? 0xFFFFFFFF : 0x202020FF);
            pixels.rewind();
            // Builds the inner plane class by reflection with the image, a row stride of w*4, a
            // pixel stride of 4 and the buffer; this relies on the first declared constructor
            // taking those arguments.
            Class<?> plane = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Constructor<?> make = plane.getDeclaredConstructors()[0];
            make.setAccessible(true);
            Object planes = Array.newInstance(plane, 1);
            Array.set(planes, 0, make.newInstance(image, w * 4, 4, pixels));
            return planes;
        }
    }

    /** The float screenshot button, the capture consent, and one frame on the screen; returns the PNG. */
    private static File capture(MainActivity main, boolean consent) throws Exception {
        // A zero-length drag taps the small window, and the newest window's tv_jieTu starts the
        // screenshot.
        Recording.drag(Recording.lastWindow(), 10, 10, 10, 10);
        Recording.lastWindow().findViewById(R.id.tv_jieTu).performClick();
        AppStart.idle();
        if (consent) Recording.allowCapture();
        // The running service is read from RecordManager's private field, and its reader's surface
        // is given one posted frame, the frame the shot is taken from.
        RecService service = ReflectionHelpers.getField(RecordManager.getInstance(main), "recordService");
        Surface surface = ReflectionHelpers.<ImageReader>getField(service, "imageReader").getSurface();
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        Recording.pass(1);
        // The capture thread releases the virtual display once the PNG is written.
        for (int i = 0; i < 100 && ReflectionHelpers.getField(service, "virtualDisplay") != null; i++) Thread.sleep(20);
        AppStart.idle();
        return new File(com.jy.recorder.utils.AppConfig.tempPath);
    }

    @Test
    public void floatScreenshotButtonSavesTheScreenOrCancels() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // The album provider is registered under the media authority so the export of a confirmed
        // shot lands in Album.added.
        Robolectric.setupContentProvider(ExportToAlbumTest.Album.class, "media");
        MainActivity main = Recording.start();
        // Only the first capture asks for consent; the later captures pass false and still produce
        // a file.
        File png = capture(main, true);
        // Shown a second time while it is up, the window stays one.
        FloatWindowManager.showJieTuWindow(main, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), null);
        assertEquals(1, Recording.windows().stream().filter(FloatJieTuWindowView.class::isInstance).count());
        BufferedImage shot = ImageIO.read(png);
        DisplayMetrics screen = main.getResources().getDisplayMetrics();
        // The screen's shape at a long side of 1280.
        assertEquals(1280, shot.getHeight());
        assertEquals(1280 * screen.widthPixels / screen.heightPixels, shot.getWidth(), 1);
        // Opposite corners check orientation: top-left comes from the white half, bottom-right
        // from the dark half.
        assertEquals(0xFFFFFFFF, shot.getRGB(0, 0));
        assertEquals(0xFF202020, shot.getRGB(shot.getWidth() - 1, shot.getHeight() - 1));
        // bt_sure saves a record titled with the file name minus ".png" and pointing at the PNG,
        // and adds the path to the album.
        Recording.window(FloatJieTuWindowView.class).findViewById(R.id.bt_sure).performClick();
        AppStart.idle();
        assertEquals(png.getPath(), ScreenRealmUtil.getRecordByTitle(png.getName().replace(".png", "")).getFilePath());
        assertTrue(ExportToAlbumTest.Album.added.contains(png.getPath()));

        File second = capture(main, false);
        assertTrue(second.exists());
        assertNotNull(Recording.window(FloatJieTuWindowView.class));
        // bt_cancel deletes the second PNG and adds no record, so the count stays at 1.
        Recording.window(FloatJieTuWindowView.class).findViewById(R.id.bt_cancel).performClick();
        AppStart.idle();
        assertFalse(second.exists());
        assertEquals(1, ScreenRealmUtil.getRecordCount());

        // A PNG that can't be written is neither offered nor saved.
        File screens = new File(FileUtils2.getScreenDir());
        assertTrue(screens.renameTo(new File(screens.getPath() + ".old")) && screens.createNewFile());
        capture(main, false);
        assertNull(Recording.window(FloatJieTuWindowView.class));
        assertEquals(1, ScreenRealmUtil.getRecordCount());
    }
}
