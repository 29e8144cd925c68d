/*
 * Explains which runtime permissions are about to be requested, then asks the system for them and
 * reports the outcome through a Callback. showDialog first filters out permissions already granted
 * and calls allowed() at once when none remain or the device is below API 23. The activity must
 * forward its permission result to checkResult, which finds the pending dialog through the static
 * payDialog field and calls allowed() or refused() with the denied ones. Pressing back reports
 * every listed permission as refused.
 */
package com.jy.recorder.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.recorder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHintDialog extends Dialog {

    private LinearLayout llPermission;

    /**
     * Holds the dialog whose request is pending; it stays set after the dialog is dismissed so
     * checkResult can still reach it, and allow or refuse clear it.
     */
    private static PermissionHintDialog payDialog;

    private TextView tvEnsure;

    private Activity mContext;
    private Callback mCallback;

    private String[] mPermissions;

    /**
     * Row labels per permission; the fixed defaults are overwritten with localized strings each
     * time a dialog is created, and a permission with no entry gets a row with no text.
     */
    private static Map<String, String> permissionsName = new HashMap<>();

    static {
        permissionsName.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "获取存储权限");
        permissionsName.put(Manifest.permission.CAMERA, "获取相机权限");
        permissionsName.put(Manifest.permission.RECORD_AUDIO, "获取麦克风权限");
    }

    public static final int PERMISSION_CODE = 1024;

    private PermissionHintDialog(@NonNull Activity context, String[] permissions, Callback callback) {
        super(context, R.style.Dialog_All_Width);
        mContext = context;
        mPermissions = permissions;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_permission);
        getWindow().setGravity(Gravity.CENTER);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Centred and 80% of the display width, e.g. 900 px on a 1125 px wide screen.
        lp.width = (int) (d.getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度为自适应
        this.getWindow().setAttributes(lp);
        setCancelable(true);


        permissionsName.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, mContext.getString(R.string.get_storage_permission));
        permissionsName.put(Manifest.permission.CAMERA, mContext.getString(R.string.get_camera_permission));
        permissionsName.put(Manifest.permission.RECORD_AUDIO, mContext.getString(R.string.get_microphone_permission));

        initView();
    }

    private void initView() {
        tvEnsure = (TextView) findViewById(R.id.tv_ensure);
        llPermission = (LinearLayout) findViewById(R.id.ll_permission);

        // Adds one checked row per permission still missing, in the order given.
        for (String permission : mPermissions) {
            TextView textView = new TextView(mContext);
            textView.setText(permissionsName.get(permission));
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(16);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dia_checked);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setCompoundDrawablePadding(20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0,30);
            llPermission.addView(textView,layoutParams);
        }

        tvEnsure.setOnClickListener(v -> {
            // Dismissing does not clear payDialog, so the result of requestPermissions can still
            // be routed back to this dialog.
            dismiss();
            // requestPermissions needs API 23, which holds here because checkPermissions returns
            // null below it and no dialog is created.
            mContext.requestPermissions(mPermissions, PERMISSION_CODE);
        });
    }

    public static void showDialog(Activity context, String[] permissions, Callback callback) {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
            payDialog = null;
        }
        // Leaves only ungranted permissions; null means there is nothing to ask for.
        permissions = checkPermissions(context, permissions);
        if (permissions == null || permissions.length == 0) {
            if (callback != null) {
                callback.allowed();
            }
            return;
        }
        payDialog = new PermissionHintDialog(context, permissions, callback);
        payDialog.show();
    }

    /**
     * Fed the arrays from the activity's permission result; with no pending dialog it does
     * nothing. Permissions are matched to grantResults by index, and an empty grantResults counts
     * as all allowed.
     */
    public static void checkResult(int requestCode, String[] permissions, int[] grantResults) {
        if (payDialog == null) {
            return;
        }
        List<String> list = new ArrayList();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                list.add(permissions[i]);
            }
        }
        if (list.isEmpty()) {
            if (payDialog != null) {
                payDialog.allow();
            }
        } else {
            String[] a = new String[list.size()];
            list.toArray(a);
            if (payDialog != null) {
                payDialog.refuse(a);
            }
        }
    }

    /**
     * Clears the static reference first, so a later checkResult with no new dialog does nothing.
     */
    public void refuse(String[] permissions) {
        payDialog = null;
        if (mCallback != null) {
            mCallback.refused(permissions);
        }
    }

    public void allow() {
        payDialog = null;
        if (mCallback != null) {
            mCallback.allowed();
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so null is returned and showDialog
     * treats everything as allowed.
     */
    private static String[] checkPermissions(Activity context, String[] permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return null;
        }

        List<String> list = new ArrayList();

        for (int i = 0; i < permissions.length; i++) {
            if (context.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                list.add(permissions[i]);
            }
        }
        if (list.isEmpty()) {
            return null;
        } else {
            String[] a = new String[list.size()];
            list.toArray(a);
            return a;
        }
    }

    /**
     * Only dismisses; payDialog stays set, so a later checkResult still reaches this dialog.
     */
    public static void dismissDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog and reports every listed permission as refused without asking the
        // system; payDialog is left set.
        super.onBackPressed();
        if (mCallback != null) {
            mCallback.refused(mPermissions);
        }
    }

    public interface Callback {
        void allowed();

        void refused(String[] permissions);
    }
}
