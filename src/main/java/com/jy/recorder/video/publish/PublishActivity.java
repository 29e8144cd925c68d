/*
 * Screen for publishing a recorded video: it plays the clip and collects a 5-30 character
 * description, a root category picked from an animated grid and one detail tag from a flow layout.
 * Every static starter passes a RecordFileModel under the "video" extra, which initViews reads
 * back. A publish tap first shows an upload-rules dialog with a countdown, until the user has
 * confirmed it once. It then runs attemptPublish's chain of checks and showUploadAgreement's
 * privilege check and progress dialog. uploadVideo hands the file to OssManager, and a successful
 * upload leads to submitVideo's API call. Upload results are posted to a main-looper handler, and
 * onDestroy nulls videoView so late results are dropped.
 */
package com.jy.recorder.video.publish;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jy.recorder.R;
import com.jy.recorder.activity.BindPhoneActivity;
import com.jy.recorder.activity.AgentWebActivity;
import com.jy.recorder.activity.LoginActivity;
import com.jy.recorder.activity.VIPV2Activity;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.CategoryBean;
import com.jy.recorder.bean.RecordFileModel;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.bean.VideoUpModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.CategoryCache;
import com.jy.recorder.db.RecordRealmUtil;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.dialog.BaseDlg2;
import com.jy.recorder.dialog.LoadProgressDialog;
import com.jy.recorder.dialog.SharePopup;
import com.jy.recorder.dialog.VipHintDialog;
import com.jy.recorder.dialog.WifiTrafficDlg;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.manager.ExportPrivilege;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.oss.TransferCallback;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.video.DouYinView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class PublishActivity
        extends BaseActivity {


    /**
     * The extra key "video" must match the one initViews reads, or the screen opens with no record
     * and skips all setup.
     */
    public static void start(FragmentActivity activity, RecordFileModel video) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("video", video);
        activity.startActivity(intent);
    }

    public static void startForResult(FragmentActivity activity, RecordFileModel video, int requestCode) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("video", video);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动发布页面
     *
     * @param filePath 视频文件的绝对路径
     */
    public static void startWithPath(FragmentActivity activity, String filePath) {
        // Reuses the stored record for this path when one exists; otherwise a default entry is
        // created, but only if the file is on disk. A missing file makes the call return silently
        // without opening the screen.
        RecordFileModel video = RecordRealmUtil.findByFilePath(filePath);
        if (video == null) {
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            video = RecordRealmUtil.createRecordEntryDefault(filePath, false);
        }
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("video", video);
        activity.startActivity(intent);
    }

    /**
     * 启动发布页面,回传Activity状态
     *
     * @param filePath    视频文件的绝对路径
     */
    public static void startWithPathForResult(FragmentActivity activity, String filePath, int requestCode) {
        // Same lookup-or-create rule as startWithPath; the only difference is that the caller
        // receives a result, which submitVideo sets to RESULT_OK after a successful publish.
        RecordFileModel video = RecordRealmUtil.findByFilePath(filePath);
        if (video == null) {
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            video = RecordRealmUtil.createRecordEntryDefault(filePath, false);
        }
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("video", video);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick({R.id.tv_back, R.id.rl_select_tag, R.id.tv_fast, R.id.tv_publish, R.id.videoView})
    public void onViewClicked(View view) {
        // Clicking the video toggles playback; the category row opens or closes the grid through
        // the same animated path the grid's item click uses.
        switch (view.getId()) {
            case R.id.tv_back:
                showExitDialog();
                break;
            case R.id.rl_select_tag:
                toggleCategoryList();
                break;
            case R.id.tv_fast:
                toggleFastMode();
                break;
            case R.id.tv_publish:
                onPublishClicked();
                break;
            case R.id.videoView:
                videoView.togglePlayback();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key and the on-screen back button both go through the confirmation
        // dialog instead of finishing at once.
        showExitDialog();
    }

    private void showExitDialog() {
        final BaseDlg2 dialog = new BaseDlg2((this));
        dialog.setTitleText("提示");
        dialog.setContentText("是否退出发布？");
        dialog.setLeftButtonRes(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton("退出", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PublishActivity.this.finish();
            }
        });

        dialog.show();
    }

    private void toggleFastMode() {
        // Debounced so a double tap can't toggle the state twice or open two VIP dialogs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Turning fast mode off is always allowed; turning it on requires the vip2 flag, otherwise
        // the VIP hint opens the purchase screen with request code 888, which onActivityResult
        // handles.
        if (tvFast.isSelected()) {
            tvFast.setSelected(false);
        } else {
            if (BillingCache.isVip2(this)) {
                tvFast.setSelected(true);
            } else {
                new VipHintDialog(this, new VipHintDialog.VipListener() {
                    @Override
                    public void onConfirm() {
                        VIPV2Activity.launchForResult(PublishActivity.this, 888);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        }
    }


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.videoView)
    DouYinView videoView;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.rl_select_tag)
    RelativeLayout rlSelectTag;
    @BindView(R.id.tfl_label)
    TagFlowLayout tflLabel;
    @BindView(R.id.tv_fast)
    TextView tvFast;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    /**
     * Root categories shown in the grid; positions in the grid index straight into this list.
     */
    private ArrayList<CategoryBean> categories;
    @BindView(R.id.lv_list)
    GridView listView;
    private RecordFileModel recordFile;
    private String description;
    /**
     * Natural height of the fully expanded grid, measured once in initViews and used as the
     * animation's end height.
     */
    private int itemListHeight;
    /**
     * True while an expand or collapse animation runs; it is cleared in each animator's end
     * listener, so toggles during an animation are ignored.
     */
    private boolean animating = false;
    /**
     * Tags shown in the flow layout for the chosen root category; submitVideo indexes it with the
     * flow layout's selected position.
     */
    private ArrayList<CategoryBean> selectedCategories;
    private LayoutInflater inflater;
    @BindView(R.id.sv_scrollview)
    ScrollView scrollView;

    @Override
    public void initViews() {
        // Without the record nothing else is set up, so views keep their layout defaults.
        recordFile = getIntent().getParcelableExtra("video");
        if (recordFile == null) {
            return;
        }
        categories = CategoryCache.getRootCategories(this);
        listView.setAdapter(new ArrayAdapter<CategoryBean>(this, R.layout.item_category_publish, R.id.tv_text, categories));

        // Measuring with UNSPECIFIED specs gives the grid's full content height regardless of its
        // current layout height.
        listView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        itemListHeight = listView.getMeasuredHeight();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid is open when an item can be clicked, so this collapses it and makes the
                // tag layout visible again.
                toggleCategoryList();
                tvCategory.setText(categories.get(position).getTagName());
                selectedCategories = CategoryCache.getChildCategories(PublishActivity.this, categories.get(position).getTagId());
                // A root category with no children offers itself as its only tag; submitVideo then
                // sees level1 equal to level2 and sends just one name.
                if (selectedCategories.isEmpty()) {
                    selectedCategories.add(categories.get(position));
                }
                tflLabel.setAdapter(new TagAdapter<CategoryBean>(selectedCategories) {
                    @Override
                    public View getView(FlowLayout parent, int position, CategoryBean category) {
                        // inflater is assigned later in initViews, but this only runs after a user
                        // click, by which time it is set.
                        TextView view = (TextView) inflater.inflate(R.layout.item_tag, tflLabel, false);
                        view.setText(category.getTagName());
                        return view;
                    }
                });
                // With exactly one tag, it is preselected so the "choose a tag" check in
                // attemptPublish passes without an extra tap.
                if (selectedCategories.size() == 1) {
                    tflLabel.getAdapter().setSelectedList(new int[]{0});
                }
            }
        });

        videoView.setVideoPath(recordFile.getFilePath());
        videoView.setControlShow(false);
        videoView.prepare();
        inflater = getLayoutInflater();
        tflLabel.setVisibility(View.GONE);

        // Fast mode starts on for vip2 users.
        tvFast.setSelected(BillingCache.isVip2(this));
    }

    private void onPublishClicked() {
        // Once the rules have been accepted (the flag saved in onAgreementConfirmed), publishing
        // skips the dialog.
        if (AppPrefs.isUploadProtocolHinted(this)) {
            attemptPublish();
        } else {
            // The dialog and its countdown timer are built only once; later taps reshow the same
            // dialog. countdownSeconds is not reset, so the countdown runs only one time.
            if (agreementDialog == null) {
                agreementDialog = new Dialog(this, R.style.MaterialDesignDialog);
                agreementDialog.setContentView(R.layout.dlg_agreement_upload);
                agreementDialog.setCancelable(true);
                TextView dlgTitle = (TextView) agreementDialog.findViewById(R.id.dlg_title);
                TextView tvContent = (TextView) agreementDialog.findViewById(R.id.tv_content);
                final TextView dlgBtn = (TextView) agreementDialog.findViewById(R.id.dlg_btn);
                TextView tvAgree = (TextView) agreementDialog.findViewById(R.id.tv_agree);

                dlgTitle.setText("录屏精灵视频上传规范");
                String str = "<p>1、视频内容严禁发布反党反政府反国家领导人；表述特定历史时期的特定政治&群体事件；" +
                        "离间民族团结；涉及恐怖主义；涉及邪教组织；吸食毒品、吸毒道具；色情暴力等。</p>\n" +
                        "<p>2、上传封面禁止出现低俗色情、暴力恐怖、赌博、商业广告、封建迷信等内容。</p>\n" +
                        "<p>3、上传标题必须大于5个字小于30个字，不能包含特殊符号，必须完整、易懂，不可带有夸张性、诱导性、标题党等。</p>";
                // Rule 3 states the same 5-30 character limit that attemptPublish enforces on the
                // description.
                tvContent.setText(Html.fromHtml(str));
                dlgBtn.setOnClickListener(PublishViewClickHandler.create(this));
                tvAgree.setOnClickListener(PublishViewClickListener.create(this));

                // Timer runs its tasks on its own background thread, so every view change is
                // posted to the main-looper handler.
                countdownTimer = new Timer();
                TimerTask timerTaskRegister = new TimerTask() {
                    @Override
                    public void run() {
                        // Starting from 5 with a 1000 ms delay and period, ticks at 1-4 s show 4,
                        // 3, 2, 1 seconds; the tick at 5 s brings it to 0 and shows the done
                        // state.
                        countdownSeconds--;

                        if (countdownSeconds < 1) {
                            handler.post(() -> showReadDone(dlgBtn));
                        } else {
                            handler.post(() -> showCountdown(dlgBtn));
                        }
                    }


                    final void showReadDone(TextView dlgBtn) {
                        dlgBtn.setEnabled(true);
                        dlgBtn.setText("我已阅读");
                        // Stops further ticks once the button reads as done.
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                    }


                    final void showCountdown(TextView dlgBtn) {
                        dlgBtn.setText("我已阅读（" + countdownSeconds + "秒）");
                    }
                };
                countdownTimer.schedule(timerTaskRegister, 1000, 1000);
            }
            agreementDialog.show();
        }
    }

