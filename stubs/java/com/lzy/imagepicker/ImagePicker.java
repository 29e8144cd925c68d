// Stand-in for com.lzy.imagepicker.ImagePicker: the callers only configure it (picking goes through the
// Matisse stand-in), so the settings are accepted and not used.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader loader) {}

    public void setStyle(CropImageView.Style style) {}

    public void a(boolean on) {}

    public void b(boolean on) {}

    public void c(boolean on) {}

    public void d(boolean on) {}

    public void setSelectLimit(int value) {}

    public void setOutPutX(int value) {}

    public void setOutPutY(int value) {}

    public void setFocusWidth(int value) {}

    public void setFocusHeight(int value) {}
}
