/*
 * Invisible, title-less activity whose only job is to show the system screen-capture consent
 * dialog. start launches it from any context with a request code, and onCreate fires the
 * MediaProjection intent under that code. onActivityResult passes the user's answer to
 * RecordManager and closes the activity.
 */
package com.jy.recorder.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.manager.RecordManager;

public class RecordPermissionActivity extends AppCompatActivity {

    /**
     * Uses the application context with FLAG_ACTIVITY_NEW_TASK, so a caller without an activity,
     * such as a service, can start it; a null context is ignored.
     */
    public static void start(Context context, int request) {
        if (context == null) return;
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, RecordPermissionActivity.class);
        intent.putExtra("request", request);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // 透明/去除阴影
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setDimAmount(0);

        // 702 is used when the extra or the intent is missing, so RecordManager always receives a
        // defined request code.
        int request = 702;
        Intent intent = getIntent();
        if (intent != null) {
            request = intent.getIntExtra("request", 702);
        }

        // MediaProjection exists only from Lollipop on; on older versions the "system too low" tip
        // is shown and the activity closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaProjectionManager mMediaProjectionManager = (MediaProjectionManager) getSystemService(android.content.Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), request);
        } else {
            Toast.makeText(this, getString(R.string.tip_system_too_low), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, a denial included, is passed on unfiltered before finishing, so
        // RecordManager decides from requestCode and resultCode.
        RecordManager.getInstance(this).onScreenCaptureResult(requestCode, resultCode, data);
        finish();
    }
}