void onAgreementConfirmed(View v){
    agreementDialog.dismiss();
    // Cancelling here covers a confirmation that arrives before the countdown finishes.
    if (countdownTimer != null) {
        countdownTimer.cancel();
    }
    // Persisting the flag is what lets onPublishClicked skip this dialog later.
    AppPrefs.setUploadProtocolHinted(this);
    attemptPublish();
}

void openAuditSpecification(View v){
    AgentWebActivity.start(this, R.string.audit_specification, "http://static.publisher.example/help/AuditSpecification.html");
}


@Override
protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // 888 is the request code used by the VIP hint in toggleFastMode; a successful purchase
        // switches fast mode on.
        if(requestCode==888&&resultCode==Activity.RESULT_OK){
        tvFast.setSelected(true);
        }
        super.onActivityResult(requestCode,resultCode,data);
        }

@Override
public void onResume(){
        // Playback follows the screen's visibility: it starts on resume and pauses in onPause.
        videoView.start();
        super.onResume();
        }

@Override
public void onPause(){
        videoView.pause();
        super.onPause();
        }

private void attemptPublish(){
        // Checks run in a fixed order and stop at the first failure: login, bound phone,
        // description, category, tag, network, then the Wi-Fi prompt.
        if(!UserPrefs.isLoggedIn(this)){
        CommonUtils.showToastOnUiThread("请先登录");
        LoginActivity.launch(this,true);
        return;
        }
        if(!BillingCache.isBindMobile(this)){
        showBindPhoneDialog();
        return;
        }
        // Length is measured after trimming, so "  abcd " counts as 4 characters and is rejected.
        description=etDesc.getText().toString().trim();
        if(TextUtils.isEmpty(description)){
        CommonUtils.showToast(this,"请输入视频描述！");
        return;
        }else if(description.length()<5||description.length()>30){
        CommonUtils.showToast(this,"请输入5-30字内的描述！");
        return;
        }
        // The category text is empty until a grid item is chosen, so this detects that no root
        // category was picked.
        if(TextUtils.isEmpty(tvCategory.getText().toString().trim())){
        CommonUtils.showToast(this,"请选择视频分类！");
        return;
        }
        Set<Integer> selectedCategory=tflLabel.getSelectedList();
        if(selectedCategory==null||selectedCategory.isEmpty()){
        CommonUtils.showToast(this,"请选择详细标签！");
        return;
        }
        if(!DeviceUtils3.isNetworkConnected(this)){
        CommonUtils.showNoNetworkTip(this);
        return;
        }
        // When the Wi-Fi reminder is on and the device is on mobile data, the flow pauses in the
        // dialog; its callback is expected to continue through saveRemindPreference.
        if(AppPrefs.isHintWifi(this)&&!DeviceUtils3.isWifiConnected(this)){
        WifiTrafficDlg.show(this,PublishDialogCallback.create(this));
        return;
        }
        showUploadAgreement();
        }

