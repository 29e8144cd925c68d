/*
 * Shows one image file full screen, taking the file path from the "screenFileBytes" extra and an
 * optional title from "showPhotoTitle". GIF files go straight to Glide. Other files are first
 * probed for their pixel size, so that portrait images can be scaled to the screen. Tapping the
 * photo shows or hides the top bar, and its back button closes the screen.
 */
package com.jy.recorder.activity;

import android.graphics.BitmapFactory;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.utils.DeviceUtils2;

import java.io.File;

public class PhotoShowActivity extends BaseActivity {

    private static final String logTag = "JIYW-PhotoShowActivity";
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.rl_topbar) RelativeLayout rlTopbar;
    @BindView(R.id.pv_photo) ImageView mPhoto;
    /**
     * Tracks whether the bar is shown; toggleTopbar flips it first and then applies the matching
     * visibility.
     */
    private boolean  topbarVisible = true;

    public void initViews() {
        findViewById(R.id.fl_back).setOnClickListener(PhotoShowAltClickListener.create(this));
        String imagePath = getIntent().getStringExtra("screenFileBytes");
        String title = getIntent().getStringExtra("showPhotoTitle");
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        // The extension is taken after the last '.', so "a.b.gif" yields "gif" and is
        // treated as GIF. "x.GIF" matches after lowercasing.
        if(!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imagePath.substring(imagePath.lastIndexOf(".")+1)) && TextUtils.equals("gif",imagePath.substring(imagePath.lastIndexOf(".")+1).toLowerCase())){
            Glide.with(this).load(new File(imagePath)).into(mPhoto);
        }else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile read only the width and height, without
            // allocating a bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // Portrait images, such as 1080x2340, are sized to DeviceUtils2's screen dimensions
            // with fitCenter. Square and landscape images load with Glide's defaults, and so do
            // unreadable files, whose bounds come back as -1 and -1.
            if (options.outWidth < options.outHeight) {
                Glide.with(this).load(new File(imagePath)).apply(new RequestOptions().override(DeviceUtils2.screenWidth, DeviceUtils2.screenHeight).fitCenter()).into(mPhoto);
            } else {
                Glide.with(this).load(new File(imagePath)).into(mPhoto);
            }
        }
        mPhoto.setOnClickListener(PhotoShowClickListener.create(this));
    }

    void onBackClick(View view) {
        onBackPressed();
    }
    void onPhotoClick(View v) { toggleTopbar();}

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases this activity's ImmersionBar state after the base class has torn down.
        ImmersionBar.with(PhotoShowActivity.this).destroy();
    }

    private void toggleTopbar() {
        topbarVisible = !topbarVisible;
        if (topbarVisible) {
            rlTopbar.setVisibility(View.VISIBLE);
        } else {
            rlTopbar.setVisibility(View.GONE);
        }
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_show;
    }

    @Override public void finish() {
        super.finish();
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
