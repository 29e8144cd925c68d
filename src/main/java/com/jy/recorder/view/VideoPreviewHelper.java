/*
 * Maps a video's length onto a horizontal strip of thumbnails, and converts between touch points,
 * strip pixels and playback milliseconds. setVideoPath reads the duration and builds the list: two
 * transparent placeholders at the ends, with real frames between them at 15 dp per second of
 * video. It hands that list to the adapter registered earlier. extractThumbnail fills one
 * ImageView for one entry. The location and time methods all read that list, the total width and
 * the pixels-per-millisecond it derives, so their results only mean something after setVideoPath.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jy.recorder.application.RecordApplication;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.view.thumbnail.ThumbnailInfo;
import com.jy.recorder.view.thumbnail.VideoPreviewAdapter;
import com.jy.recorder.view.thumbnail.VideoPreviewCache;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoPreviewHelper 缩略图代理类
 * 封装了所有的缩略图相关的操作，提供接口操作缩略图
 * 属于一个单例
 */
public class VideoPreviewHelper{

    /**
     * One shared instance, built lazily by get(). Every caller works on the same list and on the
     * adapter registered last.
     */
    private static VideoPreviewHelper sInstance;

    private Context mContext;

    private VideoPreviewAdapter mVideoPreviewAdapter;

    private VideoPreviewCache mVideoPreviewCache;

    /**
     * Entries in strip order: the first and last entries are placeholders, and the ones between
     * are real frames in order of start time.
     */
    private List<ThumbnailInfo> mThumbnails;

    /**
     * Gray is shown while a frame is being fetched; the transparent drawable fills the
     * placeholders.
     */
    private Drawable mDefDrawable;
    private Drawable mTransParentDrawable;

    // 缩略图的宽度
    private int mWidth;
    // 缩略图的高度
    private int mHeight;

    // 缩略图前后占位的宽度
    private int mPlaceHolderWidth;

    // 当前视频时长
    private long mDuration;
    // 当前缩略图总长度
    private int mTotalWidth;
    // 每毫秒距离(由视频时长和总长度换算得来)
    private float mPerMillsWidth;

