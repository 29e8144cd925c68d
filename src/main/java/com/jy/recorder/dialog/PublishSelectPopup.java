/*
 * Bottom popup offering two ways to choose a video to publish: from the album, or by recording
 * with the camera. Each path ends by opening EditVideoActivity in publish mode for the chosen
 * file. show2 dims the host activity's window before showing, and the overridden dismiss undoes
 * it, so every way of closing the popup restores the window. The camera path first asks for
 * camera, storage and audio permissions, and clears AppConfig.isPaused, if set, before recording.
 */
package com.jy.recorder.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cgfay.cameralibrary.activity.CameraActivity;
import com.jy.recorder.R;
import com.jy.recorder.activity.EditVideoActivity;
import com.jy.recorder.activity.ImportVideoActivity;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.manager.RecordFileLoader;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.view.PermissionHintDialog;

import java.util.List;

public class PublishSelectPopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;

    public PublishSelectPopup(Activity activity) {
        this.activity = activity;
        View view = View.inflate(activity, R.layout.dialog_select_publish, null);
        setContentView(view);

        view.findViewById(R.id.tv_album).setOnClickListener(this);
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // An empty background together with focus and outside touch lets an outside tap or the
        // back key close the popup through dismiss.
        setAnimationStyle(R.style.popwindow_anim_style);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Closing first restores the activity's brightness whichever item was tapped, so the
        // cancel item needs no case of its own.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_album:
                ImportVideoActivity.start(activity, 1, new RecordFileLoader.RecordLoadCallback() {
                    @Override
                    public void onRecordsLoaded(List<RecordFileModel> models) {
                        // Only the first loaded record goes on to the editor.
                        startEditVideo(models.get(0));
                    }
                });
                break;
            case R.id.tv_camera:
                PermissionHintDialog.showDialog(activity, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                }, new PermissionHintDialog.Callback() {
                    @Override
                    public void allowed() {
                        // If the flag was set, it is cleared, event 170 is posted on the app's
                        // EventBus and a toast is shown, all before the camera opens.
                        if (AppConfig.isPaused) {//如果原来是暂停的
                            AppConfig.isPaused = false;
                            EventBus.getInstance().post(Integer.valueOf(170));
                            Toast.makeText(activity, activity.getString(R.string.off_live_shot), Toast.LENGTH_SHORT).show();
                        }

                        CameraActivity.start(activity, new CameraActivity.OnVideoRecordedListener() {
                            @Override
                            public void onVideoRecorded(String path) {
                                // The recorded file is registered with a default record entry, and
                                // the flag is true when this runs outside the main process. The
                                // returned model's path is what the editor opens.
                                RecordFileModel model = RecordRealmUtil.createRecordEntryDefault(path, !DeviceUtils3.isMainProcess());
                                startEditVideo(model);
                            }
                        });
                    }

                    @Override
                    public void refused(String[] permissionDenied) {
                        // Shows a toast through a helper that posts it on the UI thread. Nothing
                        // else happens, and the popup is already closed.
                        CommonUtils.showToastOnUiThread(activity.getString(R.string.lacks_necessary_permissions));
                    }
                });
                break;
        }
    }

    /**
     * Opens the editor with the internal action, func 1 and isPublish true, and passes only the
     * model's file path.
     */
    private void startEditVideo(RecordFileModel model) {
        Intent intent = new Intent(activity, EditVideoActivity.class);
        intent.setAction("EditVideoActivity.INTERNAL_ACTION");
        intent.putExtra("func", 1);
        intent.putExtra("path", model.getFilePath());
        intent.putExtra("isPublish", true);
        activity.startActivity(intent);
    }

    /**
     * Sets the activity window's alpha to 0.5, then shows the popup at the bottom of the window
     * that holds view. dismiss sets the alpha back to 1.
     */
    public void show2(View view) {
        //设置背景颜色变暗
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        //设置菜单显示的位置
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // Runs on every close path, so the alpha is reset even when the popup closes from an
        // outside tap.
        super.dismiss();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
