// Stands in for the sign-in and share library's listener: told how a sign-in goes.
package com.jy.login.share;

import java.util.Map;

public interface ShareListener {
    void onStart(SHARE_MEDIA media);

    void onComplete(SHARE_MEDIA media, int action, Map<String, String> data);

    void onError(SHARE_MEDIA media, int action, Throwable t);

    void onCancel(SHARE_MEDIA media, int action);
}
