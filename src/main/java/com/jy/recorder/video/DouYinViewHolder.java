/*
 * Holds the views of one video page and slides its message panel sideways off and on screen.
 * translateBy follows a drag by setting the panel's translationX directly and records that offset.
 * animatePanel then finishes the motion with a 200 ms linear animation to fully shown (0) or fully
 * hidden (the panel width). When that animation ends, setPanelShown fixes the final translationX
 * and clears the flag, so animatePanel does nothing until the next translateBy moves the panel.
 */
package com.jy.recorder.video;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jy.recorder.R;

public class DouYinViewHolder extends BaseViewHolder {
    public DouYinView videoView;
    public TextView likeView;
    public TextView shareView;
    public RelativeLayout messageLayout;
    public View followView;

    /**
     * The translationX last set by translateBy; animatePanel starts its animation from here.
     */
    private int translationOffset = 0;
    /**
     * True from a translateBy that moved the panel until the next setPanelShown; animatePanel does
     * nothing while it is false.
     */
    private boolean offsetApplied = false;


    /**
     * Each lookup may return null if the layout lacks that id; the panel methods check
     * messageLayout for null, and only videoView is checked here.
     */
    public DouYinViewHolder(View v,boolean showVideoWatermark) {
        super(v);

        videoView = (DouYinView) v.findViewById(R.id.videoView);
        if(videoView != null){
            videoView.setShowVideoWatermark(showVideoWatermark);
        }
        likeView = (TextView) v.findViewById(R.id.tv_like);
        shareView = (TextView) v.findViewById(R.id.tv_share);
        messageLayout = (RelativeLayout) v.findViewById(R.id.rl_video_mess);
        followView = v.findViewById(R.id.iv_follow);
    }

    /**
     * A positive amount becomes the translationX itself, while a negative one is measured back
     * from the hidden position. For example, with width 300 and amount -80, translationX becomes
     * 220. An amount of 0 passes the edge checks and sets translationX to 0.
     */
    public void translateBy(int amount) {
        if(messageLayout == null || messageLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // The animation from animatePanel stays attached until setPanelShown clears it, so drags
        // are ignored until then.
        if(messageLayout.getAnimation() != null) {
            // Still animating
            return;
        }
        if(amount > 0) {
            if(messageLayout.getTranslationX() >= messageLayout.getWidth()) {
                // Already hidden
                return;
            }
        } else if(amount < 0) {
            if(messageLayout.getTranslationX() <= 0) {
                // Already visible
                return;
            }
        }

        if(amount < 0) {
            translationOffset = messageLayout.getWidth() + amount;
        } else {
            translationOffset = (int) amount;
        }

        offsetApplied = true;
        messageLayout.setTranslationX(translationOffset);
    }

    /**
     * Clearing the animation after setting translationX drops the fill-after transform, so the
     * final position comes from translationX alone.
     */
    public void setPanelShown(final boolean shown){
        if(messageLayout == null) return;

        messageLayout.setTranslationX(shown ? 0 : messageLayout.getWidth());
        messageLayout.clearAnimation();

        offsetApplied = false;
    }


    public void animatePanel(final boolean shown){
        if(messageLayout == null || !offsetApplied) return;

        // Swipe the rest of the way.
        messageLayout.clearAnimation();
        // TranslateAnimation deltas are drawn on top of the current translationX, so both ends are
        // relative to it. Example: width 300, translationX 220, hiding gives a move from 0 to 80,
        // which ends drawn at 300.
        final int translateDistance = (int) (translationOffset - messageLayout.getTranslationX());
        final int translateDestination = (int) ((shown ? 0 : messageLayout.getWidth()) - messageLayout.getTranslationX());
        TranslateAnimation translateAnimation = new TranslateAnimation(translateDistance, translateDestination, 0, 0);
        translateAnimation.setDuration(200);
        // Keeps the end position drawn until onAnimationEnd calls setPanelShown, which then
        // commits it as translationX.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                setPanelShown(shown);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        translateAnimation.setInterpolator(new LinearInterpolator());
        messageLayout.startAnimation(translateAnimation);
    }
}
