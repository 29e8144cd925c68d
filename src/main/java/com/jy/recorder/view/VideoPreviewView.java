/*
 * Hosts the thumbnail strip, a voice timeline drawn over it and an indicator fixed at the
 * horizontal centre, and keeps the three in step. Each scroll of the strip is replayed on the
 * timeline. The time under the indicator, found through VideoPreviewHelper, drives seeks, dubbing
 * checks and dubbing growth. A tap scrolls the tapped point to the indicator, and playback runs a
 * linear animator that scrolls the strip at the helper's pixels-per-millisecond rate. The
 * indicator centre is measured once after the first layout, so the time lookups rely on that
 * layout having happened.
 */
package com.jy.recorder.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.bean.DubbingSoundInfo;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.view.thumbnail.VideoPreviewAdapter;

import java.util.List;

/**
 * 视频预览View
 * 这个类是一个上层的Layout，管理了RecyclerView和Dubbing声音部分
 * i.e.:
 *      1. 管理RecyclerView的初始化 && RecyclerView的滑动监听；
 *         把自身的滑动坐标和滑动偏移量告知VoiceTimelineView
 *      2. 管理VoiceTimelineView对当前滑动偏移量的换算(进获取对应的毫秒数)
 *      3. 处理缩略图部分的动画滑动，在滑动过程中计算当前进度对应的毫秒数并告知VoiceTimelineView
 *         使VoiceTimelineView得到提示进行区间内高亮的绘制
 *      4. 处理增加配音部分的逻辑
 *         4.1. 如果可以，那么直接在VoiceTimelineView中添加
 *         4.2. 否者存储变量，等到缩略图矫正时间过后再进行添加
 */

public class VideoPreviewView extends FrameLayout{

    /**
     * The first, second and fourth callbacks are forwarded from the timeline; seek and pause
     * requests come from touches and scrolls on the strip.
     */
    public interface OnVideoPreviewListener {
        // 开始选中配音
        void onSelectedDubbing(DubbingSoundInfo info);
        // 取消选择配音
        void onSelectedCanceled();
        // 需要拖动进度条
        void needSeekVideo(long time);
        // 需要停止面板录制
        void onStopDubbing();
        // 需要暂停视频
        void needPauseVideo();
    }

    private RecyclerView mThumbnailsView;
    private VideoPreviewAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private VoiceTimelineView mTimelineView;
    private View mIndicatorView;

    private OnVideoPreviewListener mListener;

    private RecyclerViewItemTouchListener mThumbnailsViewTouchListener;

    private VideoPreviewHelper mVPHelper;

    /**
     * Indicator centre used as the lookup point; set once by the global layout listener and 0
     * until then.
     */
    private float mIndicatorCenterX;
    private float mIndicatorCenterY;

    // 区分用户是点击还是滑动。
    // 手指抬起时如果没有发生滑动，那么滑动到点击位置并回调对应的进度
    private boolean isScroll;

    // 动画offset累加值
    private int mTotalDifference;
    // 上一次进度时间的offset
    private int mLastTimePosition;

    // ThumbnailsView的动画处理
    private ValueAnimator mThumbnailsAnimator;

    // 当前是否允许缩略图滑动(不允许时拦截时间轴的触摸)
    private boolean canThumbnailScroll;
    // 用户是否正在触摸缩略图
    private boolean isTouchingThumbnails;

    // 是否正在Dubbing
    private boolean isDubbing;
    // 等待缩略图校准时间后再开始Dubbing
    private boolean needDubbingAfterTimeCorrecting;

    public VideoPreviewView(Context context) {
        this(context, null);
    }

