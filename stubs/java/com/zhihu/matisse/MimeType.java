// Stand-in for com.zhihu.matisse.MimeType: the type handed to the picker.
package com.zhihu.matisse;

public final class MimeType {
    public static String ofImage() {
        return "image/*";
    }
}
