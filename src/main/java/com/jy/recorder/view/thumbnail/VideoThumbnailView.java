/*
 * A two-handle trimming strip for a video clip: a row of thumbnails sits under a tinted cover that
 * spans between a left and a right pointer, with optional start and end time labels above. Pixel
 * positions across mAvailableWidth map linearly onto the interval from mOriginStartTime to
 * mOriginEndTime, so the selected times are recomputed from view positions after each move. On
 * ACTION_DOWN the gesture picks a left, right or middle mode. Moves then shift the views through
 * their margins, damped exponentially past the limits, and a release animates any out-of-range
 * part back before the final times are written. setVideoInfo relies on widths measured in the
 * first global layout; it starts a thumbnail thread that feeds frames through a weakly held
 * handler into the adapter, while playback callbacks move an indicator line across the selection.
 */
package com.jy.recorder.view.thumbnail;

import com.jy.recorder.bean.VideoEditInfo;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.db.VideoDbUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoThumbnailView extends FrameLayout {

    private static final String TAG = "VideoThumbnailView";
    /**
     * Created while the view is constructed and handed to each ExtractThumbThread; it appends
     * messages with what 0 as thumbnail frames on the handler's own thread.
     */
    private MessageHandler mMessageHandler = new MessageHandler(this);
    /**
     * Raw X of the last touch point that was applied; -999 marks that no gesture is active.
     * trackTouchEvent moves it forward after each step, so distances are incremental rather than
     * measured from the first down.
     */
    private float mTouchDownX=-999;
    /**
     * True while a snap-back animator runs; onTouchEvent ignores every event until the animator's
     * end listener clears it.
     */
    private boolean isAnimate = false;
    /**
     * Length of the full interval in ms (origin end minus origin start); the denominator of every
     * pixel-to-time conversion, and zero until setVideoInfo runs.
     */
    private long mDuration = 0;
    /**
     * Smallest pixel gap allowed between the left pointer's left edge and the right pointer's
     * right edge, derived from mMinMillis. Example: a width of 1000 px over 10000 ms with 1000 ms
     * gives 100 px.
     */
    private int mMinDistance = 0;

    // 手势相关变量
    private static final int NOT_START = -999;
    private static final int CLICK_LEFT = 0;
    private static final int CLICK_MIDDLE = 1;
    private static final int CLICK_RIGHT = 2;
    /**
     * Part grabbed by the current gesture, one of the CLICK_ constants or NOT_START; chosen on
     * ACTION_DOWN and cleared by onStopTrackingTouch after reset has used it.
     */
    private int mCurrentMode = NOT_START;

    /**
     * Set by onStartTrackingTouch and cleared by onStopTrackingTouch; MOVE and UP branch on it.
     */
    private boolean mIsDragging;
    private int mScaledTouchSlop;   // 触摸滑动最大距离，用以判断是否发起拖动
    /**
     * Width of this view minus horizontal padding, captured in generateCoverView; the pixel span
     * that represents mDuration.
     */
    private int mAvailableWidth = 0;
    private int mPaddingLeft = 0;
    private int mPaddingRight = 0;

    private Context mContext;
    private TextView mLeftTimeView;
    private TextView mRightTimeView;
    private RecyclerView mFrameListView;
    private NewVideoFrameAdapter mFrameAdapter;
    private RelativeLayout mFramesCover;
    /**
     * Frames handed to the adapter; filled by MessageHandler and capped at mFrameCount there.
     */
    private List<VideoEditInfo> mFrames = new ArrayList<>();
    private int mFrameCount = 0;   // 缩略图数量
    private int mFrameWidth = 0;    // 单个缩略图的宽度
    private int mFrameHeight = 0; // 缩略图的高度
    private int mCoverColor = 0;    // 覆盖层颜色
    private int mTimeColor = 0;     // 时间颜色
    private int mPointerColor = 0;  // 指针颜色
    /**
     * Applied as negative padding on the pointer images; only the circle style sets it above zero.
     */
    private int mPointerOffset = 0; // 指针偏移量
    private int mIndicatorColor = 0;    // 播放指示线颜色
    private int mPointerStyle = 0;  // 指针样式
    /**
     * Damping length in px: a move past a limit is scaled by exp of the overshoot divided by this
     * value. Example: an overshoot equal to mOSD scales the move by about 0.37.
     */
    private int mOSD = 0;           // 过度滚动距离
    /**
     * Shortest selection in ms, turned into mMinDistance by setVideoInfo.
     */
    private float mMinMillis = 1000;     // 最短距离对应的时间毫秒值
    private boolean mShowTime = true;    // 是否显示时间
    /**
     * When true, a left or right release that needs no snap-back animation ends in
     * resetToBothSides rather than a plain time recomputation.
     */
    private boolean mReset = false; // 松手后是否自动调整至合法位置

    // 自定义属性
    private static final int POINTER_ARROW = 0;
    /**
     * Pointer styles read from the pointer_style attribute and dispatched in getPointerBitmap.
     */
    private static final int POINTER_SIMPLE = 1;
    private static final int POINTER_SIMPLE2 = 2;
    private static final int POINTER_CIRCLE = 3;

    private View mIndicatorView;
    private ImageView mLeftPointer;
    private ImageView mRightPointer;
    private ImageView mDisableView; // 被禁用的遮罩

    // 视频相关
    private long mStartTime;
    /**
     * Together with mStartTime, the current selection in ms; the origin pair below holds the
     * bounds passed to setVideoInfo, which the selection is clamped to.
     */
    private long mEndTime;
    private long mOriginStartTime;
    private long mOriginEndTime;
    /**
     * Set by setVideoInfo and cleared by reset(); touch handling and setInterval do nothing while
     * it is false.
     */
    private boolean isVideoSetted;

    /**
     * Current thumbnail thread; setVideoInfo sets exit on the previous one before starting
     * another.
     */
    private ExtractThumbThread mExtractThumbThread;
    private String mVideoPath;

    // 裁剪区间拖动回调
    private OnVideoSeekListener mVideoSeekListener;
    /**
     * Told to pause once playback reaches mEndTime.
     */
    private VideoStatusCallback mVideoStatusCallback;
    private DisplayMetrics mDisplayMetrics;

    /**
     * Moves the indicator line during playback; cancelled by onVideoStart, onVideoPause and
     * onVideoComplete.
     */
    private ValueAnimator mIndicatorAnimator;

    public VideoThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        // Attributes are read before any child is built, because the time labels and the list use
        // the colors, frame height and mShowTime set here.
        initCustomAttrs(context, attrs);
        initView(mContext);
    }

    private void initCustomAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoThumbnailView);
        // 获取缩略图张数
        mFrameCount = a.getInt(R.styleable.VideoThumbnailView_frame_count, 1);
        // A count of at least one keeps the frame width division in the global layout listener
        // from dividing by zero.
        if (mFrameCount < 1) mFrameCount = 1;
        // 获取缩略图高度
        int defHeight = dp2px(16);
        mFrameHeight = (int) a.getDimension(R.styleable.VideoThumbnailView_frame_height, defHeight);
        // Thumbnails are at least 16dp tall; larger attribute values are kept.
        if (mFrameHeight < defHeight) mFrameHeight = defHeight;
        // 获取缩略图覆盖层颜色
        int defCoverColor = Color.parseColor("#7f7697ff");
        mCoverColor = a.getColor(R.styleable.VideoThumbnailView_cover_color, defCoverColor);
        // 获取指针颜色
        int defPointerColor = Color.parseColor("#7697ff");
        mPointerColor = a.getColor(R.styleable.VideoThumbnailView_pointer_color, defPointerColor);
        // 获取时间颜色
        mTimeColor = a.getColor(R.styleable.VideoThumbnailView_time_color, defPointerColor);
        // 获取指示器颜色
        int defIndicatorColor = Color.parseColor("#FFFFFF");
        mIndicatorColor = a.getColor(R.styleable.VideoThumbnailView_indicatorColor, defIndicatorColor);
        // 获取过度滚动距离
        int defOSD = dp2px(16);
        mOSD = (int) a.getDimension(R.styleable.VideoThumbnailView_OSD, defOSD);
        // Also keeps the divisor of the damping exponents in trackTouchEvent nonzero.
        if (mOSD < defOSD) {
            mOSD = defOSD;
        }
        // 获取是否显示时间
        mShowTime = a.getBoolean(R.styleable.VideoThumbnailView_showTime, true);
        // 获取是否启用越界后自动调整位置
        mReset = a.getBoolean(R.styleable.VideoThumbnailView_reset, false);
        // 获取指针样式
        mPointerStyle = a.getInt(R.styleable.VideoThumbnailView_pointer_style, 0);
        // The circle style draws its bar a radius in from the edge, so its images get a 12dp
        // offset.
        if (mPointerStyle == POINTER_CIRCLE) {
            mPointerOffset = dp2px(12); // 增加指针偏移量
        }

        // The TypedArray is returned to the system once every attribute has been read.
        a.recycle();
    }

    private void initView(Context context) {
        // Horizontal travel needed before a touch on a pointer or the cover becomes a drag.
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // 1、初始化时间View
        initTimeView(context);

        // 2.1、初始化缩略图列表view
        initFrameListView(context);

    }

    private void initFrameListView(final Context context) {
        mFrameListView = new RecyclerView(context);
        // Children are drawn in the order they are added, so this list lies under the cover,
        // pointers and disable mask that generateCoverView adds later.
        mFrameListView.setId(R.id.frameList);
        mFrameListView.setBackgroundColor(Color.parseColor("#9F9F9F"));
        mFrameListView.setOverScrollMode(OVER_SCROLL_NEVER);
        mFrameListView.setVerticalScrollBarEnabled(false);
        LayoutParams flParams = new LayoutParams(LayoutParams.MATCH_PARENT, mFrameHeight);
        // The 20dp top margin leaves room for the time labels only when they are shown.
        flParams.topMargin = mShowTime ? dp2px(20) : 0;
        addView(mFrameListView, flParams);
        // A frozen layout plus the interceptor below keeps the RecyclerView from scrolling on its
        // own; the strip moves only through this view's pointer logic.
        mFrameListView.setLayoutFrozen(true);
        mFrameListView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return true; // 禁用RecyclerView自带的滑动事件
            }
        });
        mFrameListView.setHasFixedSize(true);
        mFrameListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Runs once, after the first layout gives the list a real width, because the cover
        // geometry and the frame width both depend on it.
        mFrameListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps later layout passes from adding a second set
                // of cover views.
                mFrameListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                generateCoverView(mFrameListView);
                // Example: a 1000 px list with 10 frames gives 100 px per thumbnail; any remainder
                // of the integer division is left uncovered at the right.
                mFrameWidth = mFrameListView.getWidth() / mFrameCount;
                mFrameAdapter = new NewVideoFrameAdapter(context, mFrameWidth, mFrameHeight, mFrames);
                mFrameListView.setAdapter(mFrameAdapter);
            }
        });
    }

    /**
     * 生成覆盖层视图
     *
     * @param frameListView 缩略图列表视图
     */
    private void generateCoverView(View frameListView) {
        // Builds the indicator, cover, pointers and disable mask, in that stacking order, and
        // records the padding and usable width that every position calculation uses.
        int coverHeight = mFrameHeight;
        mPaddingLeft = getPaddingLeft();
        mPaddingRight = getPaddingRight();
        mAvailableWidth = getWidth() - mPaddingRight - mPaddingLeft;
        Log.d(TAG, "generateCoverView: AvailableWidth=" + mAvailableWidth + ", PaddingLeft=" + mPaddingLeft + ", PaddingRight=" + mPaddingRight);
        int indicatorHeight = dp2px(20);

        mIndicatorView = new View(mContext);
        mIndicatorView.setBackgroundColor(mIndicatorColor);
        // Stays hidden until onVideoStart begins its animation.
        mIndicatorView.setVisibility(INVISIBLE);
        LayoutParams layoutParams = new FrameLayout.LayoutParams(dp2px(2), coverHeight);
        layoutParams.topMargin = mShowTime ? indicatorHeight : 0;
        addView(mIndicatorView, layoutParams);

        mFramesCover = new RelativeLayout(mContext);
        mFramesCover.setBackgroundColor(mCoverColor);
        // The cover fills the list at first; its left and right margins later track the two
        // pointers.
        LayoutParams coverLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, coverHeight);
        coverLayoutParams.topMargin = mShowTime ? indicatorHeight : 0;
        addView(mFramesCover, coverLayoutParams);

        // 初始化两侧指针、蒙层
        // 2、初始化左、右指针
        final FrameLayout.LayoutParams leftPtParams = new FrameLayout.LayoutParams(dp2px(24), LayoutParams.WRAP_CONTENT);
        // Pointers are 24dp wide with left and right gravity, so their leftMargin and rightMargin
        // measure the offset from each edge.
        mLeftPointer = new ImageView(mContext);
        mLeftPointer.setImageBitmap(getPointerBitmap(mPointerStyle, dp2px(24), coverHeight, true));
        mLeftPointer.setPadding(-mPointerOffset, 0, 0, 0);
        leftPtParams.gravity = Gravity.LEFT;
        leftPtParams.topMargin = mShowTime ? indicatorHeight : 0;
        addView(mLeftPointer, leftPtParams);

        final FrameLayout.LayoutParams rightPtParams = new FrameLayout.LayoutParams(dp2px(24), LayoutParams.WRAP_CONTENT);
        mRightPointer = new ImageView(mContext);
        mRightPointer.setImageBitmap(getPointerBitmap(mPointerStyle, dp2px(24), coverHeight, false));
        mRightPointer.setPadding(0, 0, -mPointerOffset, 0);
        rightPtParams.gravity = Gravity.RIGHT;
        // Same margin as the left pointer, written the other way round.
        rightPtParams.topMargin = !mShowTime ? 0 : indicatorHeight;
        addView(mRightPointer, rightPtParams);

        // 3、被禁用的遮罩, over everything else; setEnabled shows it and lets it take the touches
        mDisableView = new ImageView(mContext);
        // Added last so it covers everything; the cover color is reused as its tint.
        mDisableView.setBackgroundColor(mCoverColor);
        addView(mDisableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reapplies the current enabled state now that the mask exists, since setEnabled returns
        // early while mDisableView is null.
        setEnabled(isEnabled());
    }

    // 获取指针的bitmap
    private Bitmap getPointerBitmap(int style, int width, int height, boolean isLeft) {
        // Dispatches on the style constants; an unknown style returns null, leaving the ImageView
        // without an image.
        Bitmap bitmap = null;
        switch (style) {
            case POINTER_SIMPLE:
                bitmap = getSimplePointerBitmap(width, height, isLeft);
                break;
            case POINTER_SIMPLE2:
                bitmap = getSimple2PointerBitmap(width, height, isLeft);
                break;
            case POINTER_ARROW:
                bitmap = getArrowPointerBitmap(width, height, isLeft);
                break;
            case POINTER_CIRCLE:
                bitmap = getCirclePointerBitmap(width, height, isLeft);
                break;
            default:
                break;
        }
        return bitmap;
    }

    // 绘制箭头指针bitmap
    private Bitmap getArrowPointerBitmap(int width, int height, boolean isLeft) {
        // A stroke-wide bar on the outer edge runs the full height plus a 16dp tail, and a
        // triangle in that tail points inward. Example: with a 4 px stroke, the tip sits 12 px
        // from the edge and halfway down the tail.
        int strokeWidth = dp2px(4);
        int triangleHeight = dp2px(16);
        Bitmap bitmap = Bitmap.createBitmap(width, height + triangleHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(mPointerColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawRect(isLeft ? 0 : width - strokeWidth, 0, isLeft ? strokeWidth : width, height + triangleHeight, paint);
        Path path = new Path();
        path.moveTo(isLeft ? strokeWidth : width - strokeWidth, height);
        path.lineTo(isLeft ? strokeWidth * 3 : width - strokeWidth * 3, height + triangleHeight * 0.5f);
        path.lineTo(isLeft ? strokeWidth : width - strokeWidth, height + triangleHeight);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    // 绘制简约指针bitmap
    private Bitmap getSimplePointerBitmap(int width, int height, boolean isLeft) {
        // A plain 4dp bar along the outer edge, as tall as the cover.
        int pointerWidth = dp2px(4);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(mPointerColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawRect(isLeft ? 0 : width - pointerWidth, 0, isLeft ? pointerWidth : width, height, paint);
        return bitmap;
    }

    // 绘制简约指针bitmap2
    private Bitmap getSimple2PointerBitmap(int width, int height, boolean isLeft) {
        // A 12dp bar with two white grip marks between 3/8 and 5/8 of the height. Example: for a
        // 12 px bar they span x 3 to 5 and 7 to 9, shifted by width minus the bar width for the
        // right pointer.
        int pointerWidth = dp2px(12);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(mPointerColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawRect(isLeft ? 0 : width - pointerWidth, 0, isLeft ? pointerWidth : width, height, paint);
        paint.setColor(Color.WHITE);
        float top = height * 3 / 8f;
        float bottom = height * 5 / 8f;
        float leftFirst = 0, leftLast = 0, rightFirst = 0, rightLast = 0;
        if (isLeft) {
            leftFirst = pointerWidth / 4f;
            leftLast = pointerWidth * 5 / 12f;
            rightFirst = pointerWidth * 7 / 12f;
            rightLast = pointerWidth * 3 / 4f;
        } else {
            leftFirst = pointerWidth / 4f + (width - pointerWidth);
            leftLast = pointerWidth * 5 / 12f + (width - pointerWidth);
            rightFirst = pointerWidth * 7 / 12f + (width - pointerWidth);
            rightLast = pointerWidth * 3 / 4f + (width - pointerWidth);
        }
        canvas.drawRect(leftFirst, top, leftLast, bottom, paint);
        canvas.drawRect(rightFirst, top, rightLast, bottom, paint);
        return bitmap;
    }

    // 绘制带圆头的指针
    private Bitmap getCirclePointerBitmap(int width, int height, boolean isLeft) {
        // The bitmap is the cover height plus a stroke plus a full circle. Example at 1 px per dp
        // with height 16: the bitmap is 36 px tall, the bar ends at 24 and the circle is centred
        // at y 28, touching the bottom.
        int strokeWidth = dp2px(4);
        int circleRadius = dp2px(8);
        Bitmap bitmap = Bitmap.createBitmap(width, height + strokeWidth + circleRadius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(mPointerColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        float cx = 0, cy = 0;
        if (isLeft) {
            // The bar is centred a radius in from the edge, so it lines up with the circle's
            // centre.
            canvas.drawRect(circleRadius - strokeWidth / 2, 0, circleRadius + strokeWidth / 2, height + circleRadius, paint);
            cx = circleRadius;
            cy = height + strokeWidth + circleRadius;
        } else {
            canvas.drawRect(width - circleRadius - strokeWidth / 2, 0, width - circleRadius - strokeWidth / 2 + strokeWidth, height + circleRadius, paint);
            cx = width - circleRadius;
            cy = height + strokeWidth + circleRadius;
        }
        canvas.drawCircle(cx, cy, circleRadius, paint);
        return bitmap;
    }

    /**
     * Draws a gradient band that runs start color, end color, start color left to right, with dark
     * bars on both edges; for the arrow style it adds a tail with inward triangles, like the arrow
     * pointers.
     */
    private Bitmap getDisableViewBitmap(int width, int height) {
        int lineStrokeWidth = dp2px(4);
        int triangleHeight = dp2px(16);
        boolean isShowTriangle = mPointerStyle == POINTER_ARROW;
        Bitmap bitmap = Bitmap.createBitmap(width, isShowTriangle ? height + triangleHeight : height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        int startColor = Color.parseColor("#787399");
        int endColor = Color.parseColor("#3A4570");
        Shader mShader = new LinearGradient(0, height / 2, width, height / 2,
                new int[]{startColor, endColor, startColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        canvas.drawRect(0, 0, width, height, paint);
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#3A4570"));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        canvas.drawRect(0, 0, lineStrokeWidth, isShowTriangle ? height + triangleHeight : height, linePaint);
        canvas.drawRect(width - lineStrokeWidth, 0, width, isShowTriangle ? height + triangleHeight : height, linePaint);
        if (isShowTriangle) {
            Path pathLeft = new Path();
            pathLeft.moveTo(lineStrokeWidth, height);
            pathLeft.lineTo(lineStrokeWidth * 3, height + triangleHeight * 0.5f);
            pathLeft.lineTo(lineStrokeWidth, height + triangleHeight);
            canvas.drawPath(pathLeft, linePaint);
            Path pathRight = new Path();
            pathRight.moveTo(width - lineStrokeWidth, height);
            pathRight.lineTo(width - lineStrokeWidth * 3, height + triangleHeight * 0.5f);
            pathRight.lineTo(width - lineStrokeWidth, height + triangleHeight);
            canvas.drawPath(pathRight, linePaint);
        }
        return bitmap;
    }

    private void initTimeView(Context context) {
        // 1.1、初始化左端时间view
        mLeftTimeView = new TextView(context);
        // Both labels are 55x16dp at the top corners and are GONE when mShowTime is false, so
        // setLeftTime and setRightTime skip them.
        mLeftTimeView.setId(R.id.leftTime);
        mLeftTimeView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mLeftTimeView.setTextColor(mTimeColor);
        mLeftTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        LayoutParams lvParams = new FrameLayout.LayoutParams(dp2px(55), dp2px(16));
        lvParams.gravity = Gravity.LEFT | Gravity.TOP;
        addView(mLeftTimeView, lvParams);
        mLeftTimeView.setVisibility(mShowTime ? VISIBLE : GONE);

        // 1.2、初始化右端时间view
        mRightTimeView = new TextView(context);
        mRightTimeView.setId(R.id.rightTime);
        mRightTimeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mRightTimeView.setTextColor(mTimeColor);
        mRightTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        LayoutParams rvParams = new FrameLayout.LayoutParams(dp2px(55), dp2px(16));
        rvParams.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(mRightTimeView, rvParams);
        mRightTimeView.setVisibility(mShowTime ? VISIBLE : GONE);

    }

    /**
     * Returning false on ACTION_DOWN while animating or before a video is set means the rest of
     * that gesture is not delivered here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAnimate || !isVideoSetted) return false;  // 自动修正位置动画进行中或未设置视频时，不响应手势事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 按下点坐标
                final float x = event.getRawX();
                // Raw screen coordinates are compared against getGlobalVisibleRect bounds in
                // isTouchPointInView.
                final float y = event.getRawY();

                // 判断点击的是哪个button
                final Rect leftPtBounds = new Rect();
                final Rect rightPtBounds = new Rect();
                mLeftPointer.getGlobalVisibleRect(leftPtBounds);
                mRightPointer.getGlobalVisibleRect(rightPtBounds);
                // When the pointer images overlap and the start lies past two thirds of the
                // duration, the left pointer is tested first. Example: duration 9000 ms and a
                // start offset of 7000 ms exceed 6000, so left wins.
                if (leftPtBounds.right > rightPtBounds.left && (mStartTime - mOriginStartTime > mDuration * 2 / 3)) { // 两指针相交叉且起始时间超过总时长2/3时，优先判断左指针
                    if (isTouchPointInView(mLeftPointer, x, y, true)) { //判断是否按下左边指针
                        mTouchDownX = x;
                        mCurrentMode = CLICK_LEFT;
                        break;
                    }
                    if (isTouchPointInView(mRightPointer, x, y, true)) { //判断是否按下右边指针
                        mTouchDownX = x;
                        mCurrentMode = CLICK_RIGHT;
                        break;
                    }
                }
                // Default priority is right pointer, then left pointer, then the cover for a
                // middle drag; a touch elsewhere leaves the gesture inert.
                if (isTouchPointInView(mRightPointer, x, y, true)) { //判断是否按下右边指针
                    mTouchDownX = x;
                    mCurrentMode = CLICK_RIGHT;
                } else if (isTouchPointInView(mLeftPointer, x, y, true)) { //判断是否按下左边指针
                    mTouchDownX = x;
                    mCurrentMode = CLICK_LEFT;
                } else if (isTouchPointInView(mFramesCover, x, y, false)) { //判断是否选中蒙层，即准备拖动
                    mTouchDownX = x;
                    mCurrentMode = CLICK_MIDDLE;
                } else {
                    mTouchDownX = -999;
                    mCurrentMode = NOT_START;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A drag begins only after the finger travels farther than the touch slop from the
                // down point; smaller moves are ignored.
                if (mCurrentMode == NOT_START) break;
                if (mIsDragging) {
                    trackTouchEvent(event);
                } else {
                    if (Math.abs(event.getRawX() - mTouchDownX) > mScaledTouchSlop) {
                        startDrag(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                Log.d("SPA", "ACTION_UP");
                if (mCurrentMode == NOT_START) break;
                // A tap that never crossed the slop still runs a start, track and stop cycle, so
                // the release triggers reset and the seek callbacks.
                if (mIsDragging) {
                    trackTouchEvent(event);
                    onStopTrackingTouch();
                    mFrameListView.setPressed(false);
                    // Clears the down point so a stale value cannot feed the next drag.
                    mTouchDownX = -999;
                } else {
                    onStartTrackingTouch();
                    trackTouchEvent(event);
                    onStopTrackingTouch();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                Log.d("SPA", "ACTION_CANCEL");
                if (mCurrentMode == NOT_START) break;
                if (mIsDragging) {
                    // Cancel skips the final trackTouchEvent and only stops the drag so the
                    // snap-back runs.
                    onStopTrackingTouch();
                    mFrameListView.setPressed(false);
                    mTouchDownX = -999;
                }
                break;
            }
            default:
                break;
        }
        // Consuming every event keeps MOVE and UP coming for the gesture chosen on down.
        return true;
    }

    /**
     * While disabled, the mask is visible and swallows touches through a listener that returns
     * true, and visible time labels are cleared; enabling hides the mask and removes that
     * listener.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mDisableView == null) return;
        mDisableView.setVisibility(enabled ? GONE : VISIBLE);
        if (enabled) {
            mDisableView.setOnTouchListener(null);
        } else {
            if (mLeftTimeView != null && mLeftTimeView.getVisibility() == VISIBLE) {
                mLeftTimeView.setText("");
            }
            if (mRightTimeView != null && mRightTimeView.getVisibility() == VISIBLE) {
                mRightTimeView.setText("");
            }
            mDisableView.setOnTouchListener((v, event) -> true);
        }
    }

    /**
     * 根据手势对应控制左、中、右指针和蒙层
     *
     * @param event 手势事件
     */
    private void trackTouchEvent(MotionEvent event) {
        // Each step moves by the distance since the last applied point. Moves under 1 px return
        // before mTouchDownX is updated, so they build up until they count.
        final float x = event.getRawX();
        float distance = 0;
        distance = x - mTouchDownX;
        // Breaks out of the switch below still reach the update of mTouchDownX, so a move damped
        // below 0.8 px is dropped, not saved.
        if (Math.abs(distance) < 1) return;
        switch (mCurrentMode) {
            case CLICK_LEFT: {
                // 设置左边指针margin
                LayoutParams leftPtParams = (FrameLayout.LayoutParams) mLeftPointer.getLayoutParams();
                // The limits compare the margin plus the move against the left padding and against
                // the right pointer minus mMinDistance.
                float toLeft = leftPtParams.leftMargin + distance;
                if (distance < 0) {
                    if (toLeft < mPaddingLeft) {
                        // Example: with mOSD 48 and toLeft -48, the ratio is exp(-1), about 0.37,
                        // so a -10 px move becomes about -3.7 px.
                        double ratio = Math.exp(toLeft / mOSD);
                        distance = (float) (distance * ratio);
                        if (Math.abs(distance) <= 0.8) break;
                    }
                } else {
                    // Example: right pointer right edge at 900 and mMinDistance 100 put this limit
                    // at 800.
                    if (toLeft > mRightPointer.getRight() - mMinDistance) {
                        double ratio = Math.exp((mRightPointer.getRight() - mMinDistance - toLeft) / mOSD);
                        distance = (float) (distance * ratio);
                        if (Math.abs(distance) <= 0.8) break;
                    }
                }
                // Margins are whole pixels, so the damped float distance is rounded before it is
                // applied.
                int roundedDistance = Math.round(distance);
                leftPtParams.leftMargin += roundedDistance;
                mLeftPointer.setLayoutParams(leftPtParams);
                // 设置蒙层margin
                if (leftPtParams.leftMargin + ((FrameLayout.LayoutParams) mRightPointer.getLayoutParams()).rightMargin <= mAvailableWidth) {
                    FrameLayout.LayoutParams coverParams = (FrameLayout.LayoutParams) mFramesCover.getLayoutParams();
                    coverParams.leftMargin = leftPtParams.leftMargin;
                    mFramesCover.setLayoutParams(coverParams);
                }
                // Receives the damped distance and the new margin as the position that sets the
                // start time.
                onUpdateTrackingTouch(mCurrentMode, distance, leftPtParams.leftMargin);
                break;
            }
            case CLICK_MIDDLE: {
                // Moving left checks the left pointer against the padding, and moving right checks
                // the right pointer against the content edge; the opposite pointer is not checked.
                if (distance < 0) {
                    float aimLeft = mLeftPointer.getLeft() + distance;
                    if (aimLeft < mPaddingLeft) {
                        double ratio = Math.exp(aimLeft / mOSD);
                        distance = (float) (distance * ratio);
                        if (Math.abs(distance) <= 0.8) break;
                    }
                    // Times are updated before the margins change, from the left pointer's current
                    // left edge plus the move.
                    onUpdateTrackingTouch(mCurrentMode, distance, mLeftPointer.getLeft() + distance);
                } else {
                    int rightPointerRight = mRightPointer.getRight();
                    float aimRight = rightPointerRight + distance;
                    if (aimRight > mPaddingLeft + mAvailableWidth) {
                        double ratio = Math.exp((mPaddingLeft + mAvailableWidth - aimRight) / mOSD);
                        distance = (float) (distance * ratio);
                        if (Math.abs(distance) <= 0.8) break;
                    }
                    onUpdateTrackingTouch(mCurrentMode, distance, rightPointerRight + distance);
                }
                // Both pointers and the cover shift by the same rounded amount, so the selection
                // width stays fixed.
                int roundedDistance = Math.round(distance);
                LayoutParams leftPtParams = (FrameLayout.LayoutParams) mLeftPointer.getLayoutParams();
                leftPtParams.leftMargin += roundedDistance;
                mLeftPointer.setLayoutParams(leftPtParams);

                LayoutParams rightPtParams = (FrameLayout.LayoutParams) mRightPointer.getLayoutParams();
                rightPtParams.rightMargin -= roundedDistance;
                mRightPointer.setLayoutParams(rightPtParams);

                // 设置蒙层margin
                LayoutParams coverParams = (FrameLayout.LayoutParams) mFramesCover.getLayoutParams();
                coverParams.leftMargin += roundedDistance;
                coverParams.rightMargin -= roundedDistance;
                mFramesCover.setLayoutParams(coverParams);
                break;
            }
            case CLICK_RIGHT: {
                // The right pointer is limited by the left pointer plus mMinDistance and by the
                // right content edge.
                int right = mRightPointer.getRight();
                float toRight = right + distance;
                if (distance < 0) {
                    if (toRight < mLeftPointer.getLeft() + mMinDistance) {
                        double ratio = Math.exp((toRight - mLeftPointer.getLeft() - mMinDistance) / mOSD);
                        distance = (float) (distance * ratio);
                        if (Math.abs(distance) <= 0.8) break;
                    }
                } else {
                    if (toRight > mPaddingLeft + mAvailableWidth) {
                        double ratio = Math.exp((mPaddingLeft + mAvailableWidth - toRight) / mOSD);
                        distance = (float) (distance * ratio);
                        if (Math.abs(distance) <= 0.8) break;
                    }
                }
                // The margin is recomputed from the new right edge rather than added to. Example:
                // padding 20, width 1000, right edge 950 and a +10 move give 960 and a right
                // margin of 60.
                int roundDistance = Math.round(distance);
                toRight = right + roundDistance;
                int toRightMargin = mPaddingLeft + mAvailableWidth - (int) toRight;
                LayoutParams rightParams = (FrameLayout.LayoutParams) mRightPointer.getLayoutParams();
                rightParams.rightMargin = toRightMargin;
                mRightPointer.setLayoutParams(rightParams);
                // 设置蒙层margin
                if (toRightMargin + ((FrameLayout.LayoutParams) mLeftPointer.getLayoutParams()).leftMargin <= mAvailableWidth) {
                    FrameLayout.LayoutParams coverParams = (FrameLayout.LayoutParams) mFramesCover.getLayoutParams();
                    coverParams.rightMargin = toRightMargin;
                    mFramesCover.setLayoutParams(coverParams);
                }
                onUpdateTrackingTouch(mCurrentMode, distance, toRight);
                break;
            }
            default:
                break;
        }
        // Stored even when the move was damped away, so the next step starts from here.
        mTouchDownX = x;
    }

    /**
     * 手势加速归位
     *
     * @param pointer 要归位的指针
     */
    private void reset(int pointer) {
        // NOT_START matches no case, so nothing is reset for it.
        switch (pointer) {
            case CLICK_LEFT: {
                resetLeft();
                break;
            }
            case CLICK_MIDDLE: {
                resetMiddle();
                break;
            }
            case CLICK_RIGHT: {
                resetRight();
                break;
            }
        }
    }

    /**
     * dx is how far the left pointer sits left of the padding. If it crossed the min-distance
     * limit instead, dx becomes that overshoot and the animation moves left. Example: right edge
     * 900, min 100, left at 850 gives dx 50 and an end at 800.
     */
    private void resetLeft() {
        int originLeft = mLeftPointer.getLeft();
        int dx = originLeft < mPaddingLeft ? mPaddingLeft - originLeft : 0;
        boolean isToLeft = false;
        boolean isMatch = false;
        if (originLeft > mRightPointer.getRight() - mMinDistance) {
            dx = originLeft - (mRightPointer.getRight() - mMinDistance);
            // With mReset, a crossed pointer is placed at the limit at once and resetToBothSides
            // takes over.
            if (mReset) {
                isMatch = true;
                dx = 0;
            }
            isToLeft = true;
        }
        if (dx <= 0) {
            if (mReset) {
                // 修正位置和起始点结束时间
                if (isMatch) {
                    mLeftPointer.layout(mRightPointer.getRight() - mMinDistance, mLeftPointer.getTop(),
                            mRightPointer.getRight() - mMinDistance + mLeftPointer.getMeasuredWidth(),
                            mLeftPointer.getBottom());
                }
                resetToBothSides();
            } else {
                onFinalStopTrackingTouch();
            }
            return;
        }
        // Blocks touches for the 250 ms animation.
        isAnimate = true;
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, dx);
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        final boolean finalIsToLeft = isToLeft;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int step = (Integer) animation.getAnimatedValue();
                int aimLeft = finalIsToLeft ? originLeft - step : originLeft + step;
                // Moves by layout() directly; the later onFinalStopTrackingTouch copies the
                // positions into margins through saveLayout2Margin so a layout pass keeps them.
                mLeftPointer.layout(aimLeft, mLeftPointer.getTop(), aimLeft + mLeftPointer.getMeasuredWidth(), mLeftPointer.getBottom());
                // The cover is stretched between the moving left pointer and the fixed right
                // pointer.
                mFramesCover.layout(aimLeft, mFramesCover.getTop(), mRightPointer.getRight(), mFramesCover.getBottom());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimate = false;
                if (mReset && finalIsToLeft) {
                    onFinalStopTrackingTouch(originLeft - mPaddingLeft < 0 ? originLeft - mPaddingLeft : 0, 0);
                } else {
                    onFinalStopTrackingTouch();
                }
            }
        });
        valueAnimator.start();
    }

    private void resetRight() {
        // dx is the overshoot past the right content edge. If the pointer crossed below the left
        // pointer plus mMinDistance, dx becomes the shortfall and the animation moves right;
        // otherwise it moves left.
        int originRight = mRightPointer.getRight();
        int dx = originRight > mPaddingLeft + mAvailableWidth ? originRight - (mPaddingLeft + mAvailableWidth) : 0;
        boolean isToLeft = false;
        boolean isMatch = false;
        if (originRight < mLeftPointer.getLeft() + mMinDistance) {
            dx = mLeftPointer.getLeft() + mMinDistance - originRight;
            if (mReset) {
                isMatch = true;
                dx = 0;
            }
        } else {
            isToLeft = true;
        }
        if (dx <= 0) {
            if (mReset) {
                if (isMatch) {
                    // With mReset, the crossed pointer's right edge is placed at the left pointer
                    // plus mMinDistance.
                    mRightPointer.layout(mLeftPointer.getLeft() + mMinDistance - mRightPointer.getMeasuredWidth(), mRightPointer.getTop(),
                            mLeftPointer.getLeft() + mMinDistance, mRightPointer.getBottom());
                }
                resetToBothSides();
            } else {
                onFinalStopTrackingTouch();
            }
            return;
        }
        isAnimate = true;
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, dx);
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        final boolean finalIsToLeft = isToLeft;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int step = (Integer) animation.getAnimatedValue();
                int aimRight = finalIsToLeft ? originRight - step : originRight + step;
                mRightPointer.layout(aimRight - mRightPointer.getMeasuredWidth(), mRightPointer.getTop(),
                        aimRight, mRightPointer.getBottom());
                mFramesCover.layout(mLeftPointer.getLeft(), mFramesCover.getTop(),
                        aimRight, mFramesCover.getBottom());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimate = false;
                if (mReset && !finalIsToLeft) {
                    onFinalStopTrackingTouch(0, 0);
                } else {
                    onFinalStopTrackingTouch();
                }
            }
        });
        valueAnimator.start();
    }

    private void resetMiddle() {

        // Handles a whole selection pushed past the left padding or the right edge; a right
        // overshoot replaces the left one.
        int originLeft = mLeftPointer.getLeft();
        int dx = originLeft < mPaddingLeft ? mPaddingLeft - originLeft : 0;
        int originRight = mRightPointer.getRight();
        boolean isToLeft = false;
        if (originRight > mPaddingLeft + mAvailableWidth) {
            dx = originRight - (mPaddingLeft + mAvailableWidth);
            isToLeft = true;
        }
        if (dx <= 0) {
            onFinalStopTrackingTouch();
            return;
        }
        isAnimate = true;
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, dx);
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        final boolean finalIsToLeft = isToLeft;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int step = (Integer) animation.getAnimatedValue();
                // The step is negated for a right overshoot, so the pointers and the cover move
                // back left together.
                step = finalIsToLeft ? -step : step;
                mLeftPointer.layout(originLeft + step, mLeftPointer.getTop(),
                        originLeft + step + mLeftPointer.getMeasuredWidth(),
                        mLeftPointer.getBottom());
                mRightPointer.layout(originRight + step - mRightPointer.getMeasuredWidth(), mRightPointer.getTop(),
                        originRight + step, mRightPointer.getBottom());
                mFramesCover.layout(originLeft + step, mFramesCover.getTop(), originRight + step, mFramesCover.getBottom());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimate = false;
                onFinalStopTrackingTouch();
            }
        });
        valueAnimator.start();
    }

    private void resetToBothSides() {
        // The left offset from the padding and the right gap from the content edge; both are
        // animated to zero over 250 ms.
        final int originLeft = mLeftPointer.getLeft() - mPaddingLeft;
        final int orightRight = mAvailableWidth - mRightPointer.getRight() + mPaddingLeft;
        Log.d(TAG, "resetToBothSides: originLeft=" + originLeft + ", orightRight=" + orightRight);
        // Already at both edges, so only the times need recomputing.
        if (originLeft == 0 && orightRight == 0) {
            onFinalStopTrackingTouch();
            return;
        }
        isAnimate = true;
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (Float) animation.getAnimatedValue();
                if (originLeft != 0) {
                    // Interpolates the left pointer from its offset down to 0 as ratio goes from 0
                    // to 1. Example: an offset of 200 at ratio 0.25 places it 150 past the padding.
                    float minusNum = (1 - ratio) * originLeft;
                    int toLeft = mPaddingLeft + Math.round(minusNum); //在原位置减去该动画数值
                    mLeftPointer.layout(toLeft, mLeftPointer.getTop(), toLeft + mLeftPointer.getMeasuredWidth(), mLeftPointer.getBottom());
                }
                if (orightRight != 0) {
                    // The right gap shrinks the same way, measured in from the right content edge.
                    float minusNum = (1 - ratio) * orightRight;
                    int toRight = mPaddingLeft + mAvailableWidth - Math.round(minusNum); //在原位置减去该动画数值
                    mRightPointer.layout(toRight - mRightPointer.getMeasuredWidth(), mRightPointer.getTop(), toRight, mRightPointer.getBottom());
                }
                // The cover follows whichever pointers moved in this frame.
                mFramesCover.layout(mLeftPointer.getLeft(), mFramesCover.getTop(), mRightPointer.getRight(), mFramesCover.getBottom());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimate = false;
                // The times come from the offsets before the snap. The two-argument call then
                // passes them to setVideoInfo, so the chosen span becomes the new full range shown
                // edge to edge.
                onFinalStopTrackingTouch(originLeft, orightRight);
            }
        });
        valueAnimator.start();
    }

    /**
     * 开始触发Drag
     *
     * @param event 事件
     */
    private void startDrag(MotionEvent event) {
        // Marks the list pressed, sends onSeekStart, applies the move that crossed the slop, then
        // stops the parent from intercepting the rest of the gesture.
        mFrameListView.setPressed(true);
        onStartTrackingTouch();
        trackTouchEvent(event);
        attemptClaimDrag();
    }

    private void attemptClaimDrag() {
        final ViewParent parent = getParent();
        if (parent != null) {
            // Keeps an enclosing scrolling parent from taking the drag once it has begun.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    // 拖动操作回调函数
    void onStartTrackingTouch() {
        // onSeekStart fires only after a video is set.
        mIsDragging = true;
        if (isVideoSetted && mVideoSeekListener != null) {
            mVideoSeekListener.onSeekStart();
        }
    }

    /**
     * reset reads mCurrentMode, so the mode must be cleared only after it.
     */
    void onStopTrackingTouch() {
        mIsDragging = false;
        reset(mCurrentMode);
        mCurrentMode = NOT_START;
    }

    /**
     * Posted so it runs after the current layout changes are handled, then turns pointer positions
     * into times. Example: duration 10000, width 1000, padding 0, left at 250 and right at 800
     * give start +2500 and end round(10000*800.5/1000) = +8005 ms, clamped to the origin range.
     */
    void onFinalStopTrackingTouch() {
        post(new Runnable() {
            @Override
            public void run() {
                mStartTime = mOriginStartTime + (mDuration * (mLeftPointer.getLeft() - mPaddingLeft) / mAvailableWidth);
                mEndTime = mOriginStartTime + Math.round(mDuration * (mRightPointer.getRight() - mPaddingLeft + 0.5) / mAvailableWidth);
                if (mEndTime > mOriginEndTime) {
                    mEndTime = mOriginEndTime;
                }
                if (mStartTime < mOriginStartTime) {
                    mStartTime = mOriginStartTime;
                }
                Log.d(TAG, "final: start time=" + mStartTime
                        + ", end time=" + mEndTime
                        + ", mDuration=" + mDuration
                        + ", toLeft=" + mRightPointer.getRight()
                        + ", mPaddingLeft=" + mPaddingLeft
                        + ", mAvailableWidth=" + mAvailableWidth);
                // Writes the laid-out positions into margins before the labels and listener are
                // updated.
                saveLayout2Margin();
                setLeftTime(VideoDbUtils.formatDuration(mStartTime));
                setRightTime(VideoDbUtils.formatDuration(mEndTime));
                if (isVideoSetted && mVideoSeekListener != null) {
                    if (!isVideoSetted && mCurrentMode == CLICK_MIDDLE) {
                        return;
                    }
                    mVideoSeekListener.onSeekStop();
                }
            }
        });
    }

    /**
     * Takes pixel offsets from each edge instead of reading positions. Example: width 1000,
     * duration 10000, offsets 200 and 100 give start +2000 and end round(10000*900.5/1000) = +9005
     * ms.
     */
    void onFinalStopTrackingTouch(int leftDistance, int rightDistance) {
        mStartTime = mOriginStartTime + (mDuration * leftDistance / mAvailableWidth);
        mEndTime = mOriginStartTime + Math.round(mDuration * (mAvailableWidth - rightDistance + 0.5) / mAvailableWidth);
        Log.d(TAG, "final2: start time=" + mStartTime
                + ", end time=" + mEndTime
                + ", mDuration=" + mDuration
                + ", toLeft=" + mRightPointer.getRight()
                + ", mPaddingLeft=" + mPaddingLeft
                + ", mAvailableWidth=" + mAvailableWidth);
        saveLayout2Margin();
        if (isVideoSetted) {
            setLeftTime(VideoDbUtils.formatDuration(mStartTime));
            setRightTime(VideoDbUtils.formatDuration(mEndTime));
            if (!TextUtils.isEmpty(mVideoPath)) {
                // Restarting with the new times makes them the origin bounds and reloads the
                // thumbnails for that span.
                setVideoInfo(mVideoPath, mStartTime, mEndTime);
            }
            if (mVideoSeekListener != null) {
                mVideoSeekListener.onSeekStop();
            }
        }
    }

    /**
     * Moves under 1.5 px change the views but leave the times alone; larger ones update the times,
     * the labels and onSeekUpdate.
     */
    synchronized void onUpdateTrackingTouch(int mode, float delta, float toLeft) {
        if (Math.abs(delta) < 1.5) return;
        long seekTime = 0;
        switch (mode) {
            case CLICK_LEFT:
                // The position is made relative to the padding and floored at zero before it
                // becomes a start time.
                toLeft = toLeft - mPaddingLeft;
                if (toLeft < 0) {
                    toLeft = 0;
                }
                mStartTime = mOriginStartTime + Math.round(mDuration * toLeft / mAvailableWidth);
                seekTime = mStartTime;
                setLeftTime(VideoDbUtils.formatDuration(mStartTime));
                break;
            case CLICK_MIDDLE:
                // The middle case shifts both times by the move converted to ms, clamped so
                // neither end leaves the origin range. Example: duration 10000, width 1000 and
                // delta 12 give 120 ms; with the end at 9950 and an origin end of 10000, this is
                // clamped to 50.
                long differenceTime = Math.round(mDuration * delta / mAvailableWidth);
                // 判断是否越界，越界则将移动幅度限制在剩余范围内
                boolean isToRight = differenceTime > 0;
                if (isToRight) {
                    if (mEndTime + differenceTime > mOriginEndTime) {
                        differenceTime = mOriginEndTime - mEndTime;
                    }
                } else {
                    if (mStartTime + differenceTime < mOriginStartTime) {
                        differenceTime = mOriginStartTime - mStartTime;
                    }
                }
                if (differenceTime == 0) return;    // 无变化时直接返回

                mEndTime += differenceTime;
                mStartTime += differenceTime;
                // The start is floored at zero after the shift.
                if (mStartTime < 0) mStartTime = 0;

                // Playback seeks to the leading edge of the moving selection.
                seekTime = isToRight ? mEndTime : mStartTime;
                setLeftTime(VideoDbUtils.formatDuration(mStartTime));
                setRightTime(VideoDbUtils.formatDuration(mEndTime));
                break;
            case CLICK_RIGHT:
                toLeft = toLeft - mPaddingLeft;
                if (toLeft < 0) {
                    toLeft = 0;
                }
                // The end time is clamped to the origin end; the start is not involved here.
                mEndTime = mOriginStartTime + Math.round(mDuration * toLeft / mAvailableWidth);
                if (mEndTime > mOriginEndTime) {
                    mEndTime = mOriginEndTime;
                }
                seekTime = mEndTime;
                setRightTime(VideoDbUtils.formatDuration(mEndTime));
                break;
        }
        if (isVideoSetted && mVideoSeekListener != null) {
            // The time is passed as an int of ms.
            mVideoSeekListener.onSeekUpdate((int) seekTime);
        }
    }

    /**
     * With isSquare, the horizontal extent becomes a square as wide as the view is tall, centred
     * on the view. Example: a view 24 px wide and 60 px tall centred at x 100 accepts x 70 to 130.
     */
    private boolean isTouchPointInView(View view, float x, float y, boolean isSquare) {
        if (view == null) {
            return false;
        }
        final Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        if (isSquare) {
            int centerX = (rect.right + rect.left) / 2;
            int edgeLarge = (rect.bottom - rect.top) / 2;
            rect.left = centerX - edgeLarge;
            rect.right = centerX + edgeLarge;
        }
        Log.d(TAG, "isTouchPointInView: Bounds=" + rect.toString() + ", x=" + x + ", y=" + y);
        return rect.contains(Math.round(x), Math.round(y));
    }

    /**
     * Called in this order during a gesture: onSeekStart when it begins, onSeekUpdate while it
     * moves, and onSeekStop after the final times are set.
     */
    public interface OnVideoSeekListener {
        void onSeekStart();

        void onSeekStop();

        /**
         * 获取当前拖到的区间时间位置
         *
         * @param time 时间
         */
        void onSeekUpdate(int time);
    }

    /**
     * Ignored when the labels are hidden.
     */
    public void setLeftTime(String startTime) {
        if (mShowTime) {
            mLeftTimeView.setText(startTime);
        }
    }

    public void setRightTime(String endTime) {
        if (mShowTime) {
            mRightTimeView.setText(endTime);
        }
    }

    /**
     * Moves the line's left margin linearly from the start position to the end position minus its
     * 2dp width, over exactly mEndTime minus the start in ms, so it keeps pace with playback.
     * Example: duration 10000, width 1000 and a span of 2000 to 5000 give margins 200 to 500 minus
     * 2dp over 3000 ms.
     */
    private void indicatorAnim(long startAnimTime) {
        if (mIndicatorView.getVisibility() != VISIBLE) {
            mIndicatorView.setVisibility(VISIBLE);
        }
        final LayoutParams layoutParams = (LayoutParams) mIndicatorView.getLayoutParams();
        int startMargin = time2leftMargin(startAnimTime - mOriginStartTime);
        int endMargin = time2leftMargin(mEndTime - mOriginStartTime) - dp2px(2); // 减去指示线自身宽度
        Log.d(TAG, "indicatorAnim: startMargin=" + startMargin + ", endMargin=" + endMargin + ", mStartTime=" + startAnimTime + ", mEndTime=" + mEndTime + ", mOriginStartTime=" + mOriginStartTime);
        mIndicatorAnimator = ValueAnimator.ofInt(startMargin, endMargin);
        mIndicatorAnimator.setDuration(mEndTime - startAnimTime);
        mIndicatorAnimator.setInterpolator(new LinearInterpolator());
        mIndicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.leftMargin = (Integer) animation.getAnimatedValue();
                mIndicatorView.setLayoutParams(layoutParams);
            }
        });
        mIndicatorAnimator.start();
    }

    public void onVideoStart(long leftPointerTime) {
        // Any running indicator animation is cancelled first; a new one starts only if the given
        // time lies before mEndTime.
        mIndicatorView.clearAnimation();
        if (mIndicatorAnimator != null && mIndicatorAnimator.isRunning()) {
            mIndicatorAnimator.cancel();
        }
        if (leftPointerTime < mEndTime) {
            indicatorAnim(leftPointerTime);
        }
    }

    public void onVideoProgressUpdate(long position, long duration, int percent) {
        // Asks for a pause each time a progress report reaches or passes the selection end.
        if (position >= mEndTime) {
            if (mVideoStatusCallback != null) {
                mVideoStatusCallback.onNeedVideoPause();
            }
        }
    }

    /**
     * Hides the line and cancels its animation; onVideoComplete does the same.
     */
    public void onVideoPause() {
        if (mIndicatorView.getVisibility() == VISIBLE) {
            mIndicatorView.setVisibility(INVISIBLE);
        }
        mIndicatorView.clearAnimation();
        if (mIndicatorAnimator != null && mIndicatorAnimator.isRunning()) {
            mIndicatorAnimator.cancel();
        }
    }

    public void onVideoComplete() {
        if (mIndicatorView.getVisibility() == VISIBLE) {
            mIndicatorView.setVisibility(INVISIBLE);
        }
        mIndicatorView.clearAnimation();
        if (mIndicatorAnimator != null && mIndicatorAnimator.isRunning()) {
            mIndicatorAnimator.cancel();
        }
    }

    public interface VideoStatusCallback {
        void onNeedVideoPause();
    }

    /**
     * Places the pointers and the cover directly from the two times and then saves the positions
     * as margins. Example: duration 10000, width 1000, padding 0 and times 2000 to 6000 put the
     * left edge at 200 and the right at 600.
     */
    public void setInterval(long startTime, long endTime) {
        if (!isVideoSetted) return;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        int leftMargin = Math.round((startTime - mOriginStartTime) * mAvailableWidth / mDuration) + mPaddingLeft;
        int rightMargin = Math.round((endTime - mOriginStartTime) * mAvailableWidth / mDuration) + mPaddingLeft;
        mLeftPointer.layout(leftMargin, mLeftPointer.getTop(),
                leftMargin + mLeftPointer.getMeasuredWidth(), mLeftPointer.getBottom());
        mRightPointer.layout(rightMargin - mRightPointer.getMeasuredWidth(), mRightPointer.getTop(),
                rightMargin, mRightPointer.getBottom());
        mFramesCover.layout(leftMargin, mFramesCover.getTop(), rightMargin, mFramesCover.getBottom());

        setLeftTime(VideoDbUtils.formatDuration(mStartTime));
        setRightTime(VideoDbUtils.formatDuration(mEndTime));
        saveLayout2Margin();
    }

    public void setVideoInfo(String videoPath, long startTime, long endTime) {
        // Sets exit on the running thumbnail thread, drops its queued frames and empties the list
        // before a new thread starts.
        if (mExtractThumbThread != null) {
            mExtractThumbThread.exit = true;
            mExtractThumbThread = null;
            mMessageHandler.removeMessages(0);
            mFrames.clear();
            mFrameAdapter.notifyDataSetChanged();
        }
        // 生成缩略图
        mVideoPath = videoPath;
        // The thread gets the frame size measured in the first layout and the same handler, so its
        // frames land in mFrames.
        mExtractThumbThread = new ExtractThumbThread(mFrameWidth, mFrameHeight, mMessageHandler, videoPath, startTime, endTime, mFrameCount);
        mExtractThumbThread.start();
        // 初始化起始点
        mStartTime = startTime;
        mEndTime = endTime;
        mOriginStartTime = startTime;
        mOriginEndTime = endTime;
        mDuration = mEndTime - mStartTime;
        // A clip no longer than mMinMillis sets the minimum gap to the full width. Example: width
        // 1000, duration 20000 and mMinMillis 1000 give 50 px.
        mMinDistance = mDuration <= mMinMillis ? mAvailableWidth : Math.round(mAvailableWidth * mMinMillis / mDuration);
        Log.d(TAG, "setVideoInfo: video=" + videoPath + ", start=" + mStartTime + ", end=" + mEndTime + ", duration=" + mDuration + ", Min Distance=" + mMinDistance);

        setLeftTime(VideoDbUtils.formatDuration(mStartTime));
        setRightTime(VideoDbUtils.formatDuration(mEndTime));
        isVideoSetted = true;
    }

    public void setOnVideoSeekListener(OnVideoSeekListener listener) {
        this.mVideoSeekListener = listener;
    }

    public void setVideoStatusCallback(VideoStatusCallback callback) {
        this.mVideoStatusCallback = callback;
    }

    /**
     * Returns the strip to the no-video state: labels cleared, queued frames dropped, indicator
     * hidden, margins zeroed and every time field back to zero.
     */
    public void reset() {
        // 重置数据
        mLeftTimeView.setText("");
        mRightTimeView.setText("");
        // 重置缩略图列表
        mMessageHandler.removeMessages(0);
        mFrames.clear();
        if (mFrameAdapter != null) {
            mFrameAdapter.notifyDataSetChanged();
        }
        // 重置指示线位置
        if (mIndicatorView != null) {
            // Zeroed margins let the next layout pass place each view by its gravity.
            LayoutParams lp = (LayoutParams) mIndicatorView.getLayoutParams();
            lp.leftMargin = 0;
            mIndicatorView.setLayoutParams(lp);
            mIndicatorView.setVisibility(View.INVISIBLE);
        }
        // 重置指针和蒙版位置
        if (mLeftPointer != null) {
            mLeftPointer.layout(0, mLeftPointer.getTop(), mLeftPointer.getMeasuredWidth(), mLeftPointer.getBottom());
            LayoutParams lp = (LayoutParams) mLeftPointer.getLayoutParams();
            lp.leftMargin = 0;
            mLeftPointer.setLayoutParams(lp);
        }
        if (mRightPointer != null) {
            mRightPointer.layout(mPaddingLeft + mAvailableWidth, mRightPointer.getTop(), mPaddingLeft + mAvailableWidth + mRightPointer.getMeasuredWidth(),
                    mRightPointer.getBottom());
            LayoutParams lp = (LayoutParams) mRightPointer.getLayoutParams();
            lp.rightMargin = 0;
            mRightPointer.setLayoutParams(lp);
        }
        if (mFramesCover != null) {
            // The cover is laid out from zero to the right pointer's new right edge before its
            // margins are zeroed.
            mFramesCover.layout(0, mFramesCover.getTop(), mRightPointer.getRight(), mFramesCover.getBottom());
            LayoutParams lp = (LayoutParams) mFramesCover.getLayoutParams();
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            mFramesCover.setLayoutParams(lp);
        }
        // 重置时间
        mStartTime = 0;
        mEndTime = 0;
        mOriginStartTime = 0;
        mOriginEndTime = 0;
        mDuration = 0;
        mMinDistance = 0;
        isVideoSetted = false;
    }

    /**
     * Returns a new two-element array of the selection in ms, start then end.
     */
    public long[] getCutInterval() {
        return new long[]{mStartTime, mEndTime};
    }

    private static class MessageHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the view alive; a cleared reference
         * makes handleMessage return.
         */
        private final WeakReference<VideoThumbnailView> mView;

        MessageHandler(VideoThumbnailView view) {
            mView = new WeakReference<>(view);
        }

        /**
         * A frame is appended only for what 0, once the adapter exists, and while fewer than
         * mFrameCount frames are held.
         */
        @Override
        public void handleMessage(Message msg) {
            final VideoThumbnailView view = mView.get();
            if (view == null) return;
            if (msg.what == 0 && view.mFrameAdapter != null && view.mFrames.size() < view.mFrameCount) {
                VideoEditInfo frameInfo = (VideoEditInfo) msg.obj;
                view.mFrames.add(frameInfo);
                view.mFrameAdapter.notifyItemInserted(view.mFrames.size() - 1);
            }
        }
    }

    /**
     * layout() calls leave the layout params unchanged, so this copies the current positions into
     * margins and a later layout pass keeps them. Example: padding 20, width 1000 and a right edge
     * at 900 give a right margin of 120.
     */
    private void saveLayout2Margin() {
        if (mLeftPointer != null) {
            LayoutParams leftPtParams = (LayoutParams) mLeftPointer.getLayoutParams();
            leftPtParams.leftMargin = Math.abs(mLeftPointer.getLeft());
            mLeftPointer.setLayoutParams(leftPtParams);
        }

        if (mRightPointer != null) {
            LayoutParams rightPtParams = (LayoutParams) mRightPointer.getLayoutParams();
            rightPtParams.rightMargin = mPaddingLeft + mAvailableWidth - mRightPointer.getRight();
            mRightPointer.setLayoutParams(rightPtParams);
        }

        if (mFramesCover != null) {
            LayoutParams coverParams = (LayoutParams) mFramesCover.getLayoutParams();
            coverParams.leftMargin = mLeftPointer.getLeft();
            coverParams.rightMargin = mPaddingLeft + mAvailableWidth - mRightPointer.getRight();
            mFramesCover.setLayoutParams(coverParams);
        }
    }

    /**
     * Converts dp to whole pixels with the display metrics saved in init.
     */
    private int dp2px(float dpValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                mDisplayMetrics));
    }

    private int sp2px(float spValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                mDisplayMetrics));
    }

    // 时间转指针距离左侧距离
    private int time2leftMargin(long time) {
        // Returns zero while no duration is set, which avoids dividing by zero; otherwise it gives
        // the left padding plus time times width over duration.
        return mDuration <= 0 ? 0 : Math.round(time * mAvailableWidth / mDuration) + mPaddingLeft;
    }

}
