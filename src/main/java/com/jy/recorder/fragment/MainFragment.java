/*
 * Drives the home recording screen through Butterknife-bound views. It keeps the portrait and
 * landscape record buttons, quality selector, voice and camera toggles and float-window switch in
 * step with shared AppConfig and AppPrefs state, and fills the home ad slots. Clicks mostly post
 * integer codes on EventBus (100, 102, 170, 202), and handleEvent reacts to the codes it receives,
 * such as 101 start, 103 stop, 130 resume and 131 pause. During recording a Timer runs
 * MainFragment$2 every 100 ms, which sets elapsedTime and calls updateTimeDisplay. The timer is
 * cancelled on stop, pause, onStop and onDetach, and restarted in onStart while recording.
 */
package com.jy.recorder.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jy.googlead.RewardedAdListener;
import com.jy.googlead.RewardedAdManager;
import com.jy.recorder.R;
import com.jy.recorder.activity.AgentWebActivity;
import com.jy.recorder.activity.LoginActivity;
import com.jy.recorder.activity.VIPV2Activity;
import com.jy.recorder.activity.WebActivity;
import com.jy.recorder.adapter.AdPromotionAdapter;
import com.jy.recorder.base.BaseFragment;
import com.jy.recorder.bean.AdModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.db.BillingCache;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.dialog.AdDialog;
import com.jy.recorder.manager.AdManager;
import com.jy.recorder.manager.AdPosition;
import com.jy.recorder.manager.AnalyticsEvents;
import com.jy.recorder.manager.DialogUtils;
import com.jy.recorder.manager.ExportPrivilege;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.manager.FloatWindowManager2;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.DigestUtils;
import com.jy.recorder.utils.EventBus;
import com.jy.recorder.utils.MobclickAgent;
import com.jy.recorder.utils.PermissionUtils;
import com.jy.recorder.utils.RecordState;
import com.jy.recorder.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

/**
 * Home recording screen. The shuping views are the portrait side and the hengping views the
 * landscape side, as onClick shows. It reacts to integer codes from EventBus and is the
 * rewarded-ad listener for event 203.
 */
public class MainFragment extends BaseFragment implements RewardedAdListener {

    @BindView(R.id.tv_shuping)
    TextView tvShuping;

    @BindView(R.id.tv_hengping)
    TextView tvHengping;

    @BindView(R.id.iv_shuping)
    ImageView ivShuping;

