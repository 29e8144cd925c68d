// Stand-in for ImmersionBar: collects status and navigation bar settings for an activity's window
// and applies them with init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private Integer statusColor;
    private Integer navigationColor;
    private boolean darkFont;
    private boolean fullScreen;
    private Boolean fitsSystemWindows;

    ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Status bar colour (resource id). */
    public ImmersionBar statusBarColor(int colorRes) {
        statusColor = activity.getResources().getColor(colorRes);
        return this;
    }

    /** Status bar colour ("#rrggbb"). */
    public ImmersionBar statusBarColor(String color) {
        statusColor = Color.parseColor(color);
        return this;
    }

    /** Transparent status bar. */
    public ImmersionBar transparentStatusBar() {
        statusColor = Color.TRANSPARENT;
        return this;
    }

    /** Hides the status bar. */
    public ImmersionBar fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /** Whether the content keeps clear of the system bars. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** Transparent navigation bar. */
    public ImmersionBar transparentNavigationBar() {
        navigationColor = Color.TRANSPARENT;
        return this;
    }

    /** Navigation bar colour (resource id). */
    public ImmersionBar navigationBarColor(int colorRes) {
        navigationColor = activity.getResources().getColor(colorRes);
        return this;
    }

    /** Dark status bar text and icons, for a light status bar. */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** Applies the settings to the window. */
    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusColor != null) window.setStatusBarColor(statusColor);
        if (navigationColor != null) window.setNavigationBarColor(navigationColor);
        if (fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View content = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (fitsSystemWindows != null && content != null) content.setFitsSystemWindows(fitsSystemWindows);
    }

    /** Called when the activity closes; nothing is held for it here, so nothing is released. */
    public void destroy() {
    }
}
