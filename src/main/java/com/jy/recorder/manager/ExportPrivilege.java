/*
 * Gates export and high-definition recording behind login, membership, a one-shot export flag,
 * reward-ad availability and a single free trial, and saves exported recordings into the device
 * gallery. exportRecord and checkRecordPrivilege check their conditions in a fixed order and stop
 * at the first one that applies. When a reward ad is available they show a three-button dialog.
 * Each button is wired to a small listener class that calls back into one of the static on...Click
 * methods here, and each of those first dismisses the dialog. saveToAlbum either registers the
 * file directly through MediaStoreHelper or copies it into a gallery folder first, depending on
 * the device.
 */
package com.jy.recorder.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.activity.LoginActivity;
import com.jy.recorder.activity.VIPV2Activity;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.utils.MediaStoreHelper;
import com.jy.recorder.utils.MobclickAgent;

import java.io.File;

public class ExportPrivilege {

    /**
     * Returns true only when the user is logged in and is either a VIP or has a recording no
     * longer than 30 seconds. Each false result has already sent the user to login or shown the
     * membership dialog.
     */
    public static boolean canExport(Context context, RecordFileModel mRecord){
        if (!UserPrefs.isLoggedIn(context)) {
            LoginActivity.launch(context, true);
            return false;
        }

        // 时长为负时加上 8 小时
        long recordTime = mRecord.getDuration() < 0 ?  mRecord.getDuration() + 8 * 3600 * 1000 :  mRecord.getDuration();
        // The limit is strictly greater than 30,000 ms, so a recording of exactly 30 s may still
        // be exported. With the negative-duration shift, a duration of -1,000 ms becomes
        // 28,799,000 ms, so a non-VIP user is shown the membership dialog.
        if (!BillingCache.isVip2(context) && recordTime>30 * 1000){
            DialogUtils.showMembershipDialog(context, context.getString(R.string.recharge_dialog_content));
            return false;
        }
        return true;
    }

