/*
 * Shows recorded dubbing segments as strips over a timeline and keeps their data sorted by start
 * time. startDubbing adds a thin strip at an x position, and updateDubbing widens it while
 * recording goes on. stopDubbing either removes the strip or inserts its info into the list at the
 * spot that keeps start times ascending. hasDubbingAt selects the segment covering a playback
 * position, highlights its strip (found by its start-time tag) and tells the listener;
 * cancelHighLightDubbing and deleteCurrentDubbing clear that selection. Recording and selection
 * share mCurDubbingInfo and mCurDubbingView, so a selection made while recording replaces the
 * strip being grown.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.jy.recorder.R;
import com.jy.recorder.bean.DubbingSoundInfo;
import com.jy.recorder.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

public class VoiceTimelineView extends FrameLayout {
	/**
	 * Kept in ascending start-position order by stopDubbing's insertion; startDubbing's search for
	 * the next segment relies on that order.
	 */
	private ArrayList<DubbingSoundInfo> mDubbingInfos = new ArrayList<>();
	/**
	 * Start of the first saved segment at or after the current recording's start, or -1 when there
	 * is none; set only by startDubbing.
	 */
	private long mNextDubbingStartPosition = -1;

	private Resources mResources;
	private Drawable mNormalDrawable;
	private Drawable mHighLightDrawable;

	/**
	 * Holds the strip of the segment being recorded or, after hasDubbingAt, the strip of the
	 * selected segment.
	 */
	private View mCurDubbingView;
	private DubbingSoundInfo mCurDubbingInfo;

	private OnTimelineListener mListener;

	public VoiceTimelineView(@NonNull Context context) {
		this(context, null);
	}

	public VoiceTimelineView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoiceTimelineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		mResources = context.getResources();
		mNormalDrawable = mResources.getDrawable(R.drawable.normal_thumbnail_shade);
		mHighLightDrawable = mResources.getDrawable(R.drawable.highlight_thumbnail_shade);
	}

	public void startDubbing(float startX, long startMs) {
		mCurDubbingInfo = new DubbingSoundInfo();
		mCurDubbingInfo.setStartPosition(startMs);
		mCurDubbingInfo.setStartX(startX);
		// Starts at 1 dp so the stored width matches the strip's initial layout width.
		mCurDubbingInfo.setWidth(DeviceUtils2.dpToPx(1.0F));

		mNextDubbingStartPosition = -1;
		// The list is sorted, so the first match is the nearest one; with segments at 1000 and
		// 5000 ms, a start of 3000 gives 5000.
		for (DubbingSoundInfo info : mDubbingInfos) {
			if (info.getStartPosition() >= startMs) {
				mNextDubbingStartPosition = info.getStartPosition();
				break;
			}
		}
		Log.d("DANNY", "Next Start Position=" + mNextDubbingStartPosition);

		mCurDubbingView = new View(getContext());
		mCurDubbingView.setBackground(mNormalDrawable);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils2.dpToPx(1.0F),
				-1);
		mCurDubbingView.setX(startX);
		// The tag is the start time boxed as a Long; hasDubbingAt later finds the strip again with
		// findViewWithTag using the same value.
		mCurDubbingView.setTag(startMs);
		addView(mCurDubbingView, layoutParams);
	}

	/**
	 * Adds width pixels to the strip and accumulates addMs; it does nothing unless startDubbing
	 * has created both the view and the info.
	 */
	public void updateDubbing(int width, float addMs) {
		if (mCurDubbingView == null || mCurDubbingInfo == null) {
			return;
		}
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCurDubbingView.getLayoutParams();
		layoutParams.width += width;
		mCurDubbingInfo.setWidth(layoutParams.width);
		mCurDubbingInfo.addDuration(addMs);

		mCurDubbingView.setLayoutParams(layoutParams);
	}

	public DubbingSoundInfo stopDubbing(boolean needSaveDubbing, long duration, String path) {
		// Discarding removes the strip and returns the info without adding it to the list.
		if (!needSaveDubbing) {
			if (mCurDubbingView != null) {
				removeView(mCurDubbingView);
				mCurDubbingView = null;
			}
			DubbingSoundInfo info = mCurDubbingInfo;
			mCurDubbingInfo = null;
			return info;
		}

		if (mCurDubbingInfo == null) {
			if (mCurDubbingView != null) {
				removeView(mCurDubbingView);
				mCurDubbingView = null;
			}
			DubbingSoundInfo info = mCurDubbingInfo;
			mCurDubbingInfo = null;
			return info;
		}

		mCurDubbingInfo.setDuration(duration);
		// End is derived from the given duration; a start of 2000 with a duration of 1500 gives
		// 3500, and hasDubbingAt tests that range inclusively.
		mCurDubbingInfo.setEndPosition(mCurDubbingInfo.getStartPosition() + duration);
		mCurDubbingInfo.setPath(path);
		// Counts the segments that start strictly earlier, so a new segment with an equal start
		// goes before existing ones; with starts 1000 and 4000, a new one at 3000 gets index 1.
		int index = 0;
		for (DubbingSoundInfo info : mDubbingInfos) {
			if (info.getStartPosition() < mCurDubbingInfo.getStartPosition()) {
				index++;
			} else {
				break;
			}
		}
		mDubbingInfos.add(index, mCurDubbingInfo);

		// The strip stays on screen; only the reference is dropped, so later updateDubbing calls
		// no longer widen it.
		mCurDubbingView = null;

		DubbingSoundInfo info = mCurDubbingInfo;
		mCurDubbingInfo = null;
		return info;
	}

	/**
	 * The first segment whose inclusive range holds the position wins, and the previously
	 * highlighted strip is reset before the new one is highlighted.
	 */
	public boolean hasDubbingAt(long currentPosition) {
		for (DubbingSoundInfo info : mDubbingInfos) {
			if (currentPosition >= info.getStartPosition() && currentPosition <= info.getEndPosition()) {
				if (mCurDubbingView != null) {
					mCurDubbingView.setBackground(mNormalDrawable);
				}
				mCurDubbingInfo = info;
				mCurDubbingView = findViewWithTag(mCurDubbingInfo.getStartPosition());
				if (mCurDubbingView != null) {
					mCurDubbingView.setBackground(mHighLightDrawable);
				}
				if (mListener != null) {
					mListener.onSelectedDubbing(mCurDubbingInfo);
				}
				return true;
			}
		}

		// With no match, the current selection is cancelled and its highlight reset.
		cancelHighLightDubbing();
		return false;
	}

	/**
	 * The listener is told only when a strip was highlighted; if only the info is set, it is
	 * cleared without a callback.
	 */
	public void cancelHighLightDubbing() {
		if (mCurDubbingInfo != null) {
			mCurDubbingInfo = null;
		}
		if (mCurDubbingView != null) {
			if (mListener != null) {
				mListener.onSelectedCanceled();
			}
			mCurDubbingView.setBackground(mNormalDrawable);
			mCurDubbingView = null;
		}
	}

	public DubbingSoundInfo getCurrentDubbing() {
		return mCurDubbingInfo;
	}

	/**
	 * Returns the live list, so a caller that changes it also changes the order used by
	 * startDubbing and stopDubbing.
	 */
	public List<DubbingSoundInfo> getDubbings() {
		return mDubbingInfos;
	}

	/**
	 * Removes the selected segment's info and strip; returns null when nothing is selected.
	 */
	public DubbingSoundInfo deleteCurrentDubbing() {
		DubbingSoundInfo info = null;
		if (mCurDubbingInfo != null) {
			info = mCurDubbingInfo;
			mDubbingInfos.remove(mCurDubbingInfo);
			mCurDubbingInfo = null;
		}
		if (mCurDubbingView != null) {
			removeView(mCurDubbingView);
			mCurDubbingView = null;
		}
		return info;
	}

	public boolean hasDubbing() {
		return mDubbingInfos.size() > 0;
	}

	public interface OnTimelineListener {
		void onSelectedDubbing(DubbingSoundInfo dubbingSoundInfo);

		void onStopDubbing();

		void onSelectedCanceled();
	}

	public void setListener(OnTimelineListener listener) {
		this.mListener = listener;
	}
}
