/*
 * Plays a one-shot like burst on an image view. startPlay attaches the view to a parent if it has
 * none, then runs one AnimatorSet made of scale, tilt, fade and vertical-move animators. When the
 * set ends, the view removes itself from its parent. The helper methods each build an
 * ObjectAnimator for one named View property, with the given duration and start delay and a linear
 * timing curve.
 */
package com.jy.recorder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public class LikeImageView extends AppCompatImageView {
    /**
     * The tilt choices in degrees; startPlay picks one index at random for each run.
     */
    float[] rotationAngles = new float[]{-30, -20, 0, 20, 30};

    public LikeImageView(Context context) {
        super(context);
    }

    public LikeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void startPlay(final ViewGroup parent){
        // The method returns without animating only when no parent is passed and the view is not
        // attached. When the view is already attached, the passed parent is ignored.
        if (parent == null && getParent() == null){
            return;
        }
        if (getParent() == null){
            // The view is added with the parent's default layout params.
            parent.addView(this);
        }
        // pop in, float upwards while fading out, then remove itself
        AnimatorSet animatorSet = new AnimatorSet();
        // All animators start together, so their start delays alone order the phases. 0–100 ms:
        // shrink from 2x to 0.9x and fade in. 150–200 ms: settle to 1x. 400–1200 ms: rise 800 px,
        // fade out and grow to 3x. The random index covers every entry, so the tilt is -30, -20,
        // 0, 20 or 30 degrees, applied at once by the zero duration.
        animatorSet.play(scale(this, "scaleX",2f,0.9f, 100,0))
                .with(scale(this, "scaleY",2f,0.9f, 100,0))
                .with(rotation(this,0,0,rotationAngles[new Random().nextInt(rotationAngles.length)]))
                .with(alpha(this,0f,1f, 100,0))
                .with(scale(this, "scaleX",0.9f,1f, 50,150))
                .with(scale(this, "scaleY",0.9f,1f, 50,150))
                .with(translationY(this,0f,-800,800,400))
                .with(alpha(this,1f,0f, 800,400))
                .with(scale(this, "scaleX",1f,3f, 700,400))
                .with(scale(this, "scaleY",1f,3f, 700,400))
        ;
        animatorSet.start();
        // The listener is added after start(), but the end still comes on a later frame, about
        // 1200 ms in (400 ms delay plus 800 ms for the rise and fade).
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the view at the end means a repeat needs a new startPlay call, which
                // attaches the view again.
                removeSelf();
            }
        });
    }

    /**
     * Does nothing when the view is already detached, so calling it more than once has no further
     * effect.
     */
    public void removeSelf(){
        if (getParent() != null){
            ((ViewGroup)getParent()).removeView(this);
        }
    }

    /**
     * Unlike the other helpers, this one is an instance method and takes the property name,
     * "scaleX" or "scaleY", which ObjectAnimator resolves to the matching View setter.
     */
    public ObjectAnimator scale(View view, String s, float x1, float x2, long duration, long startDelay) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, s, new float[]{x1, x2});
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setStartDelay(startDelay);
        scaleX.setDuration(duration);
        return scaleX;
    }

    /**
     * The values are horizontal pixel offsets from the laid-out position.
     */
    public static ObjectAnimator translationX(View view, float x1, float x2, long duration, long startDelay) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "translationX", new float[]{x1, x2});
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setStartDelay(startDelay);
        scaleX.setDuration(duration);
        return scaleX;
    }

    /**
     * Negative values move the view up; startPlay animates from 0 to -800.
     */
    public static ObjectAnimator translationY(View view, float x1, float x2, long duration, long startDelay) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "translationY", new float[]{x1, x2});
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setStartDelay(startDelay);
        scaleX.setDuration(duration);
        return scaleX;
    }

    /**
     * An alpha of 0 is fully transparent and 1 is fully opaque.
     */
    public static ObjectAnimator alpha(View view, float from, float to, long duration, long startDelay) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{from, to});
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setStartDelay(startDelay);
        alpha.setDuration(duration);
        return alpha;
    }

    /**
     * The angles are keyframes. With one value, as startPlay passes, the animator starts from the
     * current rotation, and a zero duration makes it jump straight to that angle.
     */
    public static ObjectAnimator rotation(View view, long duration, long startDelay, float... x) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", x);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        // Returning the input unchanged gives the same linear timing as LinearInterpolator in the
        // other helpers.
        objectAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return objectAnimator;

    }

}