    /**
     * Nothing is checked or shown if the user is a VIP, who saves at once. Otherwise the checks
     * run in order: the stored out-video flag, then the reward-ad dialog, then the free trial,
     * then the membership prompt.
     */
    public static void exportRecord(final Context context, final RecordFileModel model) {
        if (BillingCache.isVip2(context)) {
            saveToAlbum(context, model);
            return;
        }

        // The flag grants exactly one export. It is cleared right after saving, so the next call
        // falls through to the ad or trial checks again.
        if (AppPrefs.isOutVideo(context)) {
            saveToAlbum(context, model);
            AppPrefs.setOutVideo(context, false);
            return;
        }

        // The dialog is shown before its content view is looked up. The text and all three
        // listeners are attached to the inflated view, which is the same one passed to setView.
        if (AdManager.hasOpenAd(AdPosition.RewardVideo)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = View.inflate(context, R.layout.dialog_get_clarity, null);
            final AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setView(view);
            dialog.show();

            ((TextView) view.findViewById(R.id.dlg_content)).setText(context.getString(R.string.get_export_privilege));
            view.findViewById(R.id.dlg_top_btn).setOnClickListener(OutVideoWatchAdListener.create(dialog, context));
            view.findViewById(R.id.dlg_bottom_btn).setOnClickListener(OutVideoVipListener.create(dialog, context));
            view.findViewById(R.id.dialog_close).setOnClickListener(OutVideoCloseListener.create(dialog, context));
        } else {
            int count = AppPrefs.getOutputVideoCount(context);
            // The free export is used up only when the user confirms in the trial dialog. If the
            // user cancels, the count stays below 1 and the trial is offered again next time.
            if (count < 1) {
                DialogUtils.showFreeTrialDialog(context, context.getString(R.string.experience_dialog_content1), new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                        // The count is incremented before saving, so a failure while saving still
                        // uses up the trial.
                        AppPrefs.incrementOutputVideoCount(context);
                        saveToAlbum(context, model);
                    }
                });
            } else {
                DialogUtils.showMembershipDialog(context, context.getString(R.string.recharge_dialog_content1));
            }
        }
    }

    /**
     *
     * @return 是否已有录制权限
     */
    public static boolean checkRecordPrivilege(final Context context, DialogUtils.ClickCallback onClickListener) {
        // Returns true only for a VIP or when the record-HD preference is set. Every other path
        // shows a dialog and returns false, so the caller should start recording only on true, or
        // from its own callback.
        if (BillingCache.isVip2(context)) {
            //已开通会员 可随便录
            return true;
        }
        if (AppPrefs.isRecordHd(context)) {
            //有录制权限不用弹出对话框
            return true;
        }
        if (AdManager.hasOpenAd(AdPosition.RewardVideo)) {
            //没有录制权限，如果广告开关打开，则显示广告看看对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = View.inflate(context, R.layout.dialog_get_clarity, null);
            final AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setView(view);
            dialog.show();

            ((TextView) view.findViewById(R.id.dlg_content)).setText(context.getString(R.string.get_record_privilege));
            view.findViewById(R.id.dlg_top_btn).setOnClickListener(RecordWatchAdListener.create(dialog, context));
            view.findViewById(R.id.dlg_bottom_btn).setOnClickListener(RecordVipListener.create(dialog, context));
            view.findViewById(R.id.dialog_close).setOnClickListener(RecordCloseListener.create(dialog, context));
        } else {
            //没有录制权限 判断是否为免费用户，然后弹出对应的对话框
            int recordCount = AppPrefs.getHdRecordCount(context);
            // The HD record count is only read here. The caller's onClickListener runs when the
            // trial is accepted, so any increment of the count must happen in that callback.
            if (recordCount < 1) {//试用一次 无广告 直接显示免费体验对话框
                DialogUtils.showFreeTrialDialog(context, context.getString(R.string.experience_dialog_content), onClickListener);
            } else {//提醒用户开通会员
                DialogUtils.showMembershipDialog(context, context.getString(R.string.recharge_dialog_content2));
            }
        }

        return false;
    }

    private static boolean isAlbumSaveSupported() {
        // Returns false when DeviceUtils3.requiresCameraCopy() is true or the model is "OPPO R7".
        // Those devices take the copy branch in saveToAlbum.
        return (DeviceUtils3.requiresCameraCopy() || "OPPO R7".equals(Build.MODEL)) ? false : true;
    }

    /**
     * Supported devices insert the record through MediaStoreHelper. Other devices copy the file
     * into a gallery folder when external storage is mounted, or register the original path when
     * it is not.
     */
    private static void saveToAlbum(Context context, RecordFileModel model) {
        if (isAlbumSaveSupported()) {
            MediaStoreHelper.insertRecord(context, model);
            CommonUtils.showToast(context, context.getString(R.string.video_to_album));
        } else {
            //保存到相册
            String sdSavePath = null;
            // sdSavePath stays null unless the storage state equals MEDIA_MOUNTED, and the branch
            // at the null check depends on that.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 优先保存到SD卡中
                if("OPPO R7".equals(Build.MODEL)) {
                    // The OPPO R7 gets the DCIM/Camera folder. Other devices use a folder under
                    // the storage root, named by the R.string.camera resource.
                    sdSavePath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"DCIM"+File.separator+"Camera"+File.separator;
                } else {
                    sdSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getString(R.string.camera) + File.separator;
                }
                File sdFile = new File(sdSavePath);
                if (!sdFile.exists()) {
                    sdFile.mkdirs();
                }
            }
            if (sdSavePath == null) {
                MediaStoreHelper.insertVideoWithDuration(context, model.getFilePath(), System.currentTimeMillis(), model.getDuration());
                CommonUtils.showToast(context, context.getString(R.string.export_toast));
            } else {
                // The copy is named from the record title plus ".mp4", so two records with the
                // same title target the same destination file. The copy's path, not the
                // original's, is the one inserted into the media store.
                File originVideoFile = new File(model.getFilePath());
                File toVideoFile = new File(sdSavePath, model.getTitle() + ".mp4");
                FileUtils2.copyFile(originVideoFile, toVideoFile);
                MediaStoreHelper.insertVideoWithDuration(context, toVideoFile.getAbsolutePath(), System.currentTimeMillis(), model.getDuration());
                CommonUtils.showToast(context, context.getString(R.string.video_to_album));
            }
        }

    }

    /**
     * The dialog is dismissed before the network check, so going offline closes it and shows a
     * toast without posting the event or logging analytics.
     */
    static void onOutVideoWatchAdClick(AlertDialog dialog, Context context, View v) {
        dialog.dismiss();
        if (!DeviceUtils3.isNetworkConnected(context)) {
            CommonUtils.showToastOnUiThread(context.getString(R.string.tip_not_net));
            return;
        }
        //看广告导出
        EventBus.getInstance().post(Integer.valueOf(204));
        // The analytics event is logged only after the ad request has been posted, so it counts
        // only clicks made while the network was connected.
        MobclickAgent.onEvent(context, AnalyticsEvents.LOOK_TV_OUT_VIDEO);
    }

    static void onOutVideoVipClick(AlertDialog dialog, Context context, View v) {
        dialog.dismiss();
        if (!DeviceUtils3.isNetworkConnected(context)) {
            CommonUtils.showToastOnUiThread(context.getString(R.string.tip_not_net));
            return;
        }
        //开通会员页面
        VIPV2Activity.launch(context);
        MobclickAgent.onEvent(context, AnalyticsEvents.OUT_VIDEO_OPEN_MEMBER);
    }

    /**
     * The close handlers skip the network check and always log their event.
     */
    static void onOutVideoCloseClick(AlertDialog dialog, Context context, View v) {
        dialog.dismiss();
        MobclickAgent.onEvent(context, AnalyticsEvents.OUT_VIDEO_DIALOG_CLOSE);
    }

    /**
     * Same order as the export ad handler: dismiss, check the network, then post 203 on the
     * EventBus and log LOOK_TV_RECORD_VIDEO.
     */
    static void onRecordWatchAdClick(AlertDialog dialog, Context context, View v) {
        dialog.dismiss();
        if (!DeviceUtils3.isNetworkConnected(context)) {
            CommonUtils.showToastOnUiThread(context.getString(R.string.tip_not_net));
            return;
        }
        //看广告录制
        EventBus.getInstance().post(Integer.valueOf(203));
        MobclickAgent.onEvent(context, AnalyticsEvents.LOOK_TV_RECORD_VIDEO);
    }

    static void onRecordVipClick(AlertDialog dialog, Context context, View v) {
        dialog.dismiss();
        if (!DeviceUtils3.isNetworkConnected(context)) {
            CommonUtils.showToastOnUiThread(context.getString(R.string.tip_not_net));
            return;
        }
        //开通会员页面
        VIPV2Activity.launch(context);
        MobclickAgent.onEvent(context, AnalyticsEvents.RECORD_VIDEO_OPEN_MEMBER);
    }

    static void onRecordCloseClick(AlertDialog dialog, Context context, View v) {
        dialog.dismiss();
        MobclickAgent.onEvent(context, AnalyticsEvents.RECORD_VIDEO_DIALOG_CLOSE);
    }
}
