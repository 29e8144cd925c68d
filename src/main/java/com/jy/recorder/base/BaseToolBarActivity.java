/*
 * Wraps each screen in a shared frame with a toolbar whose title, left and right slots are toggled
 * by setters. onCreate installs the base layout, and the overridden setContentView treats any
 * other layout as page content. That layout is inflated into the container, and the toolbar is
 * hidden and installed as the support action bar with its default title off. Each side slot shows
 * an image or a text, and making one visible hides the other; the title likewise shows either text
 * or an image. Resume and pause each call a static method on the MobclickAgent utility.
 */
package com.jy.recorder.base;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.recorder.R;

public class BaseToolBarActivity extends AppCompatActivity {

    /**
     * Frame that receives the subclass layout; null until the base layout has been set.
     */
    protected FrameLayout container;
    protected Toolbar toolbar;
    protected View toolbarDivider;
    protected TextView titleView;
    protected ImageView titleImage;
    protected ImageView leftImage;
    protected TextView leftText;
    protected ImageView rightImage;
    protected TextView rightText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the override below, taking the base-layout branch.
        setContentView(R.layout.activity_base);
    }

    @Override
    public void setContentView(int layoutId) {
        // Comparing against the base layout id separates the frame setup from later calls that add
        // page content.
        if (R.layout.activity_base == layoutId) {
            super.setContentView(layoutId);
            this.container = (FrameLayout) findViewById(R.id.container);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbarDivider = findViewById(R.id.toolbar_divider);
            titleView = (TextView) findViewById(R.id.toolbar_title);
            titleImage = (ImageView) findViewById(R.id.toolbar_title_img);
            leftImage = (ImageView) findViewById(R.id.leftImg);
            leftText = (TextView) findViewById(R.id.leftText);
            rightImage = (ImageView) findViewById(R.id.rightImg);
            rightText = (TextView) findViewById(R.id.rightText);
            // Clears the frame so only layouts added afterwards appear in it.
            container.removeAllViews();
        } else {
            // Inflated without a parent, so layout params are supplied explicitly to make it fill
            // the container.
            View v = LayoutInflater.from(this).inflate(layoutId, null);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Requires the base-layout branch to have run first, otherwise container is still
            // null.
            container.addView(v, param);
            // The toolbar starts hidden on every page; a screen shows it with
            // setToolbarHidden(false).
            setToolbarHidden(true);
            // Its return value is not used here.
            provideToolbar();
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }// 去掉默认标题
        }
    }

    /**
     * Default returns null; subclasses can override it.
     */
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.jy.recorder.utils.MobclickAgent.b(BaseToolBarActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.jy.recorder.utils.MobclickAgent.a(BaseToolBarActivity.this);
    }

    /**
     * Null or empty text hides the title view; otherwise the text is shown and the title image
     * hidden.
     */
    public void setToolbarTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleImage(int drawable) {
        // A positive resource id shows the image in place of the text; 0 or a negative value hides
        // the image without bringing the text back.
        if (drawable > 0) {
            titleImage.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            titleImage.setImageResource(drawable);
        } else {
            titleImage.setVisibility(View.GONE);
        }
    }

    /**
     * Image and text share the left slot: a VISIBLE image hides the text, while GONE or INVISIBLE
     * leaves the text as it was.
     */
    public void setLeftImage(int drawable, int visibility, View.OnClickListener onClickListener) {
        leftImage.setImageResource(drawable);
        leftImage.setOnClickListener(onClickListener);
        leftImage.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (leftText.getVisibility() == View.VISIBLE) {
                leftText.setVisibility(View.GONE);
            }
        }
    }

    public void setLeftTextRes(int res, int visibility, int color, View.OnClickListener onClickListener) {
        setLeftText(getString(res), visibility, color, onClickListener);
    }

    /**
     * color is a color resource id resolved to a state list, so the text can change colour with
     * pressed or disabled state. Showing the text hides the left image.
     */
    public void setLeftText(String text, int visibility, int color, View.OnClickListener onClickListener) {
        leftText.setText(text);
        ColorStateList colorStateList = getResources().getColorStateList(color);
        leftText.setTextColor(colorStateList);
        leftText.setVisibility(visibility);
        leftText.setOnClickListener(onClickListener);
        if (visibility == View.VISIBLE) {
            if (leftImage.getVisibility() == View.VISIBLE) {
                leftImage.setVisibility(View.GONE);
            }
        }
    }

    public void setRightImageEnabled(boolean enable) {
        rightImage.setEnabled(enable);
    }

    public void setRightTextEnabled(boolean enable) {
        rightText.setEnabled(enable);
    }

    /**
     * Showing the image hides the right text; other visibilities leave the text unchanged.
     */
    public void setRightImage(int drawable, int visibility, View.OnClickListener onClickListener) {

        rightImage.setImageResource(drawable);
        rightImage.setOnClickListener(onClickListener);
        rightImage.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (rightText.getVisibility() == View.VISIBLE) {
                rightText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Changes only the text, leaving visibility, colour and listener as set before.
     */
    public void setRightTextContent(String content) {
        rightText.setText(content);
    }

    public void setRightTextRes(int res, int visibility, int color, View.OnClickListener onClickListener) {
        setRightText(getString(res), visibility, color, onClickListener);
    }

    /**
     * Same rules as setLeftText, for the right slot; visibility is applied first, but the outcome
     * is the same.
     */
    public void setRightText(String text, int visibility, int color, View.OnClickListener onClickListener) {
        rightText.setVisibility(visibility);
        rightText.setText(text);
        ColorStateList colorStateList = getResources().getColorStateList(color);
        rightText.setTextColor(colorStateList);
        rightText.setOnClickListener(onClickListener);
        if (visibility == View.VISIBLE) {
            if (rightImage.getVisibility() == View.VISIBLE) {
                rightImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes a drawable resource id, whereas setToolbarBackgroundColor takes a colour value.
     */
    public void setToolbarBackground(int id) {
        toolbar.setBackgroundResource(id);
    }

    public void setToolbarBackgroundColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    /**
     * Toolbar and its divider are hidden or shown together.
     */
    public void setToolbarHidden(boolean hidden) {
        toolbar.setVisibility(hidden ? View.GONE : View.VISIBLE);
        toolbarDivider.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

}