    public VideoPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, starting with no dubbing, nothing pending and scrolling allowed.
     */
    public VideoPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isDubbing = false;
        isScroll = false;
        needDubbingAfterTimeCorrecting = false;
        canThumbnailScroll = true;
        isTouchingThumbnails = false;
        initView(context);
    }

    /**
     * Children are added in z order: the strip at the bottom, the 44 dp timeline over it and the 4
     * dp indicator on top.
     */
    private void initView(Context context) {
        // setup ThumbnailsView
        mThumbnailsView = new RecyclerView(context);
        mThumbnailsView.setOverScrollMode(OVER_SCROLL_NEVER);
        mAdapter = new VideoPreviewAdapter(context);
        mThumbnailsView.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mThumbnailsView.setLayoutManager(mLayoutManager);
        // The shared helper is given this view's adapter, so setVideoPath fills the strip of the
        // view created most recently.
        mVPHelper = VideoPreviewHelper.get();
        mVPHelper.setVideoPreviewAdapter(mAdapter);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(mThumbnailsView, lp);

        // setup VoiceTimelineView
        mTimelineView = new VoiceTimelineView(context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils2.dpToPx(44));
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(mTimelineView, lp);
        mTimelineView.setListener(new VoiceTimelineView.OnTimelineListener() {
            @Override
            public void onSelectedDubbing(DubbingSoundInfo info) {
                if (mListener != null) mListener.onSelectedDubbing(info);
            }

            @Override
            public void onSelectedCanceled() {
                if (mListener != null) mListener.onSelectedCanceled();
            }

            @Override
            public void onStopDubbing() {
                if (mListener != null) mListener.onStopDubbing();
            }
        });
        // Returning true consumes the event here, so while scrolling is disabled the strip
        // underneath gets no touch. Returning false leaves the event to the timeline's own
        // handling.
        mTimelineView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !canThumbnailScroll;
            }
        });

        mThumbnailsViewTouchListener = new RecyclerViewItemTouchListener(mThumbnailsView) {
            @Override
            public void onTouchDown() {
                // A new touch counts as a tap until a scroll happens. The playback animation is
                // stopped so it does not fight the finger, any highlight is dropped unless
                // dubbing, and the host is asked to pause.
                isScroll = false;
                // 动画处理
                stopThumbnailsAnimation();
                if (!isDubbing) {
                    mTimelineView.cancelHighLightDubbing();
                }
                // 用户触摸了时间轴
                isTouchingThumbnails = true;
                if (mListener != null) mListener.needPauseVideo();
            }

            @Override
            public void onTouchUp(MotionEvent e, RecyclerView.ViewHolder vh, int position) {
                // No scroll happened, so this is a tap. Example: a tap at x 500 with the indicator
                // at 360 scrolls the strip by 140 px, which puts the tapped point under the
                // indicator. The time there is then sent as a seek and checked for a dubbing.
                if (!isScroll) {
                    // 偏移量为 x - mIndicatorCenterX
                    int offsetX = (int) (e.getX() - mIndicatorCenterX);
                    mThumbnailsView.scrollBy(offsetX, 0);
                    long timePosition = mVPHelper.location2TimePosition(
                                mThumbnailsView, mIndicatorCenterX, mIndicatorCenterY);
                    if (timePosition != -1 && mListener != null) {
                        mListener.needSeekVideo(timePosition);
                    }
                    mTimelineView.hasDubbingAt(timePosition);
                }
                // The scrollBy above can run onScrolled, which sets isScroll; clearing it here
                // means the next gesture starts as a tap.
                isScroll = false;
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                super.onItemClick(vh, position);
                // A completed click ends the user's touch state; the double-click override below
                // does the same.
                isTouchingThumbnails = false;
            }

            @Override
            public void onItemDoubleClick(RecyclerView.ViewHolder vh, int position) {
                super.onItemDoubleClick(vh, position);
                isTouchingThumbnails = false;
            }
        };
        mThumbnailsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the strip settles after a user drag or fling and no dubbing is running, the
                // time under the indicator is checked against the timeline's dubbings. The touch
                // flag is cleared on every idle transition, whoever caused the scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 如果当前不是Dubbing，那么检查一下当前位置是否有声音，如果有那么高亮相应的区域
                    if (!isDubbing && isTouchingThumbnails) {
                        boolean exists = mTimelineView
                                    .hasDubbingAt(mVPHelper.location2TimePosition(mThumbnailsView,
                                            mIndicatorCenterX, mIndicatorCenterY));
                        Log.d("VideoPreview", "ThumbnailsView on Scroll_State_IDLE: isDubbing=" + isDubbing + ", hasDubbing=" + exists + ", isTouchingThumbnails=" + isTouchingThumbnails);
                    }
                    isTouchingThumbnails = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 没有实际滑动，那么则不作偏移累加和回调
                if (dx == 0 && dy == 0) {
                    return;
                }
                // Every real scroll, whether from a finger, a fling, a tap's scrollBy or the
                // playback animator, marks the gesture as a scroll. It is mirrored on the timeline
                // by the same dx and dy, and a forward dx extends a running dubbing.
                isScroll = true;
                // 让TimelineView在原有基础上滑动
                mTimelineView.scrollBy(dx, dy);
                updateDubbingIfNeed(dx);
                // 如果用户没有触摸进度，那么保持不动
                if (!isTouchingThumbnails) return;
                // Only scrolls made while the touch flag is set seek the video; any other scroll
                // only moves the timeline and the dubbing.
                long timePosition = mVPHelper.location2TimePosition(
                        recyclerView, mIndicatorCenterX, mIndicatorCenterY);
                if (timePosition != -1 && mListener != null) {
                    mListener.needSeekVideo(timePosition);
                }
            }
        });

        // setup IndicatorView
        mIndicatorView = new View(context);
        mIndicatorView.setBackground(getResources().getDrawable(R.drawable.bg_video_preview_indicator));
        lp = new LayoutParams(DeviceUtils2.dpToPx(4), LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(mIndicatorView, lp);
        mIndicatorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run for the first layout only; a later
                // resize does not update the centre.
                mIndicatorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int l = mIndicatorView.getLeft();
                int r = mIndicatorView.getRight();
                int t = mIndicatorView.getTop();
                int b = mIndicatorView.getBottom();

                mIndicatorCenterX = l + ((r - l) / 2f);
                mIndicatorCenterY = t + ((b - t) / 2f);
                Log.d("VideoPreview", "Indicator View: l=" + l + ", t" + t + ", r=" + r + ", b=" + b
                        + ", centerX=" + mIndicatorCenterX + ", centerY=" + mIndicatorCenterY);
            }
        });
    }


    public void onVideoStart(int startPos) {
        startThumbnailsAnimation(startPos);
    }

    /**
     * The time argument is not used; pausing only stops the scroll animation.
     */
    public void onVideoPause(long timePosition) {
        stopThumbnailsAnimation();
    }

    public void onVideoComplete() {}

    /**
     * First aligns the strip. It reads the time under the indicator and smooth-scrolls by the
     * pixel gap to startPos: with 3000 ms shown, a startPos of 4000 and 0.03 px/ms, that is 30 px
     * forward.
     */
    private void startThumbnailsAnimation(int startPos) {
        stopThumbnailsAnimation();
        // 先恢复原位并校准时间位置
        int oldP = (int) mVPHelper.location2TimePosition(mThumbnailsView, mIndicatorCenterX, mIndicatorCenterY);
        int offset = mVPHelper.timePosition2Location(startPos - oldP);
        mThumbnailsView.smoothScrollBy(offset, 0);
        // 选出需要累加的总时长和总长度
        int endX, endTime = (int) mVPHelper.getDuration(), duration = endTime - startPos;
        // At or past the end nothing is left to play, so no animator starts and any deferred
        // dubbing stays pending.
        if (duration <= 0) return;
        // The animated distance keeps the strip's ratio. With a 300 px total width, a 10000 ms
        // video and a startPos of 4000, the remaining 6000 ms become 180 px, which matches
        // timePosition2Location's rate.
        int totalWidth = mVPHelper.getTotalWidth();
        // 计算出动画长度(计算公式　duration：totalDuration = endX : totalWidth)
        endX = Math.round((float)totalWidth * duration / endTime);
        // 还原上次总偏移量
        mLastTimePosition = mVPHelper.timePosition2Location(startPos);
        // mLastTimePosition holds the strip pixel of the playback point, not a time, starting at
        // startPos's pixel. mTotalDifference holds the previous animated value, starting at 0.
        mTotalDifference = 0;
        Log.d("VideoPreview", "start time=" + startPos + ", end time=" + endTime
                + ", duration=" + duration + ", width=" + endX + ", totalWidth=" + totalWidth + ", start location=" + mLastTimePosition);
        // Linear over exactly the remaining milliseconds, so the animated value keeps pace with
        // playback.
        mThumbnailsAnimator = ValueAnimator.ofInt(0, endX).setDuration(duration);
        mThumbnailsAnimator.setInterpolator(new LinearInterpolator());
        mThumbnailsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 进度更新时(得到正确的offsetX)
                int offsetX = (int) animation.getAnimatedValue();
                // 得到偏移量
                mTotalDifference = offsetX - mTotalDifference;
                // 总偏移量更新
                if (mTotalDifference > 0) {
                    // At this point mTotalDifference holds the step since the previous frame;
                    // animated values 0, 3, 7 give steps of 3 and 4. Only positive steps scroll
                    // the strip and advance the tracked pixel.
                    mLastTimePosition += mTotalDifference;
                    // 滑动对应偏移量
                    mThumbnailsView.scrollBy(mTotalDifference, 0);
                }
                // Keeps this frame's value for the next step.
                mTotalDifference = offsetX;
            }
        });
        mThumbnailsAnimator.start();

        // A dubbing deferred by startDubbing(false, …) starts now at the content x of startPos,
        // which is the leading placeholder width plus that pixel offset.
        if (needDubbingAfterTimeCorrecting) {
            needDubbingAfterTimeCorrecting = false;
            mTimelineView.startDubbing(mVPHelper.getDefaultOffset() + mLastTimePosition, startPos);
        }
    }

    /**
     * Cancels the animator only while it runs; the strip stays where it was.
     */
    private void stopThumbnailsAnimation() {
        mThumbnailsView.clearAnimation();
        if (mThumbnailsAnimator != null && mThumbnailsAnimator.isRunning()) {
            mThumbnailsAnimator.cancel();
        }
    }

    /**
     * Smooth-scrolls back to the leading placeholder; each step also passes through onScrolled.
     */
    public void scrollThumbnail2StartPos() {
        if (mThumbnailsView != null) {
            mThumbnailsView.smoothScrollToPosition(0);
        }
    }

    public void setVideoPreviewListener(OnVideoPreviewListener listener) {
        mListener = listener;
    }

    public void onVideoProgressUpdate(long timePosition, long max, int percent){}

    /**
     * Content x of the strip under the indicator centre, or -1 when the lookup fails.
     */
    public float getCurrentLocation() {
        return mVPHelper.getCurrentLocation(mThumbnailsView, mIndicatorCenterX, mIndicatorCenterY);
    }

    /**
     * isDubbing is set either way. With directly set, the timeline starts at once at the given
     * content x and time. Otherwise the start waits for the next startThumbnailsAnimation, which
     * supplies both values from its start position.
     */
    public void startDubbing(boolean directly, float startOffset, long timePosition) {
        isDubbing = true;
        if (directly) {
            needDubbingAfterTimeCorrecting = false;
            mTimelineView.startDubbing(startOffset, timePosition);
        }else {
            needDubbingAfterTimeCorrecting = true;
        }
    }

    /**
     * Only forward movement extends a dubbing. The pixel step becomes milliseconds through
     * duration / total width: 3 px × 10000 ms / 300 px = 100 ms.
     */
    public void updateDubbingIfNeed(int offsetX) {
        if (isDubbing && offsetX > 0) {
            mTimelineView.updateDubbing(offsetX, (float)offsetX * mVPHelper.getDuration()/mVPHelper.getTotalWidth());
        }
    }

    /**
     * Does nothing unless dubbing. A save of less than 1000 ms is turned into a discard with a
     * long toast. In both cases the timeline ends the dubbing and thumbnail scrolling is enabled
     * again.
     */
    public void stopDubbingIfNeed(boolean save, long duration, String path) {
        if (isDubbing) {
            isDubbing = false;
            if (save) {
                if (duration < 1000) {
                    Toast.makeText(getContext(), getContext().getString(R.string.record_too_short), Toast.LENGTH_LONG).show();
                    save = false;
                }else {
                    Toast.makeText(getContext(), getContext().getString(R.string.record_finish), Toast.LENGTH_SHORT).show();
                }
            }
            mTimelineView.stopDubbing(save, duration, path);
            enableThumbnailScroll(true);
        }
    }

    public DubbingSoundInfo getCurrentDubbing() {
        return mTimelineView.getCurrentDubbing();
    }

    public DubbingSoundInfo deleteCurrentDubbing() {
        return mTimelineView.deleteCurrentDubbing();
    }

    public boolean hasDubbing() {
        return mTimelineView.hasDubbing();
    }

    public List<DubbingSoundInfo> getDubbings() {
        return mTimelineView.getDubbings();
    }

    /**
     * While false, the timeline consumes touches before the strip sees them.
     */
    public void enableThumbnailScroll(boolean enable) {
        canThumbnailScroll = enable;
    }

    /**
     * True from touch-down until a click, a double click or the strip's next idle state.
     */
    public boolean isTouchingThumbnails() {
        return isTouchingThumbnails;
    }

    public void cancelHighLightDubbing() {
        mTimelineView.cancelHighLightDubbing();
    }
}
