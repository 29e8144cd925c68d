/*
 * Asks the user to grant floating-window permission. The right button dismisses the dialog and
 * opens a settings screen chosen by API level.
 */
package com.jy.recorder.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;

import com.jy.recorder.R;

public class FloatWindowPermissionDlg extends BaseDlg {
    public static FloatWindowPermissionDlg initWindow() {
        return new FloatWindowPermissionDlg();
    }

    @Override
    protected int getLayoutRes() {
        return -1;
    }

    @Override
    protected void onContentViewCreated(View view) {
        setTitle("设置悬浮窗");
        // Html.fromHtml renders the font tag, so part of the message shows in red.
        setContent(Html.fromHtml("vivo机型下<font color='#ff0000'>回桌面悬浮窗会被系统隐藏</font>，需要给予悬浮窗权限才能正常在桌面显示"));
        setLeftText(getString(R.string.cancel));
        setRightText("去设置");
    }

    @Override
    protected void onRightClick() {
        dismiss();
        // Below API 23, a fixed component in another package is started with a MAIN/LAUNCHER
        // intent. From API 23 on, the system settings details page for this app's package opens,
        // with flag 268435456 (FLAG_ACTIVITY_NEW_TASK).
        if (Build.VERSION.SDK_INT < 23) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity"));
            startActivity(intent);
            return;
        }
        Intent intent2 = new Intent();
        intent2.addFlags(268435456);
        intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent2.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        startActivity(intent2);
    }
}
