/*
 * Adapts the image picker's ImageLoader interface to Glide. Both display methods load a local file
 * path into the given view with the launcher icon as placeholder and error image, resized to the
 * requested width and height, center-cropped and kept out of the memory cache.
 */
package me.alnerix.imaging;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {


    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // override decodes the file at width by height pixels, and centerCrop then fills the view;
        // the preview method sets the same options in a different order.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .override(width, height)
                .skipMemoryCache(true)
                .centerCrop();


        Glide.with(activity)
                .load(new File(path))
                .apply(options)
                .into(imageView);


    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .override(width, height)
                .centerCrop()
                .skipMemoryCache(true);


        Glide.with(activity)
                .load(new File(path))
                .apply(options)
                .into(imageView);
    }

    /**
     * Does nothing; both loads above already skip Glide's memory cache.
     */
    @Override
    public void clearMemoryCache() {

    }
}
