/*
 * Shows playback controls over a video: a loading spinner, a play button visible while paused, a
 * seek bar with remaining-time text, and a direction button. The owner pushes state in through the
 * setters and updateProgress. It hears back through ControllerListener when a seek bar drag ends
 * or the direction button is tapped. updateProgress is ignored during a drag, so the thumb stays
 * under the finger.
 */
package com.jy.recorder.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.utils.CommonUtils;

public class VideoControllerView extends FrameLayout {

    ProgressBar loadingBar;
    ImageView playButton;
    TextView sizeText;
    SeekBar seekBar;
    LinearLayout controlLayout;
    ImageView directionButton;
    ShadowView shadowView;
    private ControllerListener listener;
    private boolean seeking = false;

    public VideoControllerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {

        // The layout is inflated without a parent and then added below with LayoutParams(-1, -1),
        // which is MATCH_PARENT both ways, so the controls fill this frame.
        View rootView = LayoutInflater.from(context).inflate(R.layout.video_controller, null);
        controlLayout = rootView.findViewById(R.id.ll_control);
        shadowView = rootView.findViewById(R.id.sv_shadow_view);
        directionButton = rootView.findViewById(R.id.iv_direction);
        directionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is flipped first and then read back, so the listener gets the
                // new state: true after the first tap from an unselected start.
                directionButton.setSelected(!directionButton.isSelected());
                listener.onDirectionChanged(directionButton.isSelected());
            }
        });
        seekBar = rootView.findViewById(R.id.bottom_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                CommonUtils.isFastDoubleClick();
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The flag is cleared before notifying, so an updateProgress call made from inside
                // onSeek is not ignored.
                seeking = false;
                if (listener != null) {
                    listener.onSeek(seekBar.getProgress(), seekBar.getMax());
                }
            }
        });
        playButton = rootView.findViewById(R.id.start_play);
        loadingBar = rootView.findViewById(R.id.loading);
        sizeText = rootView.findViewById(R.id.ijk_controls_size);
        addView(rootView, new LayoutParams(-1, -1));
    }

    public void setControlShow(boolean show) {
        controlLayout.setVisibility(show ? VISIBLE : GONE);
        shadowView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 加载中
     */
    public void setLoading(boolean loading) {
        loadingBar.setVisibility(loading ? VISIBLE : GONE);
    }

    /**
     * 播放进度
     */
    public void updateProgress(long duration, long current) {
        if (seeking) {
            return;
        }
        // The second argument becomes the bar's maximum and the first its position. For example,
        // updateProgress(30000, 95000) sets max 95000 and progress 30000.
        seekBar.setMax((int) current);
        seekBar.setProgress((int) duration);
        // The cast applies to the difference before it is divided by 1000, and a negative result
        // is clamped to 0. For the example above, (95000 - 30000) / 1000 = 65, which is shown as
        // "01:05".
        int l = (int) (current - duration) / 1000;
        l = l < 0 ? 0 : l;
        sizeText.setText(formatTime(l));
    }

    public static String formatTime(int millisecond) {
        // The argument is split by 60 into a quotient and a remainder, each padded with a leading
        // zero when below 10. So 65 gives "01:05", 600 gives "10:00" and 6000 gives "100:00".
        int second = millisecond / 60;
        int minute = millisecond % 60;
        return (second > 9 ? "" : "0") + second + ":" + (minute > 9 ? "" : "0") + minute;
    }

    /**
     * 切换播放暂停按钮
     * @param isPause 是否暂停
     */
    public void setPause(boolean isPause) {
        playButton.setVisibility(isPause ? VISIBLE : GONE);
    }

    public void setDirection(boolean b) {
        directionButton.setSelected(b);
    }

    public interface ControllerListener {

        void onDirectionChanged(boolean land);

        void onSeek(int progress, int max);
    }
}
