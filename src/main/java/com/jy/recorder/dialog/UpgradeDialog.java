/*
 * Presents an app update prompt whose title, buttons and actions depend on the integer state of
 * the update info. States 1 and 5 ask for storage permission and download the package inside the
 * dialog, showing progress and then an install button. State 5 is a forced update that cannot be
 * dismissed and offers to exit the app instead. State 3 opens the update URL with a view intent,
 * and state 4 hands the download to the background service. The constructor sets only text;
 * listeners are attached once the content view is created.
 */
package com.jy.recorder.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.bean.UpdateInfoStartModel;
import com.jy.recorder.service.DownLoadService;
import com.jy.recorder.utils.CommonUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * 版本升级下载
 */

public class UpgradeDialog extends BaseDlg2 {

    private UpdateInfoStartModel info;
    private TextView titleView2;
    FrameLayout progressContainer;
    ProgressBar progressBar;
    Activity activity;

    public UpgradeDialog(@NonNull Activity activity, @NonNull UpdateInfoStartModel info) {
        super(activity);
        this.activity = activity;
        this.info = info;

        int state = info.getState();
        // States 1 and 5 get the update title and an update-now button. Any other state uses the
        // supplied title, or the generic tip title when that is null or empty.
        if (state == 1 || state == 5) {
            setTitleRes(R.string.tip_update_title);
        } else {
            setTitleText(TextUtils.isEmpty(info.getTitle()) ? getContext().getString(R.string.app_tip) : info.getTitle());
        }
        setContentLayout(R.layout.dialog_upgrade);
        // Both buttons start with no listener. onContentViewCreated binds them per state, and
        // binds none for states other than 1, 3, 4 and 5.
        setLeftButtonRes(R.string.cancel, null);
        setRightButtonRes(state == 1 || state == 5 ? R.string.tip_update_now : R.string.sure, null);
    }

    @Override
    public void onContentViewCreated(View view) {
        titleView2 = (TextView) view.findViewById(R.id.tv_content);
        progressContainer = (FrameLayout) view.findViewById(R.id.progress_container);
        progressBar = view.findViewById(R.id.download_progressbar);

        titleView2.setVisibility(View.VISIBLE);
        // The progress area stays hidden until an in-dialog download starts.
        progressContainer.setVisibility(View.GONE);
        titleView2.setText(info.getMessageinfo());
        int state = info.getState();
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        switch (state) {
            case 1:
            case 5:
                bindButtons();
                break;
            case 3:
                rightButton.setOnClickListener(OpenUrlClickForwarder.create(this));
                leftButton.setOnClickListener(CancelClickForwarder.create(this));
                break;
            case 4:
                rightButton.setOnClickListener(DownloadClickForwarder.create(this));
                leftButton.setOnClickListener(CancelClickedForwarder.create(this));
                break;
        }
    }

    /**
     * Closes the dialog and, only when the install permission check passes, starts a service
     * download with flag 1, with no progress shown in this dialog.
     */
    final void onDownload(View view) {
        dismiss();
        if (CommonUtils.checkInstallPermission(activity, false)) {
            Toast.makeText(activity, "开始下载", Toast.LENGTH_SHORT).show();
            DownLoadService.startDownload(getContext(), info.getUrl(), 1);
        }
    }

    final void onCancel(View view) {
        dismiss();
    }

    /**
     * Opens the update URL with a view intent and lets the system pick the handler.
     */
    final void onOpenUrl(View view) {
        dismiss();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(info.getUrl()));
        getContext().startActivity(intent);
    }

    void onCancelClicked(View view) {
        dismiss();
    }

    private void bindButtons() {
        // 状态 5 为强制更新，不可取消
        boolean forceExit = info.getState() == 5;
        leftButton.setVisibility(forceExit ? View.GONE : View.VISIBLE);
        setCanceledOnTouchOutside(!forceExit);
        setCancelable(!forceExit);
        leftButton.setOnClickListener(DismissClickForwarder.create(this));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the dialog to be built with a FragmentActivity. The permission
                // result arrives through the subscription and is passed on with the forced flag.
                new RxPermissions((FragmentActivity) activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> onPermissionResult(forceExit, granted));
            }

            final void onPermissionResult(boolean exitOnCancel, Boolean ok) throws Exception {
                // A granted storage permission still needs the install permission check to pass
                // before downloading. A denial only shows a storage hint and leaves the dialog as
                // it was.
                if (ok) {
                    if (CommonUtils.checkInstallPermission(activity,false)) {
                        startDownload(exitOnCancel);
                    }
                } else {
                    CommonUtils.showToastOnUiThread(activity.getString(R.string.tip_permission_storage));
                }
            }
        });
    }

    void onDismissClicked(View view) {
        dismiss();
    }

    private void startDownload(boolean forceExit) {
        // Both buttons are hidden so that neither can be tapped while the download runs. The bar
        // starts at zero, and the service, started with flag 0, reports through the callback
        // below.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        Log.d("DSPARKE", "Current Thread: " + Thread.currentThread().getName());
        DownLoadService.startDownloadWithListener(activity, info.getUrl(), 0, new DownLoadService.DownloadCallback() {
            @Override
            public void onFailure2(String msg) {
                // A forced update shows the update button again so the user can retry, with cancel
                // still hidden; otherwise the dialog simply closes.
                if (forceExit) {
                    progressContainer.setVisibility(View.GONE);
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    dismiss();
                }
            }

            @Override
            public void onSuccess(final String path) {
                Log.d("DSPARKE", "Success Current Thread: " + Thread.currentThread().getName());
                // On success the dialog stays open: the left button becomes exit for a forced
                // update or cancel otherwise, and the right button installs the saved file.
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(forceExit ? "退出应用" : "取消");
                leftButton.setOnClickListener((v) -> onExitClicked(forceExit, v));
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText("点击安装");
                rightButton.setOnClickListener((v) -> onInstallClicked(path, v));
                progressContainer.setVisibility(View.GONE);
            }

            private void onExitClicked(boolean forceExit, View view) {
                // Exiting stops the download service, finishes the host activity and ends the
                // process, so a forced update cannot be skipped by leaving this screen.
                if (forceExit) {
                    if (activity != null) {
                        DownLoadService.stopDownload(activity);
                        activity.finish();
                    }
                    System.exit(0);
                } else {
                    dismiss();
                }
            }

            private void onInstallClicked(String fileSrc, View view) {
                File apkFile = new File(fileSrc);
                // If the downloaded file is missing, the dialog closes instead of launching the
                // installer.
                if (apkFile.exists()) {
                    activity.startActivity(DownLoadService.getInstallIntent(activity, apkFile));
                } else {
                    dismiss();
                }
            }

            @Override
            public void onProgress(final int progress) {
                Log.d("DSPARKE", "Current Thread: " + Thread.currentThread().getName() + ", progress=" + progress);
                progressBar.setProgress(progress);
            }
        });
    }
}
