/*
 * Loads banner images with Glide, with disk caching for all data, high priority, and one fixed
 * image shown while loading and on error.
 */
package com.jy.recorder.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jy.recorder.R;
import com.youth.banner.loader.ImageLoader;

/**
 * @Description: banner
 */
public class BannerImgLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(false);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.priority(Priority.HIGH);
        options.error(R.mipmap.bg_integral_mall)
                .placeholder(R.mipmap.bg_integral_mall)
                .error(R.mipmap.bg_integral_mall);

        // The application context is used, so the load is not tied to the lifecycle of the calling
        // screen.
        Glide.with(context.getApplicationContext())
                .load(path)
                .apply(options)
                .into(imageView);
    }
}