    /**
     * Sizes are fixed here. Each placeholder is half of (screen width minus 24 dp), which lets the
     * first and last real frames reach the middle of a strip that wide.
     */
    private VideoPreviewHelper() {
        mContext = RecordApplication.getInstance();
        mThumbnails = new ArrayList<>();
        mVideoPreviewCache = new VideoPreviewCache(mContext, this);
        mPlaceHolderWidth  = DeviceUtils2.screenWidth - DeviceUtils2.dpToPx(24);
        mDefDrawable = new ColorDrawable(Color.parseColor("#313131"));
        mTransParentDrawable = new ColorDrawable(Color.TRANSPARENT);
        mWidth = DeviceUtils2.dpToPx(64);
        mHeight = DeviceUtils2.dpToPx(44);
        Log.d("VideoPreview", "VideoPreviewHelper: width=" + mWidth + ", height=" + mHeight + ", placeholder width=" + mPlaceHolderWidth);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static VideoPreviewHelper get() {
        if (sInstance == null) {
            synchronized (VideoPreviewHelper.class) {
                if (sInstance == null) {
                    sInstance = new VideoPreviewHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null arguments are ignored. A placeholder gets the transparent drawable and no tag. A real
     * entry is stored as the view's tag, shown as gray, then requested from the cache at its start
     * time and at the 64x44 dp size.
     */
    public void extractThumbnail(ThumbnailInfo info, ImageView imageView) {
        if (info == null || imageView == null) {
            return;
        }
        if (info.getType() == 2) {
            // 如果是首尾的透明占位ImageView，直接设置一个透明色的Drawable
            imageView.setImageDrawable(mTransParentDrawable);
            return;
        }
        // 绑定当前的position
        imageView.setTag(info);
        // 先设置一个默认的图片
        imageView.setImageDrawable(mDefDrawable);
        // 去真实缓存中去获取当前位置的缩略图
        mVideoPreviewCache.getThumbnailAt(info.getPath(), mWidth, mHeight, info.getPosition(), imageView);
    }

    public void setVideoPreviewAdapter(VideoPreviewAdapter adapter) {
        mVideoPreviewAdapter = adapter;
    }

    /**
     * Must run after setVideoPreviewAdapter, because it passes the rebuilt list to the adapter.
     * Example for a 10000 ms video: count = 10 × 15 dp / 64 dp ≈ 2.34, so entries start at 0,
     * about 4267 and about 8533 ms.
     */
    public void setVideoPath(String path) {
        // 先获取时长
        mDuration = CommonUtils.getMediaDuration(path);
        // 根据宽度计算出缩略图个数(视频每秒对应15dp的宽度)
        float count = mDuration/1000f * DeviceUtils2.dpToPx(15)/mWidth;
        // 根据宽度得到当前需要显示的缩略图数量, 并且得到本视频总长度
        mTotalWidth = 0;
        mThumbnails.clear();
        // 设置开头占位缩略图Info
        mThumbnails.add(getPlaceholderThumbnail());
        // Comparing i with a fractional count runs the loop ceil(count) times; a count of 0 adds
        // no real entries.
        for (int i = 0; i < count; i++) {
            ThumbnailInfo info = new ThumbnailInfo();
            info.setPath(path);
            // Entries are spaced duration / count ms apart, and each start time is clamped to the
            // duration.
            info.setPosition((long) Math.min(mDuration * i / count, mDuration));
            info.setWidth(getItemWidth(count, i));
            info.setHeight(mHeight);
            mThumbnails.add(info);
            // The sum ends near count × thumbnail width, which is 15 dp per second of video.
            mTotalWidth += info.getWidth();
        }
        // 得到每毫秒所占距离
        mPerMillsWidth = (float)mTotalWidth/(float)mDuration;
        // 设置结尾占位缩略图Info
        mThumbnails.add(getPlaceholderThumbnail());
        mVideoPreviewAdapter.setThumbnails(mThumbnails);
        Log.d("VideoPreview", "Path=" + path + ", duration=" + mDuration + ", thumbnails size=" + count
                + ", total width=" + mTotalWidth + ", PerMillsWidth=" + mPerMillsWidth);
    }

    /**
     * Gives the playback time under a point on the strip, or -1 when the view, adapter or child is
     * missing. A list of fewer than 3 entries holds no real frame between the placeholders.
     */
    public long location2TimePosition(RecyclerView rv, float rawX, float rawY) {
        if (rv == null || mVideoPreviewAdapter == null) {
            Log.e("VideoPreview", "RecyclerView=null or Adapter=null");
            return -1;
        }
        int size = mThumbnails.size();
        if (size < 3) {
            Log.e("VideoPreview", "thumbnails size=" + size);
            return -1;
        }
        // 根据点击的坐标找到对应的RecyclerView的ChildView
        View child = rv.findChildViewUnder(rawX, rawY);
        if (child == null) {
            Log.e("VideoPreview", "findChildView=null");
            return -1;
        }
        // 通过ChildView拿到它的相对rv的position
        RecyclerView.ViewHolder vh = rv.getChildViewHolder(child);
        if (vh == null) {
            Log.e("VideoPreview", "getChildViewHolder=null");
            return -1;
        }
        int pos = vh.getAdapterPosition();
        // 根据当前的Position获取缩略图信息
        // Position=0   &&   Position=size-1: 直接返回0和视频时长
        // 其他: 获取ThumbnailInfo获取当前的开始时间和时长
        // offsetX = x - child.left(得到点击位置相对于child的偏移量)
        // 偏移时间 = offsetX * duration/width(偏移百分比*时长)
        // return min(startTime + 偏移时间, 视频时长)
        if (pos == 0) {
            // The leading placeholder maps to time 0 and the trailing one to the full duration.
            return 0;
        }
        if (pos == size - 1) {
            return mDuration;
        }
        // 拿到当前的缩略图信息
        ThumbnailInfo info = mThumbnails.get(pos);
        // 拿到开始时间
        long startTime = info.getPosition();
        // 计算时长(如果是最后一个，那么时长等于视频总时长 - 当前开始时间)
        long duration;
        // The last real entry has no successor, so its span runs to the end of the video.
        if (pos == size - 2) {
            duration = mDuration - info.getPosition();
        } else {
            // The span is the gap to the next entry's start. Example: start 4267, next start 8533,
            // item 128 px wide, point 64 px into it: 4267 + 4266 × 64 / 128 = 6400 ms, then capped
            // at the duration.
            duration = mThumbnails.get(pos + 1).getPosition() - info.getPosition();
        }
        // 拿到x轴的偏移(点击的坐标 - 当前view的左边坐标)
        float offsetX = rawX - child.getLeft();
        // 根据公式算出百分比间的时间(偏移百分比*时长)
        return Math.min(Math.round(startTime + (duration * Math.abs(offsetX)) / info.getWidth()), mDuration);
    }

    /**
     * Gives the strip content x under the point, measured from the left of the leading
     * placeholder, or -1 on the same failures as location2TimePosition. The placeholders give the
     * left edge of the first frame and the right edge of the last frame.
     */
    public float getCurrentLocation(RecyclerView rv, float rawX, float rawY) {
        if (rv == null || mVideoPreviewAdapter == null) {
            return -1;
        }
        int size = mThumbnails.size();
        if (size < 3) {
            return -1;
        }
        // 根据当前点击的坐标, 拿到Index
        View child = rv.findChildViewUnder(rawX, rawY);
        if (child == null) {
            return -1;
        }
        RecyclerView.ViewHolder vh = rv.getChildViewHolder(child);
        if (vh == null) {
            return -1;
        }
        int pos = vh.getAdapterPosition();
        // 如果是第一个(返回开头位置)
        if (pos == 0) {
            return mPlaceHolderWidth / 2f;
        }
        // 如果是最后一个(返回最后位置)
        if (pos == size - 1) {
            return mPlaceHolderWidth / 2f + mTotalWidth;
        }
        // 统计之前缩略图的距离(从1开始(开头有一个占位缩略图))
        int totalDistance = 0;
        // Starts at 1 because the leading placeholder's width is the half placeholder already
        // counted.
        for (int i = 1; i < pos; i++) {
            totalDistance += mThumbnails.get(i).getWidth();
        }
        return mPlaceHolderWidth / 2f + totalDistance + (rawX - child.getLeft());
    }

    /**
     * Example: 4000 ms at 0.03 px/ms gives 120 px.
     */
    public int timePosition2Location(long timePosition) {
        return Math.round(timePosition * mPerMillsWidth);
    }

    private ThumbnailInfo getPlaceholderThumbnail() {
        ThumbnailInfo placeholderInfo = new ThumbnailInfo();
        placeholderInfo.setType(2);
        placeholderInfo.setWidth(Math.round(mPlaceHolderWidth/2f));
        placeholderInfo.setHeight(mHeight);
        return placeholderInfo;
    }

    /**
     * Full width while at least one whole thumbnail remains. The final partial one is scaled by
     * what is left: count 2.34 at i = 2 gives about 0.34 of the width.
     */
    private int getItemWidth(float count, int i) {
        if ((float)(count - i) >= 1) {
            return mWidth;
        }
        return Math.round(mWidth * Math.abs(count - i));
    }

    /**
     * Width of the leading placeholder, which is the content x where time 0 begins.
     */
    public int getDefaultOffset() {
        return Math.round(mPlaceHolderWidth/2f);
    }

    public long getDuration() {
        return mDuration;
    }

    public int getTotalWidth() {
        return mTotalWidth;
    }
}