private void showBindPhoneDialog(){
final BaseDlg2 dialog=new BaseDlg2(this);
        dialog.setTitleText("您尚未绑定手机号码");
        dialog.setContentText("发布视频请先绑定手机号码");
        dialog.setLeftButton("取消",new View.OnClickListener(){
@Override
public void onClick(View v){
        dialog.dismiss();
        }
        });
        dialog.setRightButton("立即绑定",new View.OnClickListener(){
@Override
public void onClick(View v){
        dialog.dismiss();
        startActivity(new Intent(PublishActivity.this,BindPhoneActivity.class));
        }
        });
        dialog.show();
        }

void saveRemindPreference(boolean value){
        // The saved reminder flag is the inverse of the argument, so passing true turns future
        // Wi-Fi prompts off; the publish flow then carries on either way.
        AppPrefs.setHintWifi(PublishActivity.this,!value);
        showUploadAgreement();
        }

/**
 * Relies on attemptPublish having confirmed that a category and at least one tag are selected.
 */
final void submitVideo(String uploadedKey){
        String level1=tvCategory.getText().toString().trim();
        // Takes whichever index the selected set's iterator returns first; only that one tag is
        // sent.
        int index=tflLabel.getSelectedList().iterator().next();
        String level2=selectedCategories.get(index).getTagName();
        StringBuilder tag=new StringBuilder();
        tag.append(level1);
        // Builds "root,tag", e.g. "Games" with tag "RPG" gives "Games,RPG"; when the root stood in
        // as its own tag, the result is just "Games".
        if(!TextUtils.equals(level1,level2)){
        tag.append(",");
        tag.append(level2);
        }
        VideoUpModel videoUpModel=new VideoUpModel();
        videoUpModel.setCommitcontent(description);
        videoUpModel.setTagname(tag.toString());
        videoUpModel.setPlayurl(uploadedKey);
        videoUpModel.setCoverimg(uploadedKey);
        videoUpModel.setWidth(videoView.getMediaPlayer().getVideoWidth());
        videoUpModel.setHeight(videoView.getMediaPlayer().getVideoHeight());
        // Duration is in milliseconds and integer division truncates it, e.g. 12,999 ms becomes 12
        // seconds.
        videoUpModel.setRecodertimespan((int)(videoView.getMediaPlayer().getDuration()/1000));
        ApiManage.saveVideoV2(this,videoUpModel,new HttpHelper.ResponseCallback(){
@Override
public void onSuccess(Object response){
        // The record is saved to the local database after the flag is set, so the published state
        // persists.
        recordFile.setCollect(true); // 标记视频已发布
        RecordRealmUtil.insertOrUpdate(recordFile);
        LoadProgressDialog.dismissProgress();
        CommonUtils.showToastOnUiThread("视频发布成功！");
        VideoModel videoModel=new VideoModel();
        videoModel.setFilekey(uploadedKey);
        videoModel.setCommitcontent(description);
        SharePopup.setVideo(videoModel);
        EventBus.getInstance().post(191);
        UserPrefs.updateCounts(PublishActivity.this,0,1);
        // Callers that used a ForResult starter get RESULT_OK only on this path; a failure keeps
        // the screen open.
        setResult(Activity.RESULT_OK);
        finish();
        }
@Override
public void onError(String msg){
        CommonUtils.showToastOnUiThread("视频发布失败！");
        LoadProgressDialog.dismissProgress();
        }
        });
        }

