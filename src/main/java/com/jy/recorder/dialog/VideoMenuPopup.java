/*
 * Shows a bottom share menu for one video that can share a link to it, save it to the local record
 * folder, report it or delete it. The video's owner sees delete and everyone else sees report.
 * Sharing reuses the text share popup's static send method with the video's text and a signed
 * storage URL, then notifies the callback. Downloading goes through a progress dialog and the
 * storage manager's download. Its callbacks are posted to a handler, so the progress dialog and
 * toasts are updated on the thread that built the popup.
 */
package com.jy.recorder.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jy.login.share.SHARE_MEDIA;
import com.jy.recorder.R;
import com.jy.recorder.activity.ReportActivity;
import com.jy.recorder.bean.ReportBean;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.oss.TransferCallback;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.DigestUtils;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.utils.MobclickAgent;

import io.reactivex.annotations.NonNull;

import java.io.File;

/**
 * 视频分享菜单
 */

public class VideoMenuPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Must be a FragmentActivity because deletion shows its confirm dialog through the support
     * fragment manager.
     */
    FragmentActivity activity;
    private VideoModel video;
    private ShareCallback listener;
    /**
     * Set only when the popup is built; onClick compares against it to drop taps that come too
     * soon after creation.
     */
    private long lastClickTime = 0;

    /**
     * Callbacks to the host. onShare and onShareDone both fire right after a share intent is
     * handed off, and onDeleted fires after the server confirms a delete.
     */
    public interface ShareCallback {
        void onShare(SHARE_MEDIA media);

        void onDeleted(VideoModel info);

        void onShareDone(SHARE_MEDIA media);
    }

    public VideoMenuPopup(@NonNull FragmentActivity activity, @NonNull VideoModel video, ShareCallback listener) {
        this.activity = activity;
        this.video = video;
        this.listener = listener;

        View view = View.inflate(activity, R.layout.share_popup_menu, null);
        setContentView(view);
        view.findViewById(R.id.popup_wx).setOnClickListener(this);
        view.findViewById(R.id.popup_wxcircle).setOnClickListener(this);
        view.findViewById(R.id.popup_qq).setOnClickListener(this);
        view.findViewById(R.id.popup_qzone).setOnClickListener(this);
        view.findViewById(R.id.popup_sina).setOnClickListener(this);
        view.findViewById(R.id.popup_local).setOnClickListener(this);
        view.findViewById(R.id.popup_cancle).setOnClickListener(this);
        view.findViewById(R.id.popup_report).setOnClickListener(this);
        view.findViewById(R.id.popup_delete).setOnClickListener(this);

        // Ownership means being logged in with a uid equal to the video's union id; only then is
        // delete offered instead of report.
        if (UserPrefs.isLoggedIn(activity) && TextUtils.equals(video.getUserUnionId(), UserPrefs.getUid(activity))) {
            view.findViewById(R.id.popup_delete).setVisibility(View.VISIBLE);
            view.findViewById(R.id.popup_report).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.popup_report).setVisibility(View.VISIBLE);
            view.findViewById(R.id.popup_delete).setVisibility(View.GONE);
        }

        setAnimationStyle(R.style.popwindow_anim_style);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);

        lastClickTime = System.currentTimeMillis();
    }

    public void showAt(View view) {
        // view 是parentView
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // lastClickTime is never updated after construction, so only taps within 250 ms of
        // building the popup are ignored, such as one at 100 ms. Later taps all pass, however
        // close together they are.
        long dur = System.currentTimeMillis() - lastClickTime;
        if (dur < 250) {
            return;
        }

        // The network check runs before every button, so when offline, cancel, report and delete
        // also just close the popup with a tip.
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showNoNetworkTip(activity);
            dismiss();
            return;
        }

        switch (v.getId()) {
            case R.id.popup_wx:
                if (CommonUtils.isWeChatInstalled(activity)) {
                    share(SHARE_MEDIA.WEIXIN);
                } else {
                    CommonUtils.showToast(activity, "请先安装微信客户端");
                    dismiss();
                    return;
                }

                break;
            case R.id.popup_wxcircle:
                if (CommonUtils.isWeChatInstalled(activity)) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    CommonUtils.showToast(activity, "请先安装微信客户端");
                    dismiss();
                    return;
                }

                break;
            case R.id.popup_qq:
                if (CommonUtils.isQqInstalled(activity)) {
                    share(SHARE_MEDIA.QQ);
                } else {
                    CommonUtils.showToast(activity, "请先安装QQ客户端");
                    dismiss();
                    return;
                }
                break;
            case R.id.popup_qzone:
                if (CommonUtils.isQqInstalled(activity)) {
                    share(SHARE_MEDIA.QZONE);
                } else {
                    CommonUtils.showToast(activity, "请先安装QQ客户端");
                    dismiss();
                    return;
                }
                break;
            case R.id.popup_sina:
                share(SHARE_MEDIA.SINA);
                break;
            // The menu closes before downloading. downloadVideo first looks for an existing local
            // copy and then repeats the network check.
            case R.id.popup_local:
                dismiss();
                downloadVideo();
                break;
            case R.id.popup_report:
                dismiss();
                // The report passes the video's file key, product id and uploader union id to the
                // report screen.
                ReportBean report = new ReportBean();
                report.setVideoKey(video.getFilekey());
                report.setUserProductId(video.getProductId());
                report.setUserUnionId(video.getUserUnionId());
                ReportActivity.start(activity, report);
                break;
            case R.id.popup_delete:
                // The confirm dialog is shown through a fragment transaction, so the popup is
                // dismissed right away without waiting for the answer.
                deleteVideo();
                dismiss();
                break;
            case R.id.popup_cancle:
                dismiss();
                break;
        }
    }

    private void deleteVideo() {
        // Any earlier fragment tagged delete is removed in the same transaction that shows the new
        // dialog. The transaction goes on the back stack, and show commits it.
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("delete");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DeleteDialog dlg = DeleteDialog.newInstance(1, true);
        dlg.setListener(new DeleteDialog.DeleteListener() {
            @Override
            public void onResult(boolean ok) {
                if (ok) {
                    // The local record title is the file key up to its last dash, so "abc-def-123"
                    // gives "abc-def". The key must contain a dash, because lastIndexOf otherwise
                    // gives -1 and substring throws.
                    RecordRealmUtil.deleteRecordByTitle(video.getFilekey().substring(0, video.getFilekey().lastIndexOf("-")));
                }
                // The server delete is sent whatever ok is; ok only decides whether the local
                // record is removed first.
                ApiManage.deleteVideo(activity, video.getFilekey(), new HttpHelper.ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The server signals success with a response whose text is "0"; anything
                        // else counts as a failure.
                        if (TextUtils.equals("0", data.toString())) {
                            CommonUtils.showToastOnUiThread("删除成功！");
                            // Only videos with status 1 or lower trigger the stored count update.
                            if (video.getStatus() <= 1) {
                                UserPrefs.updateCounts(activity, 0, -1);
                            }

                            if (listener != null) {
                                listener.onDeleted(video);
                            }

                        } else {
                            CommonUtils.showToastOnUiThread("删除失败！");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        CommonUtils.showToastOnUiThread("删除失败！");
                    }
                });


            }
        });
        dlg.show(ft, "delete");
    }

    private void share(SHARE_MEDIA mediaType) {
        // The shared text is the video's comment text, a space and a signed URL for its file key.
        // The listener is used here without a null check, so sharing needs a non-null callback.
        ShareTextPopup.send(activity, mediaType, video.getCommitcontent() + " " + OssManager.getInstance().getSignedUrl(video.getFilekey()));
        listener.onShare(mediaType);
        listener.onShareDone(mediaType);
        dismiss();
    }

    private void downloadVideo() {
        // The local name comes from the md5 digest of the file key, so a given video always maps
        // to the same file, and an existing file is not downloaded again.
        final String htmlName = DigestUtils.md5(video.getFilekey());
        final String fileName = FileUtils2.getRecordDir() + "Y-" + htmlName + ".mp4";
        File file = new File(fileName);
        if (file.exists()) {
            Toast.makeText(activity, "本地已有相同文件，无需重复下载！", Toast.LENGTH_LONG).show();
            return;
        }
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showNoNetworkTip(activity);
            return;
        }

        // The download starts only when the progress dialog calls onProgressDone.
        LoadProgressDialog.show(activity, 0, new LoadProgressDialog.ProgressDialogListener() {
            @Override
            public void onProgressDone() {
                startDownload();
            }
        });
    }

    /**
     * Created when the popup is built, so it posts to that thread's looper; a thread without a
     * looper cannot build the popup.
     */
    Handler handler = new Handler();

    final void startDownload() {
        MobclickAgent.onEvent(activity, "video_download");
        // countN is set to 2 while the transfer runs and reset to 0 on success or failure.
        AppConfig.countN = 2;
        OssManager.getInstance().download(video.getFilekey(), new TransferCallback() {
            @Override
            public void onSuccess(String key, String saveLocalFilePath) {
                MobclickAgent.onEvent(activity, "video_download_success");
                AppConfig.countN = 0;
                // The saved file is registered in the local record database before the UI is told,
                // and that notice is delayed by 200 ms.
                RecordRealmUtil.createRecordEntry(saveLocalFilePath, false, true);
                Log.e("DSPARKE", "onSuccess---------------------------->");
                handler.postDelayed(() -> notifySaved(), 200);
            }

            @Override
            public void onProgress(long progress, long total) {
                // Progress, success and failure reach the progress dialog and toasts only through
                // the handler, which runs them on the thread that built the popup.
                handler.post(() -> LoadProgressDialog.updateProgress(progress, total));
            }

            @Override
            public void onFailure(String msg) {
                AppConfig.countN = 0;
                handler.post(() -> showFailure(msg));
            }

            final void notifySaved() {
                Log.e("DSPARKE", "onSuccess1--------------------------->");
                EventBus.getInstance().post(Integer.valueOf(192));
                LoadProgressDialog.dismissProgress();
                Toast.makeText(activity, "视频已成功下载到本地！", Toast.LENGTH_LONG).show();
            }

            // The progress dialog always closes on failure; a null or empty message closes it
            // without a toast.
            final void showFailure(final String msg) {
                LoadProgressDialog.dismissProgress();
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