    @BindView(R.id.iv_hengping)
    ImageView ivHengping;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.tv_shuping_stop)
    TextView tvShupingStop;

    @BindView(R.id.tv_hengping_stop)
    TextView tvHengpingStop;

    @BindView(R.id.tv_shuping_dot)
    TextView tvShupingDot;

    @BindView(R.id.tv_hengping_dot)
    TextView tvHengpingDot;

    @BindView(R.id.float_switch)
    public ImageView floatSwitch;

    @BindView(R.id.sign_in)
    TextView signIn;

    @BindView(R.id.super_definition)
    LinearLayout superDefinition;

    @BindView(R.id.high_definition)
    LinearLayout highDefinition;

    @BindView(R.id.standard_definition)
    TextView standardDefinition;

    @BindView(R.id.iv_activity)
    ImageView ivActivity;

    @BindView(R.id.super_definition_text)
    TextView superDefinitionText;

    @BindView(R.id.high_definition_text)
    TextView highDefinitionText;

    @BindView(R.id.bottom_shui)
    ImageView bottomShui;

    @BindView(R.id.cb_voice)
    ImageView cbVoice;

    @BindView(R.id.rl_promotion)
    RecyclerView rlPromotion;

    @BindView(R.id.cb_zhubo)
    ImageView cbZhuBo;

    @BindView(R.id.ad_click)
    ImageView adClick;

    /**
     * Created in initViews and ended in onDetach, so handleEvent gets no codes after the fragment
     * detaches.
     */
    private rx.Subscription subscription;

    /**
     * At most one live Timer. A cancelled java.util.Timer cannot be scheduled again, so startTimer
     * always builds a new one. Only refreshRecordingUi sets this back to null; the other cancel
     * sites leave a dead reference, which startTimer simply replaces.
     */
    private Timer timer;
    /**
     * Built lazily on the first showCenterAd call and reused afterwards, so the ad model it shows
     * is the one fetched that first time.
     */
    private AdDialog centerAdDialog;

    /**
     * 录制指示点的渐变动画时长
     */
    long animDuration = 0;
    /**
     * Flipped on every tick by updateTimeDisplay, so the dot alternates between fading out and
     * fading in. With ticks every 100 ms it changes five times per second, and one flag serves
     * both orientations.
     */
    boolean dotVisible = false;
    /**
     * Total recorded milliseconds. The timer task writes it on the main thread and
     * resetRecordingUi sets it to 0; updateTimeDisplay turns it into whole seconds.
     */
    long elapsedTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Paints the quality selector from the saved preference before anything else reads the
        // selection.
        refreshDefinition();

        // The right-hand icon stays visible only when DeviceUtils3.isSimulator() returns true.
        if (!DeviceUtils3.isSimulator()) {
            ivRight.setVisibility(View.GONE);
        }

        // Integer codes posted on the EventBus reach this fragment through the consumer. The
        // subscription is kept so onDetach can end it.
        subscription = EventBus.getInstance().toObservable(Integer.class).subscribe(MainIntegerConsumer.create(this));

        // The switch shows as on only when overlay permission is granted and
        // AppConfig.isCutEnabled is set. onResume repeats the same check so the switch is
        // refreshed when the screen returns.
        if (FloatWindowManager2.hasFloatPermission(getActivity()) && AppConfig.isCutEnabled) {
            floatSwitch.setSelected(true);
        } else {
            floatSwitch.setSelected(false);
        }

        floatSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ignores rapid repeat taps, so one double tap cannot flip the switch twice.
                if (CommonUtils.isFastDoubleClick())
                    return;

                // Without overlay permission the dialog is shown and both the switch and the
                // windows are left as they are.
                if (!FloatWindowManager2.hasFloatPermission(getActivity())) {
                    DialogUtils.showFloatPermissionDialog(getActivity(), null, null);
                    return;
                }

                // Turning off clears the hide-tip preference, removes the start, pause and small
                // windows, and clears isCutEnabled. Turning on only sets the flag and shows the
                // small window.
                if (floatSwitch.isSelected()) {
                    floatSwitch.setSelected(false);
                    AppPrefs.setFloatHideTip(getActivity(), false);
                    FloatWindowManager.removeStartBigWindow(getActivity());
                    FloatWindowManager.removePauseBigWindow(getActivity());
                    FloatWindowManager.removeSmallWindow(getActivity());
                    AppConfig.isCutEnabled = false;
                } else {
                    floatSwitch.setSelected(true);
                    AppConfig.isCutEnabled = true;
                    FloatWindowManager.showSmallWindow(getActivity());
                }
            }
        });

        // The points entry is shown only while the GdPointsAd slot is open.
        if (AdManager.hasOpenAd(AdPosition.GdPointsAd)) {
            signIn.setVisibility(View.VISIBLE);
        } else {
            signIn.setVisibility(View.GONE);
        }
        // Selected means audio off, the inverse of isAudioEnabled. onVoiceClick keeps the same
        // mapping.
        cbVoice.setSelected(!AppConfig.isAudioEnabled);
        cbVoice.setOnClickListener(MainSecondaryClickListener.create(this));
        cbZhuBo.setOnClickListener(MainPrimaryClickListener.create(this));
        // Runs last because it fills views bound above and may open the centre dialog.
        loadAds();
    }

    /**
     * Dispatches EventBus codes; unlisted codes are ignored. This class posts 202 itself, so
     * each post re-runs refreshDefinition here.
     */
    void handleEvent(Integer event) {
        switch (event) {

            case 104:
                // Codes 104 and 120 only clear a toggle's look. They leave AppConfig untouched.
                cbZhuBo.setSelected(false);
                break;
            case 120:
                floatSwitch.setSelected(false);
                break;

            case 131: //暂停录制，显示已录时长
                showPausedTime();
                break;

            case 170:
                // Mirrors AppConfig.isPaused into the camera toggle. onZhuBoClick sets the flag
                // and then posts 170, so the toggle ends up matching the flag.
                if (AppConfig.isPaused) {
                    cbZhuBo.setSelected(true);
                } else {
                    cbZhuBo.setSelected(false);
                }
                break;
            case 130: //继续录制，重新计时
                resumeTimer();
                break;

            case 101: //开始录制
                // For standard quality with the reward slot open and no VIP2, starts are counted.
                // The counter goes 0→1 and 1→2 and the recording UI is shown each time; at exactly
                // 2 nothing is shown. After onUserEarnedReward moves it to 3, the next start goes
                // to 4 and is shown. Every other combination shows the recording UI directly.
                if (AppPrefs.isIStandard
                        (hostContext)) {
                    if (AdManager.hasOpenAd(AdPosition.RewardVideo)) {
                        if (!BillingCache.isVip2(hostContext)) {
                            // This date string is the S date that the stop path (103) compares
                            // with the F date to detect a new day.
                            AppPrefs.setSDate
                                    (hostContext, new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis())));
                            if (AppPrefs.getRecordStandard(hostContext) != 2) {
                                AppPrefs.setRecordStandard
                                        (hostContext, AppPrefs.getRecordStandard(hostContext) + 1);
                                showRecordingState();

                            }
                        } else {
                            showRecordingState();

                        }


                    } else {
                        showRecordingState();

                    }
                } else {
                    showRecordingState();

                }
                break;

            case 103: //停止录制
                // Posting 202 first makes every subscriber, this fragment included, redraw the
                // quality selector before the buttons are reset.
                EventBus.getInstance().post(202);
                resetRecordingUi();

                if (AdManager.hasOpenAd(AdPosition.CndAd)) {
                    AppPrefs.isAd(hostContext);
                }
                if (AdManager.hasOpenAd(AdPosition.GdPointsAd)) {
                    // Writes today as the F date and compares it with the S date. The S date is
                    // written only on the 101 path for standard quality, non-VIP, with the reward
                    // slot open. Any mismatch, including an S date left over from an earlier day,
                    // resets received points and share count to 0.
                    AppPrefs.setFDate(getActivity(), new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis())));
                    if (!AppPrefs.getFDate(getActivity()).equals(AppPrefs.getSDate(getActivity()))) {
                        //当前日期与上次日期不等，即换day了  则清零
                        AppPrefs.setReceivedPoints(getActivity(), 0);
                        AppPrefs.setShareVideo(getActivity(), 0);

                    }

                    // With fewer than 3 points received, the code returns when
                    // BillingCache.isAdEnabled is true and otherwise calls onLoadComplete.
                    if (AppPrefs.getReceivedPoints(getActivity()) < 3) {
                        if (BillingCache.isAdEnabled(getActivity())) {
                            return;
                        }
                        onLoadComplete();
                    }
                }

                break;

            case 202:
                // Codes 202 and 193 both redraw the selector from the saved quality, with no other
                // side effect.
                refreshDefinition();
                break;

            case 193:
                refreshDefinition();
                break;
            case 203: //加载激励视频广告
                // The loading dialog shown here is dismissed by each of the four
                // RewardedAdListener callbacks this fragment implements.
                showDataLoading();
                new RewardedAdManager
                        (getActivity(), this);
                break;
            default:
                break;

        }
    }

    public void onLoadComplete() {
    }

    void onVoiceClick(final View view) {


        // Audio can only be changed while RecordState.isIdle(). Otherwise a toast is shown and
        // nothing changes.
        boolean idle = RecordState.isIdle();
        if (!idle) {
            CommonUtils.showToastOnUiThread(getResources().getString(R.string.tip_recing_not_change_voice));
            return;
        }


        // A selected box means muted, so tapping it turns audio on and clears the selection, and
        // the other way round.
        if (cbVoice.isSelected()) {
            AppConfig.isAudioEnabled = (true);
            cbVoice.setSelected(false);

        } else {
            AppConfig.isAudioEnabled = (false);
            cbVoice.setSelected(true);
        }
    }

    void onZhuBoClick(final View view) {

        // Debounced like the float switch, so a double tap cannot turn the camera on and off
        // again.
        if (CommonUtils.isFastDoubleClick())
            return;

        // Any camera window is removed first, in both directions of the toggle.
        if (FloatWindowManager.hasCameraWindow()) {
            FloatWindowManager.removeCameraWindow(hostContext);
        }

        // Turning off clears isPaused and posts 170. Turning on needs camera permission, then
        // overlay permission; if either is missing its dialog is shown, the toggle stays off and
        // nothing is posted.
        if (cbZhuBo.isSelected()) {
            cbZhuBo.setSelected(false);
            AppConfig.isPaused = (false);
            EventBus.getInstance().post(170);
        } else {
            if (!PermissionUtils.hasCameraPermission()) {
                DialogUtils.showCameraPermissionDialog(hostContext);
                return;
            }

            if (FloatWindowManager2.hasFloatPermission(getActivity())) {
                cbZhuBo.setSelected(true);
                AppConfig.isPaused = (true);
                EventBus.getInstance().post(170);

            } else {
                DialogUtils.showFloatPermissionDialog(getActivity(), null, null);

            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStop cancels the timer, so it is restarted here if recording is still running when the
        // screen comes back.
        if (RecordState.isRecording()) {
            startTimer();
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        // Only cancels; the dead reference stays until startTimer replaces it.
        if (timer != null) {
            timer.cancel();
        }
    }


    private void refreshDefinition() {
        // Quality 1, 2 and 3 select standard, high and super. Any other stored value leaves the
        // selector as it is. Each select also rewrites the IStandard preference.
        switch (AppPrefs.getQuality(getActivity())) {
            case 1:
                selectStandardDefinition();
                break;

            case 2:
                selectHighDefinition();
                break;

            case 3:
                selectSuperDefinition();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides both ad slots when AppPrefs.isAd is true. The two checks below then fail too, so
        // nothing shows them again.
        if (AppPrefs.isAd(hostContext)) {
            ivActivity.setVisibility(View.GONE);
            rlPromotion.setVisibility(View.GONE);
        }

        if (FloatWindowManager2.hasFloatPermission(getActivity()) && AppConfig.isCutEnabled) {
            floatSwitch.setSelected(true);
        } else {
            floatSwitch.setSelected(false);
        }

        // A slot is made visible only when its ad position is open; otherwise its visibility stays
        // as loadAds left it.
        if (!AppPrefs.isAd(hostContext) && AdManager.hasOpenAd(AdPosition.HomeRight)) {
            ivActivity.setVisibility(View.VISIBLE);
        }

        if (!AppPrefs.isAd(hostContext) && AdManager.hasOpenAd(AdPosition.HomeBottom)) {
            rlPromotion.setVisibility(View.VISIBLE);
        }

        // Redraws the record buttons last, after the flags above are settled.
        refreshRecordingUi();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Rebuilds the buttons from RecordState after returning to the screen. The recording branch
     * restyles only when the other side's button is still enabled.
     */
    private void refreshRecordingUi() {
        // Paused counts as recording, so returning to the screen during a pause keeps the stop
        // layout instead of resetting it.
        boolean isRecording = RecordState.isRecording() || RecordState.isPaused(); //录屏并且未停止（包括暂停状态）
        boolean isPortrait = AppConfig.isPortrait;

        if (isRecording) {
            if (isPortrait) {
                // The restyle runs only while ivHengping is still enabled. showRecordingState
                // disables it, so a screen already in the recording layout is left alone,
                // including its elapsed-time label.
                if (ivHengping.isEnabled()) {
                    ivShuping.setVisibility
                            (View.GONE);
                    tvShupingStop.setVisibility
                            (View.VISIBLE);
                    tvShuping.setTextColor
                            (getResources().getColor(R.color.text_blue));
                    ivShuping.setImageResource(R.drawable.selector_shuping);
                    tvShupingDot.setVisibility
                            (View.VISIBLE);
                    ivHengping.setVisibility
                            (View.VISIBLE);
                    ivHengping.setEnabled(false);
                    tvHengpingStop.setVisibility
                            (View.GONE);
                    tvHengping.setTextColor
                            (getResources().getColor(R.color.text_gray_light));
                    ivHengping.setImageResource(R.drawable.hengping_unclick);
                    tvHengpingDot.setVisibility
                            (View.GONE);
                }
            } else {
                // Same as the portrait branch with the sides swapped; the check is on ivShuping,
                // which the landscape recording layout disables.
                if (ivShuping.isEnabled()) {
                    ivHengping.setVisibility
                            (View.GONE);
                    tvHengpingStop.setVisibility
                            (View.VISIBLE);
                    tvHengping.setTextColor
                            (getResources().getColor(R.color.text_blue));
                    ivHengping.setImageResource(R.drawable.selector_hengping);
                    tvHengpingDot.setVisibility
                            (View.VISIBLE);
                    ivShuping.setVisibility
                            (View.VISIBLE);
                    ivShuping.setEnabled(false);
                    tvShupingStop.setVisibility
                            (View.GONE);
                    tvShuping.setTextColor
                            (getResources().getColor(R.color.text_gray_light));
                    ivShuping.setImageResource(R.drawable.shuping_unclick);
                    tvShupingDot.setVisibility
                            (View.GONE);
                }
            }
        } else {
            // Not recording: a disabled side gets its selectable image, blue text and record label
            // back. An enabled side only has its label restored, and only when the text differs.
            if (!ivHengping.isEnabled()) {
                ivHengping.setImageResource(R.drawable.selector_hengping);
                tvHengping.setTextColor
                        (getResources().getColor(R.color.text_blue));
                tvHengping.setText
                        (getResources().getString(R.string.text_hengping_rec));
            } else {
                if (!TextUtils.equals
                        (tvHengping.getText(),
                                getResources().getString(R.string.text_hengping_rec))) {
                    tvHengping.setText
                            (getResources().getString(R.string.text_hengping_rec));
                }
            }
            if (!ivShuping.isEnabled()) {
                ivShuping.setImageResource(R.drawable.selector_shuping);
                tvShuping.setTextColor
                        (getResources().getColor(R.color.text_blue));
                tvShuping.setText
                        (getResources().getString(R.string.text_shuping_rec));
            } else {
                if (!TextUtils.equals
                        (tvShuping.getText(),
                                getResources().getString(R.string.text_shuping_rec))) {
                    tvShuping.setText
                            (getResources().getString(R.string.text_shuping_rec));
                }
            }
            // Stops the 100 ms ticks and nulls the field, so onStop and onDetach skip the cancel.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    private void showRecordingState() {
        // Starts the ticks first, then shows the active side's stop control and dot and greys out
        // and disables the other side. This is the same layout as the recording branch of
        // refreshRecordingUi.
        startTimer();

        if (AppConfig.isPortrait) {
            ivShuping.setVisibility
                    (View.GONE);
            tvShupingStop.setVisibility
                    (View.VISIBLE);
            tvShuping.setTextColor
                    (getResources().getColor(R.color.text_blue));
            ivShuping.setImageResource(R.drawable.selector_shuping);
            tvShupingDot.setVisibility
                    (View.VISIBLE);
            ivHengping.setVisibility
                    (View.VISIBLE);
            ivHengping.setEnabled(false);
            tvHengpingStop.setVisibility
                    (View.GONE);
            tvHengping.setTextColor
                    (getResources().getColor(R.color.text_gray_light));
            ivHengping.setImageResource(R.drawable.hengping_unclick);
            tvHengpingDot.setVisibility
                    (View.GONE);
        } else {
            ivHengping.setVisibility
                    (View.GONE);
            tvHengpingStop.setVisibility
                    (View.VISIBLE);
            tvHengping.setTextColor
                    (getResources().getColor(R.color.text_blue));

            ivHengping.setImageResource(R.drawable.selector_hengping);
            tvHengpingDot.setVisibility
                    (View.VISIBLE);

            ivShuping.setVisibility
                    (View.VISIBLE);
            ivShuping.setEnabled(false);
            tvShupingStop.setVisibility
                    (View.GONE);
            tvShuping.setTextColor
                    (getResources().getColor(R.color.text_gray_light));
            ivShuping.setImageResource(R.drawable.shuping_unclick);
            tvShupingDot.setVisibility
                    (View.GONE);
        }
    }

    private void resumeTimer() {
        // A plain restart works because each tick recomputes the total from AppConfig.startTime
        // and endTime instead of adding to elapsedTime.
        startTimer();
    }

    private void startTimer() {
        // The delay of 0 gives an immediate first tick, then one every 100 ms on the Timer's own
        // thread. The task hops to the main thread before touching views.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        final MainFragment$2 task = new MainFragment$2(this);
        timer.schedule(task, 0, 100);
    }

    final void updateTimeDisplay() {
        // Integer division gives whole seconds, e.g. 42,500 ms becomes 42. Only the active
        // orientation's label and dot change.
        String timeText = TimeUtils.formatDuration(elapsedTime / 1000);
        if (AppConfig.isPortrait) {
            tvShuping.setText
                    (timeText);
            if (dotVisible) {
                tvShupingDot.animate().alpha(0.0f).setDuration(animDuration).start();
            } else {
                tvShupingDot.animate().alpha(1.0f).setDuration(animDuration).start();
            }
            dotVisible = !dotVisible;
        } else {
            tvHengping.setText
                    (timeText);
            if (dotVisible) {
                tvHengpingDot.animate().alpha(0.0f).setDuration(animDuration).start();
            } else {
                tvHengpingDot.animate().alpha(1.0f).setDuration(animDuration).start();
            }
            dotVisible = !dotVisible;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the ticks and ends the EventBus subscription, so neither can reach the fragment
        // after it leaves its activity.
        if (timer != null) {
            timer.cancel();
        }

        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void resetRecordingUi() {
        // Cancels first so a late tick cannot write a time over the labels restored below.
        if (timer != null) {
            timer.cancel();
        }

        elapsedTime = 0;

        // Both sides are re-enabled, undoing the setEnabled(false) from showRecordingState, which
        // refreshRecordingUi relies on. Only the active side's stop control, dot and label are
        // reset, plus the other side's image and colour.
        ivShuping.setEnabled(true);
        ivHengping.setEnabled(true);
        if (AppConfig.isPortrait) {
            ivShuping.setVisibility
                    (View.VISIBLE);
            tvShupingStop.setVisibility
                    (View.GONE);
            tvShupingDot.setVisibility
                    (View.GONE);

            tvShuping.setText
                    (getResources().getString(R.string.text_shuping_rec));

            ivHengping.setImageResource(R.drawable.selector_hengping);
            tvHengping.setTextColor
                    (getResources().getColor(R.color.text_blue));
        } else {
            ivHengping.setVisibility
                    (View.VISIBLE);
            tvHengpingStop.setVisibility
                    (View.GONE);
            tvHengpingDot.setVisibility
                    (View.GONE);

            tvHengping.setText
                    (getResources().getString(R.string.text_hengping_rec));
            ivShuping.setImageResource(R.drawable.selector_shuping);
            tvShuping.setTextColor
                    (getResources().getColor(R.color.text_blue));
        }
    }

    private void showPausedTime() {
        // Stopping the ticks freezes the label. AppConfig.endTime is shown as the total so far,
        // e.g. 30,000 ms shows 30 seconds, and the blinking dot is hidden.
        if (timer != null) {
            timer.cancel();
        }

        long milliseconds = AppConfig.endTime;
        String timeText = TimeUtils.formatDuration(milliseconds / 1000);
        if (AppConfig.isPortrait) {
            tvShupingDot.setVisibility
                    (View.GONE);
            tvShuping.setText
                    (timeText);
        } else {
            tvHengpingDot.setVisibility
                    (View.GONE);
            tvHengping.setText
                    (timeText);
        }
    }


    @OnClick({R.id.iv_shuping, R.id.tv_shuping_stop, R.id.sign_in, R.id.iv_hengping, R.id.tv_hengping_stop,
            R.id.iv_right, R.id.super_definition, R.id.high_definition, R.id.iv_activity, R.id.standard_definition, R.id.main_vip,
            R.id.ad_click})
    public void onClick(final View view) {
        // Every click that does not return early ends in refreshDefinition, so the selector is
        // redrawn from the saved quality after each handled tap.
        switch (view.getId()) {
            case R.id.iv_shuping:
                // Sets orientation and unmuted flags, then posts 100. The buttons change only when
                // code 101 comes back through handleEvent.
                AppConfig.isPortrait = true; //竖屏
                AppConfig.isMuted = false; //设置非静音录音
                EventBus.getInstance().post(100);
                Log.i("TIME_SPARKE", "Click Record Btn:" + System.currentTimeMillis());

                break;
            case R.id.tv_shuping_stop:
                // Stop only posts 102; the layout is reset when code 103 arrives.
                EventBus.getInstance().post(102);
                break;

            case R.id.iv_hengping:
                AppConfig.isPortrait = false; //横屏
                AppConfig.isMuted = false;//设置非静音录音
                EventBus.getInstance().post(100);
                break;
            case R.id.tv_hengping_stop:
                EventBus.getInstance().post(102);
                break;

            case R.id.sign_in:
                // Needs network. If BillingCache.isAdEnabled is true the user is sent to login
                // instead of the points page.
                if (!DeviceUtils3.isNetworkConnected
                        (getActivity())) {
                    CommonUtils.showToastOnUiThread("暂无网络,请检查网络连接");

                    return;
                }

                if (BillingCache.isAdEnabled(getActivity())) {
                    CommonUtils.showToastOnUiThread("请先登录后再赚积分！");
                    LoginActivity.launch(getActivity(), false);
                    return;
                }
                String key = null;
                String accountId = BillingCache.getShareCode2
                        (hostContext);
                String deviceId = DeviceUtils3.getAndroidIdWithPermission
                        (hostContext);
                String loginKey = UserPrefs.getMd5
                        (hostContext);
                // One timestamp feeds both the signature and the URL's _timestamp, so the two
                // match.
                String time = String.valueOf
                        (System.currentTimeMillis());
                // MD5 over account id, device id, a constant and the timestamp. If the digest
                // throws, key stays null and the URL carries the text "null".
                try {
                    key = DigestUtils.md5
                            ("account_id=" + accountId + ";device_id=" + deviceId + ";" + "YOUR_POINT_MALL_SECRET" + time);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AgentWebActivity.start
                        (hostContext, R.string.point_mall, "https://gmall.m.qq.com/homepage?appid=YOUR_APP_ID&sign=" + key + "&account_id=" + accountId + "&device_id=" + deviceId + "&login_key=" + loginKey + "&_timestamp=" + time);
                MobclickAgent.onEvent
                        (hostContext, "point_mall");

                break;

            case R.id.iv_right:

                // Needs network; then opens the help page in AgentWebActivity and logs main_help.
                if (!DeviceUtils3.isNetworkConnected
                        (getActivity())) {
                    CommonUtils.showToastOnUiThread("请确认网络连接");

                    return;
                }

                AgentWebActivity.start
                        (getActivity(), R.string.help_title, "http://static.recorder.example/help/help.html");
                MobclickAgent.onEvent
                        (getActivity(), "main_help");
                break;

            case R.id.standard_definition:
                // Quality can only change while idle. Standard needs no privilege check: it is
                // styled, saved as 1, and 202 is posted.
                boolean idle = RecordState.isIdle();
                if (!idle) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.tip_recing_not_change), Toast.LENGTH_SHORT).show();
                    return;
                }

                selectStandardDefinition();
                AppPrefs.setQuality(getActivity(), 1);

                MobclickAgent.onEvent
                        (getActivity(), "Click_Low");
                EventBus.getInstance().post(202);

                break;

            case R.id.high_definition:
                if (!RecordState.isIdle()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.tip_recing_not_change), Toast.LENGTH_SHORT).show();
                    return;
                }
                // When the privilege check returns false nothing is saved and onClick returns
                // before refreshDefinition. When it returns true, 2 is saved and 202 is posted.
                boolean isHighPaid = ExportPrivilege.checkRecordPrivilege
                        (getActivity(),
                                MainFirstActionListener.create(this));

                if (!isHighPaid) {

                    return;
                }

                MobclickAgent.onEvent
                        (getActivity(), "Click_High_Payed");

                AppPrefs.setQuality(getActivity(), 2);
                EventBus.getInstance().post(202);

                break;

            case R.id.super_definition:
                if (!RecordState.isIdle()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.tip_recing_not_change), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Same flow as high quality, storing 3 when the check returns true.
                boolean isSuperPaid = ExportPrivilege.checkRecordPrivilege
                        (getActivity(),
                                MainSecondActionListener.create(this));

                if (!isSuperPaid) {
                    return;
                }
                MobclickAgent.onEvent
                        (getActivity(), "Click_Super_Payed");

                AppPrefs.setQuality(getActivity(), 3);
                EventBus.getInstance().post(202);

                break;

            case R.id.main_vip:
                // Both branches open VIPV2Activity with request code 0; only the logged event
                // differs. The non-VIP branch returns and so skips refreshDefinition.
                if (!BillingCache.isVip2(getContext()))

                {
                    MobclickAgent.onEvent(getContext(), "Click_Open_Vip");
                    VIPV2Activity.launchForResult
                            (getActivity(), 0);
                    return;
                } else {
                    MobclickAgent.onEvent
                            (getContext(), "Click_Open_Vip_Payed");
                    VIPV2Activity.launchForResult
                            (getActivity(), 0);
                }
                break;

            case R.id.iv_activity:
                AnalyticsEvents.logAdClicked
                        (getContext(), AdPosition.HomeRight);
                // Without a HomeRight ad nothing opens, though the click is already logged.
                // getIsOpenBrowser of 1 opens the URL with an ACTION_VIEW intent; any other value
                // opens it in WebActivity.
                final AdModel adModel = AdManager.getFirstAd(AdPosition.HomeRight);
                if (adModel == null) return;

                if (adModel.getIsOpenBrowser() == 1) {
                    Intent intent = new Intent
                            ();
                    intent.setAction
                            (Intent.ACTION_VIEW);
                    Uri contentUrl = Uri.parse(adModel.getDownloadUrl());
                    intent.setData
                            (contentUrl);
                    startActivity
                            (intent);

                } else {
                    WebActivity.start(getContext(), adModel.getDownloadUrl());
                }
                break;
        }
        refreshDefinition();


    }


    final void onHighPaid() {
        // Logs Click_High, saves quality 2 and styles the selector at once. The 202 post then
        // makes handleEvent redraw it from the saved value again.
        MobclickAgent.onEvent
                (getActivity(), "Click_High");
        AppPrefs.setQuality(getActivity(), 2);
        selectHighDefinition();
        EventBus.getInstance().post(202);
    }

    final void onSuperPaid() {
        // Same as onHighPaid for super quality, value 3.
        MobclickAgent.onEvent
                (getActivity(), "Click_Super");
        AppPrefs.setQuality(getActivity(), 3);
        selectSuperDefinition();
        EventBus.getInstance().post(202);
    }

    private void selectStandardDefinition() {
        // IStandard is true only here; the high and super selections write false. Case 101 reads
        // it to decide whether starts are counted.
        AppPrefs.setIStandard
                (hostContext, true);
        standardDefinition.setBackgroundResource(R.drawable.definition_click);
        standardDefinition.setTextColor
                (getResources().getColor(R.color.tab_selected_color));
        highDefinition.setBackgroundResource(R.color.transparent);
        highDefinitionText.setTextColor
                (getResources().getColor(R.color.white));
        superDefinition.setBackgroundResource(R.color.transparent);
        superDefinitionText.setTextColor
                (getResources().getColor(R.color.white));
    }

    private void selectHighDefinition() {
        AppPrefs.setIStandard
                (hostContext, false);

        standardDefinition.setBackgroundResource(R.color.transparent);
        standardDefinition.setTextColor
                (getResources().getColor(R.color.white));
        highDefinition.setBackgroundResource(R.drawable.definition_click);
        highDefinitionText.setTextColor
                (getResources().getColor(R.color.tab_selected_color));

        superDefinition.setBackgroundResource(R.color.transparent);
        superDefinitionText.setTextColor
                (getResources().getColor(R.color.white));
    }

    private void selectSuperDefinition() {
        AppPrefs.setIStandard
                (hostContext, false);

        standardDefinition.setBackgroundResource(R.color.transparent);
        standardDefinition.setTextColor
                (getResources().getColor(R.color.white));

        highDefinition.setBackgroundResource(R.color.transparent);
        highDefinitionText.setTextColor
                (getResources().getColor(R.color.white));

        superDefinition.setBackgroundResource(R.drawable.definition_click);
        superDefinitionText.setTextColor
                (getResources().getColor(R.color.tab_selected_color));
    }


    private void showCenterAd() {
        // The impression is logged on every call, even when the dialog was built earlier.
        AnalyticsEvents.logAdShown
                (getContext(), AdPosition.HomeCenter);
        if (centerAdDialog == null) {
            final AdModel adModel = AdManager.getFirstAd(AdPosition.HomeCenter);
            centerAdDialog = new AdDialog
                    (getActivity(), adModel, new AdDialog.AdListener() {
                        @Override
                        public void onAdClick() {
                            AnalyticsEvents.logAdClicked
                                    (getActivity(), AdPosition.HomeCenter);
                            centerAdDialog.dismiss();
                            // The dialog is dismissed before navigating. The same getIsOpenBrowser
                            // rule as the HomeRight icon picks an external viewer or WebActivity.
                            if (adModel.getIsOpenBrowser() == 1) {
                                Intent intent = new Intent
                                        ();
                                intent.setAction
                                        (Intent.ACTION_VIEW);
                                Uri contentUrl = Uri.parse(adModel.getDownloadUrl());
                                intent.setData
                                        (contentUrl);
                                startActivity
                                        (intent);

                            } else {
                                WebActivity.start(getActivity(), adModel.getDownloadUrl());
                            }
                        }

                        @Override
                        public void onAdClose() {
                            centerAdDialog.dismiss();
                        }
                    });
        }
        centerAdDialog.show();
    }

    private void showPromotionList(ArrayList<AdModel> promoList) {

        rlPromotion.setVisibility(View.VISIBLE);
        // Up to 4 items fill one grid row with one column per item, e.g. 3 items give 3 columns.
        // More items scroll horizontally. The list must not be empty, since GridLayoutManager
        // rejects a span count of 0; loadAds checks for that.
        if (promoList.size() <= 4) {
            rlPromotion.setLayoutManager
                    (new GridLayoutManager(getContext(), promoList.size()));
        } else {
            rlPromotion.setLayoutManager
                    (new LinearLayoutManager
                            (getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        rlPromotion.setAdapter
                (new AdPromotionAdapter
                        (getContext(), promoList));
    }


    private void loadAds() {

        // When AppPrefs.isAd is true no slot is filled at all.
        if (AppPrefs.isAd(getContext())) {
            return;
        }

        AdModel adModelNative = AdManager.getFirstAd(AdPosition.HomeRight);
        // The icon is shown and loaded with Glide only when a HomeRight ad exists and getIsClose
        // is not 1; otherwise it is hidden.
        if (adModelNative != null && adModelNative.getIsClose() != 1) {
            ivActivity.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(adModelNative.getAppImg()).into(ivActivity);
        } else {
            ivActivity.setVisibility(View.GONE);

            if (!AppPrefs.isAd(hostContext)) {
                AdManager.hasOpenAd
                        (AdPosition.HomeHm);
            }
        }

        // The centre dialog appears at most until markHomeAdShown is recorded, and only when its
        // slot is open.
        if (!AppPrefs.isHomeAdShown(getContext())) {
            if (AdManager.hasOpenAd(AdPosition.HomeCenter)) {
                showCenterAd();
                AppPrefs.markHomeAdShown(getContext());
            }
        }

        ArrayList<AdModel> promoList = AdManager.getAds(AdPosition.HomeBottom);
        if (promoList != null && !promoList.isEmpty()) {
            showPromotionList(promoList);
        }


    }


    @Override
    public void onAdOpened() {
        // Closes the loading dialog opened for code 203 once the ad appears.
        dismissLoadingDialog();
        MobclickAgent.onEvent(hostContext, "google_reward_video_show");

    }

    @Override
    public void onUserEarnedReward() {
        dismissLoadingDialog();
        MobclickAgent.onEvent(hostContext, "google_reward_video_complete");
        // Marks HD recording as earned. If the start counter is exactly 2 and quality is still
        // standard without VIP2, it moves to 3, and case 101 shows the recording UI again once the
        // counter is past 2.
        AppPrefs.setRecordHd(hostContext, true);

        if (AppPrefs.getRecordStandard(hostContext) == 2) {
            if (AppPrefs.isIStandard(hostContext) && !BillingCache.isVip2(hostContext)) {
                AppPrefs.setRecordStandard
                        (hostContext, AppPrefs.getRecordStandard(hostContext) + 1);

            }
        }



    }

    @Override
    public void onAdFailedToShow() {
        // Both failure callbacks close the loading dialog and only show a toast; no preference
        // changes.
        dismissLoadingDialog();
        CommonUtils.showToastOnUiThread(getString(R.string.google_advertising_failed));

    }

    @Override
    public void onAdLoadFailed() {
        dismissLoadingDialog();
        CommonUtils.showToastOnUiThread(getString(R.string.google_advertisement_load_failed));

    }
}