private void showUploadAgreement(){
        // When the privilege check fails, the method returns without showing the progress dialog.
        if(!ExportPrivilege.canExport(this,recordFile)){ // 上传权限校验
        return;
        }
        LoadProgressDialog.show(this,1,PublishDialogAction.create(this));
        }

final void uploadVideo(){
        MobclickAgent.onEvent(PublishActivity.this,"video_upload");
        // Set to 1 while the upload runs and reset to 0 on success, on failure and in onDestroy.
        AppConfig.countN=1;
        OssManager.getInstance().upload(UserPrefs.getUid(this),recordFile.getTitle(),recordFile.getFilePath(),new TransferCallback(){

@Override
public void onProgress(long currentSize,long total){
        // Progress is posted to the main thread rather than applied on the callback's thread.
        handler.post(PublishTimeRunnable.create(currentSize,total));
        }

@Override
public void onSuccess(final String uploadedKey,String bucket){
        MobclickAgent.onEvent(PublishActivity.this,"video_upload_success");
        AppConfig.countN=0;
        handler.post(() -> onUploadUrlReady(uploadedKey));
        }


final void onUploadUrlReady(String uploadedKey){
        // onDestroy nulls videoView, so an upload that finishes after the screen is gone does not
        // call the API or touch dead views.
        if(videoView==null){
        return;
        }
        submitVideo(uploadedKey);
        }

@Override
public void onFailure(final String content){
        AppConfig.countN=0;
        handler.post(() -> onUploadAborted());
        }


final void onUploadAborted(){
        // On failure the progress dialog is closed and nothing is sent to the API.
        LoadProgressDialog.dismissProgress();
        CommonUtils.showNetworkErrorTip(PublishActivity.this);
        }
        });
        }


