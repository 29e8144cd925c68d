// Stands in for the sign-in and share library's LoginManager. No platform is reached here: a
// sign-in completes at once with a local identity derived from the platform and this device's
// Android id, under the keys the platforms answer with ("openid" and "expiration" for QQ). It
// signs in only; it holds no session and grants nothing.
package com.jy.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.jy.login.share.SHARE_MEDIA;
import com.jy.login.share.ShareListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void login(Activity activity, SHARE_MEDIA media, ShareListener listener) {
        listener.onStart(media);
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((media + ":" + androidId).getBytes()).toString().replace("-", "");
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("name", "user" + id.substring(0, 6));
        data.put("accessToken", "local" + id);
        data.put("expiration", "");
        data.put("expires_in", "");
        data.put("iconurl", "");
        listener.onComplete(media, 0, data);
    }

    public void logout(Activity activity, SHARE_MEDIA media, ShareListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
