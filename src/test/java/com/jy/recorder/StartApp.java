/*
 * Launches the app under Robolectric with native graphics, skips the first-open agreement, and
 * lets AppStart carry it from the splash screen to MainActivity. It then reports what that screen
 * shows. print and walk go through the decor view tree depth first and print one line per visible
 * text or tappable view. start() then draws the same decor view into a bitmap and writes it as a
 * PNG.
 */
package com.jy.recorder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.db.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: runs the app from its launcher with the replacement server, prints
 * the visible texts and buttons of the screen it lands on and writes a PNG of it.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppStart.startServer();
        // Clearing the first-open flag matters here: on a first open the splash screen stops at
        // the agreement dialog and starts nothing, so main() would not reach the main screen.
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        MainActivity main = AppStart.main(AppStart.splash());
        print(main);
        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out width and height; a zero in either makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Pass -Dscreen.png=path to choose the file; the default path is relative to the working
        // directory.
        String png = System.getProperty("screen.png", "target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png);
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName());
        walk(activity.getWindow().getDecorView());
    }

    private static void walk(View view) {
        // A hidden view, or one with no part on screen, is skipped together with its whole
        // subtree, because the return comes before the recursion.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // CompoundButtons print as tabs, with a star when checked, and other texts print as
            // buttons when clickable. A checked radio button labelled Home prints as "  tab*:
            // Home".
            String kind = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "tab*" : "tab")
                    : view.isClickable() ? "button" : "text";
            System.out.println("  " + kind + ": " + ((TextView) view).getText());
        } else if (view.isClickable() && view.getContentDescription() != null) {
            System.out.println("  button: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i));
            }
        }
    }
}