private void toggleCategoryList(){
final InputMethodManager inputMethodManager=(InputMethodManager)
        getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the flag check, so even an ignored tap still dismisses it.
        inputMethodManager.hideSoftInputFromWindow(etDesc.getWindowToken(),0);
        if(animating){
        return;
        }
        animating=true;
        // Expanding hides the tag layout at once; collapsing shows it at once while the grid
        // shrinks.
        if(listView.getVisibility()==android.view.View.GONE){
        tflLabel.setVisibility(View.GONE);
        expandCategoryList();
        }else{
        collapseCategoryList();
        tflLabel.setVisibility(View.VISIBLE);


        }
        }


private void expandCategoryList(){
        // The grid must be visible before its height grows from 0, or the animation would not be
        // seen.
        listView.setVisibility(View.VISIBLE);
        tvCategory.setSelected(true);
        ValueAnimator animator=createHeightAnimator(0,itemListHeight);
        animator.addListener(new AnimatorListenerAdapter(){
@Override
public void onAnimationEnd(Animator animation){
        animating=false;
        }
        });
        animator.start();
        }


private void collapseCategoryList(){
        tvCategory.setSelected(false);
        ValueAnimator animator=createHeightAnimator(itemListHeight,0);
        animator.addListener(new AnimatorListenerAdapter(){
@Override
public void onAnimationEnd(Animator animation){
        // Hiding happens only after the height reaches 0, so the shrink stays visible; clearing
        // the flag here re-enables toggling.
        listView.setVisibility(View.GONE);
        animating=false;
        }
        });
        animator.start();
        }


private ValueAnimator createHeightAnimator(int start,int end){
        ValueAnimator animator=ValueAnimator.ofInt(start,end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
@Override
public void onAnimationUpdate(ValueAnimator valueAnimator){
        int value=(Integer)valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams=listView.getLayoutParams();
        // Height is set on the layout params every frame; the grid's real height never changes
        // otherwise.
        layoutParams.height=value;
        listView.setLayoutParams(layoutParams);
        //滚动到底部
        scrollView.fullScroll(View.FOCUS_DOWN);
        }
        });
        return animator;
        }

@Override
protected void onDestroy(){
        // Clears the flag even if the screen closes mid-upload, when neither transfer callback has
        // reset it yet.
        AppConfig.countN=0;
        if(videoView!=null){
        videoView.stop();
        // Nulling the field is what onUploadUrlReady checks to drop late upload results.
        videoView=null;
        }
        super.onDestroy();
        }

@Override
public int getLayoutId(){
        return R.layout.activity_publish;
        }


@Override
public Toolbar provideToolbar(){
        return null;
        }
/**
 * Built lazily by onPublishClicked and dismissed by onAgreementConfirmed.
 */
private Dialog agreementDialog;
Timer countdownTimer;
/**
 * Bound to the main looper so Timer and upload callbacks can update views safely from other
 * threads.
 */
Handler handler=new Handler(Looper.getMainLooper());
/**
 * Countdown length in seconds; the countdown task decrements it once per second.
 */
int countdownSeconds=5;

}
