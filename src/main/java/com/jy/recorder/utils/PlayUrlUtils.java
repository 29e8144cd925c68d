package com.jy.recorder.utils;

import android.net.Uri;

import com.jy.recorder.oss.OssManager;

public class PlayUrlUtils {

    /**
     * The url to play: a signed OSS url whose Expires time (seconds) has passed is signed again
     * for its object key; any other url is played as it is.
     */
    public static String getPlayUrl(String url) {
        Uri uri = Uri.parse(url);
        String expires = uri.getQueryParameter("Expires");
        if (expires == null || !expires.matches("\\d+") || Long.parseLong(expires) * 1000 > System.currentTimeMillis()) {
            return url;
        }
        return OssManager.getInstance().getSignedUrl(uri.getPath().substring(1));
    }
}
