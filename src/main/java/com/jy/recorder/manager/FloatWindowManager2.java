package com.jy.recorder.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The overlay (floating window) permission: its check and the settings pages that grant it.
 */
public class FloatWindowManager2 {

    /** Request code of the overlay settings page; MainActivity.onActivityResult reads it. */
    public static final int REQUEST_FLOAT_PERMISSION = 424;

    public static boolean hasFloatPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Opens the overlay settings page of this app, for a result (424) from an activity. */
    public static void openFloatPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_FLOAT_PERMISSION);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** vivo keeps the overlay switch in its own permission manager; elsewhere the system page. */
    public static void openVivoFloatSettings(Context context) {
        Intent intent = new Intent().setClassName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
                .putExtra("packagename", context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            openFloatPermissionSettings(context);
        }
    }

    /** Opens this app's details page, where the camera permission is switched. */
    public static void openCameraPermissionSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
