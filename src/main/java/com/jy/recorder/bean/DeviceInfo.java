/*
 * Collects channel, model, app version, device and OS details from a Context once, in the
 * constructor, into public fields that callers read directly.
 */
package com.jy.recorder.bean;

import android.content.Context;
import android.os.Build;

import com.jy.recorder.utils.DeviceUtils3;

public class DeviceInfo {
    public int channelId;
    public String deviceModel;
    public String appVersion;
    public String packageName;
    public int versionCode;
    public String deviceId;
    public String osVersion;

    public DeviceInfo(Context context) {
        // parseInt throws NumberFormatException if the channel meta-data value is null or not a
        // decimal integer, so construction fails.
        channelId = Integer.parseInt(DeviceUtils3.getMetaData(context,"UMENG_CHANNEL"));
        deviceModel = Build.MODEL;
        appVersion = DeviceUtils3.getVersionName(context);
        packageName = DeviceUtils3.getAndroidIdWithPermission(context);
        versionCode = DeviceUtils3.getVersionCode(context);
        deviceId = DeviceUtils3.getDeviceFingerprint(context);
        osVersion = Build.VERSION.RELEASE;
    }
}
