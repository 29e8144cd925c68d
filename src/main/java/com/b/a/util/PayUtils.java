/*
 * Static helpers for the payment flow. They read app metadata (version name, manifest meta-data,
 * signing certificate MD5), send a JSON POST over HttpURLConnection, build a device and app string
 * for order bodies, log, and check network state. The order threads call getMetaData,
 * getAppVersionName and getAppSignatureMd5 to build the request and postRequest to send it.
 * buildDeviceInfo supplies the order body for startWeChatOrder.
 */
package com.b.a.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.paysdk.core.model.PayConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class PayUtils {

    /**
     * 获取APP版本名称
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Returns null if the package manager cannot find this package.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 获取manifest中meta-data中的数据
     *
     * @param context
     * @param meta
     * @return
     */
    public static String getMetaData(Context context, String meta) {
        // Returns "0" for a null context, an empty key, a missing key or a failed lookup, so
        // callers cannot tell these cases apart.
        if (null == context || TextUtils.isEmpty(meta))
            return "0";
        String value = "0";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != ai && null != ai.metaData && null != ai.metaData.get(meta)) {
                    // Any meta-data type is converted with toString, so an integer value 123
                    // becomes "123".
                    value = ai.metaData.get(meta).toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 发送post请求
     *
     * @param url   请求地址
     * @param param 请求参数
     * @return
     */
    public static String postRequest(String url, String param) {

        PrintWriter out = null;
        BufferedReader in = null;
        // Starts empty. Exceptions are printed, not thrown, so the caller gets whatever was read
        // before a failure, often "".
        String result = "";
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            // The body is sent as JSON, which matches the JSONObject strings the order threads
            // pass in.
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("charset", "utf-8");

            // 发送POST请求需设置如下几行
            conn.setUseCaches(false);
            // Output must be enabled before getOutputStream is called to write the body.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 设置超时
            conn.setReadTimeout(15000);
            // Connect and read each time out after 15 seconds, and the timeout lands in the catch
            // block.
            conn.setConnectTimeout(15000);

            // 获取URLConnection对象对应的输出流
            if (param != null && !param.trim().equals("")) {
                // The body is written only when param is non-blank; a blank param sends the POST
                // with no body.
                out = new PrintWriter(conn.getOutputStream());
                out.print(param);
                out.flush();
            }
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // getInputStream throws for HTTP error statuses, so an error response returns ""
            // instead of the error body.
            String line;
            // readLine drops line breaks, so a reply of "{", "\"a\":1", "}" on three lines is
            // returned as {"a":1}.
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {// 使用finally块来关闭输出流、输入流
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        logInfo("FFF", "url-response->" + result);
        return result;
    }

    /**
     * MD5-hashes the bytes and returns uppercase hex, two digits per byte, so the result is always
     * 32 characters. The colons added between bytes are removed again before returning.
     */
    public static String toMd5Hex(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            digest.update(bytes);
            bytes = digest.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0, length = bytes.length; i < length; i++) {
                byte b = bytes[i];
                char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
                // Masking with 0xf0 before shifting removes sign extension: for byte -1, (-1 &
                // 0xf0) >> 4 is 15, giving 'F'.
                md5StrBuff.append(HEX_DIGITS[(b & 0xf0) >> 4]);
                md5StrBuff.append(HEX_DIGITS[b & 0x0f]);

                if (i < length - 1) {
                    md5StrBuff.append(":");
                }

            }
            return md5StrBuff.toString().replaceAll(":", "");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returns "" only if MD5 is unavailable.
        return "";
    }

    /**
     * Builds imei|channel|version|str|device|model|release|package and URL-encodes it, so "|"
     * becomes "%7C" and spaces become "+".
     */
    public static String buildDeviceInfo(Context context, String str) {

        // May be "" or null, and a null value concatenates as "null".
        String imei = getDeviceId3(context);
        String cid = getMetaData(context, "UMENG_CHANNEL");
        String ver = getAppVersionName(context);
        // The leading "" makes every + a string append, so each Build field adds one digit, its
        // length mod 10, rather than being summed. A 7-character MODEL adds "7" and a 10-character
        // BRAND adds "0"; SERIAL is appended whole.
        String device = "" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
                + Build.TYPE.length() % 10 + Build.USER.length() % 10 + Build.SERIAL;

        String SB = imei + "|" + cid + "|" + ver + "|" + str + "|"
                + device + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + context.getPackageName();

        String code = "";
        try {
            code = URLEncoder.encode(SB, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Returns "" if UTF-8 encoding throws.
        return code;

    }

    /**
     * 调试日志
     *
     * @param flag
     * @param msg
     */
    public static void logInfo(String flag, String msg) {
        // Info lines are logged only when PayConfig.DEBUG is true. Prefixing "" turns a null msg
        // into "null".
        if (PayConfig.DEBUG)
            Log.i(flag, "" + msg);
    }

    /**
     * 异常日志
     *
     * @param flag
     * @param msg
     */
    public static void logError(String flag, String msg) {
        // Error lines are logged regardless of PayConfig.DEBUG.
        Log.e(flag, "" + msg);
    }

    /**
     * 判断是否有可用的网络连接
     *
     * @param ctx 应用上下文
     * @return true if available, else false
     */
    public static boolean isNetworkConnected(Context ctx) {
        // Returns true as soon as any network reports CONNECTED, and false when there is no
        // manager or no connected entry.
        ConnectivityManager manager = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
        if (networkInfo != null && networkInfo.length > 0) {
            for (int i = 0; i < networkInfo.length; i++) {
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns "" if the telephony call throws, for example a SecurityException without phone-state
     * permission. It may also return null from getDeviceId.
     */
    private static String getDeviceId3(Context context) {
        String deviceId = "";
        try {
            TelephonyManager telMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telMgr.getDeviceId();
        } catch (Exception e) {

        }
        return deviceId;
    }

    /**
     * 获取app的签名文件(md5)
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static String getAppSignatureMd5(Context context, String pkgName) {
        // Scans the installed packages with their signatures for pkgName and hashes the first
        // signature of the match. Returns null when no package matches.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> infoList = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo info : infoList) {
            if (info.packageName.equals(pkgName)) {
                byte[] cert = info.signatures[0].toByteArray();
                return toMd5Hex(cert);
            }
        }
        return null;
    }


}
