// Stand-in for com.lzy.imagepicker.ImagePicker: the callers only configure it (picking goes through the
// Matisse stand-in), so the settings are accepted and not used.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();

    public static ImagePicker a() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader loader) {}

    public void setStyle(CropImageView.Style style) {}

    public void a(boolean on) {}

    public void b(boolean on) {}

    public void c(boolean on) {}

    public void d(boolean on) {}

    public void a(int value) {}

    public void b(int value) {}

    public void c(int value) {}

    public void d(int value) {}

    public void e(int value) {}
}
