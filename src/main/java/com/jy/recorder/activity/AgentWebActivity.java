/*
 * Shows one web page in an AgentWeb view and lets that page's JavaScript, through the object
 * registered as "android", check whether a package is installed or download and install an APK.
 * start packs a title resource id and the URL into the intent, and onCreate builds the view and
 * loads that URL. An install request goes ahead only while the current page's host, recorded in
 * pageHost by the view client, matches the host of the starting URL. downloadApk queues the file
 * with DownloadManager and posts a report; a one-shot download receiver then posts again,
 * registers a package receiver and starts the install, and the package receiver posts twice more.
 * Receivers still registered are removed in onDestroy.
 */
package com.jy.recorder.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.jy.recorder.R;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.DigestUtils;
import com.jy.recorder.utils.CommonUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentWebActivity extends AppCompatActivity {
    protected AgentWeb agentWeb;
    private LinearLayout containerLayout;
    private AlertDialog exitDialog;
    private TextView titleView;
    private BroadcastReceiver downloadReceiver;
    private BroadcastReceiver packageReceiver;
    /**
     * Written on the UI thread by onPageStarted and read by InstallAPP on the JavaScript bridge
     * thread, so volatile makes the latest host visible across both threads.
     */
    private volatile String pageHost;

    private WebViewClient webClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info","BaseWebActivity onPageStarted");
            // Records the host of every page that starts loading, including pages reached by
            // navigation. InstallAPP compares this value against the starting URL's host.
            pageHost = Uri.parse(url).getHost();
        }
    };
    private WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title is copied only while titleView is set; otherwise the received title is
            // ignored.
            if (titleView != null){
                titleView.setText(title);
            }
        }
    };

    /**
     * The URL is stored under the same extra key that getUrl reads back, and the id is later
     * passed to setText as a string resource.
     */
    public static void start(Context context,int id,String url){
        Intent intent = new Intent(context,AgentWebActivity.class);
        intent.putExtra("titleRedId",id);
        intent.putExtra("",url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_web);
        containerLayout = (LinearLayout) findViewById(R.id.container);
        ((TextView)findViewById(R.id.tv_title)).setText(getIntent().getIntExtra("titleRedId",0));

        // The back arrow is wired through AgentWebClickListener with this activity as its
        // argument.
        findViewById(R.id.iv_back).setOnClickListener(AgentWebClickListener.create(this));

        long startTime = System.currentTimeMillis();

        // LayoutParams(-1, -1) is MATCH_PARENT in both directions, so the web view fills the
        // container. Pages that open other apps prompt the user first, and unknown URL schemes are
        // intercepted.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(containerLayout,new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getUrl());

        // Exposes every @JavascriptInterface method of this activity to page scripts as the global
        // object "android".
        agentWeb.getJsInterfaceHolder().addJavaObject("android", this);

        long endTime = System.currentTimeMillis();
        Log.i("Info","init used time:"+(endTime-startTime));
    }

    /**
     * 返回
     */
    final void onBackClick(View view){
        goBack();
    }

    @JavascriptInterface
    public boolean CheckInstall(String packagename) {
        // Reports the result of DeviceUtils3.isPackageInstalled unchanged to the calling page.
        boolean isInstalled = DeviceUtils3.isPackageInstalled(this, packagename);
        return isInstalled;
    }

    @JavascriptInterface
    public void InstallAPP(String downloadUrl, String msgId, String capType, int[] codes) {
        // Only a page from the host this screen was opened on may download and install an app.
        if (!TextUtils.equals(pageHost, Uri.parse(getUrl()).getHost())) {
            return;
        }
        downloadApk(downloadUrl, msgId, codes, "", "");
    }

    public void downloadApk(String url, String msgId, int[] codes, String desc, String title) {
        DownloadManager.Request request;
        try {
            // DownloadManager.Request rejects URLs that are not http or https by throwing, and any
            // such failure ends the method quietly with nothing queued and nothing reported.
            request = new DownloadManager.Request(Uri.parse(url));
        } catch (Throwable th) {
            return;
        }
        request.setTitle(title);
        request.setDescription(desc);
        // setNotificationVisibility exists only from API 11, so the notification that stays after
        // completion is set just on those versions.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        //设置下载的路径
        String downLoadApk = System.currentTimeMillis() + "_" + DigestUtils.md5(url) + ".apk";
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downLoadApk);
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        //将下载请求加入下载队列，加入下载队列后会给该任务返回一个long型的id，
        //通过该id可以取消任务，重启任务、获取下载的文件等等
        final long downId = downloadManager.enqueue(request);

        //开始监听
        watchDownloadComplete(downId, msgId, codes, downLoadApk);

        /**
         *  开始下载上报
         */
        ApiManage.gdSignDownLoadPost(this, msgId, codes, "", new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    Log.i("gdPostdownloadApkMsg>>>", jsonObject.getString("msg"));
                    // A zero value in the response counts as success; any other value shows the
                    // failure message about the start-of-download report.
                    if (jsonObject.getInt("") == 0) {
                        CommonUtils.showToastOnUiThread("");
                    } else {
                        CommonUtils.showToastOnUiThread("开始下载上报失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.i("gdPostdownloadApkMes>>>", errorMsg);
            }
        });
    }

    private void watchDownloadComplete(final long downId, final String msgId, final int[] codes, final String downLoadName) {
        // ACTION_DOWNLOAD_COMPLETE is broadcast for every download on the device, which is why
        // onReceive filters on downId.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
                if (id == downId) {
                    // Unregistering here makes the receiver one-shot. The field is cleared only if
                    // it still points at this receiver, so onDestroy does not unregister it a
                    // second time. A later download may already have replaced the field, and that
                    // newer receiver stays tracked.
                    unregisterReceiver(this);
                    if (downloadReceiver == this) {
                        downloadReceiver = null;
                    }
                    StringBuilder path = new StringBuilder();
                    // Builds external storage, then Downloads, then the file name, which is the
                    // same place setDestinationInExternalPublicDir chose in downloadApk.
                    path.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                    path.append(File.separator);
                    path.append(Environment.DIRECTORY_DOWNLOADS);
                    path.append(File.separator);
                    path.append(downLoadName);
                    // The package receiver is registered before the installer starts, so the
                    // package-added broadcast cannot arrive before anyone is listening.
                    registerInstallReceiver(msgId, codes, path.toString());    //开始安装上报
                    DeviceUtils3.installApkByPath(context, path.toString());
                    ApiManage.gdSignDownLoadPost(AgentWebActivity.this, msgId, codes, "", new HttpHelper.ResponseCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            try {
                                JSONObject jsonObject = new JSONObject(obj.toString());
                                Log.i("gdPostDownloadMsg>>>", jsonObject.getString("msg"));
                                if (jsonObject.getInt("") == 0) {
                                    CommonUtils.showToastOnUiThread("");
                                } else {
                                    CommonUtils.showToastOnUiThread("下载成功上报失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            Log.i("gdPostDownloadMessage", errorMsg);
                        }
                    });
                }
            }
        };
        registerReceiver(downloadReceiver, filter);
    }

    private void registerInstallReceiver(final String msgId, final int[] codes, String apkPath) {
        IntentFilter intent = new IntentFilter();
        // Both a fresh install and an update over an existing app trigger the report.
        intent.addAction(Intent.ACTION_PACKAGE_ADDED);
        intent.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, and a filter without this scheme would not
        // match them.
        intent.addDataScheme("package");
        PackageInfo apk = getPackageManager().getPackageArchiveInfo(apkPath, 0);
        // The package name is read from the downloaded archive. If the archive cannot be parsed it
        // is null, no broadcast's package name equals it, and the receiver waits until onDestroy.
        final String apkPackage = apk == null ? null : apk.packageName;
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the downloaded app being installed is reported.
                if (!TextUtils.equals(intent.getData().getSchemeSpecificPart(), apkPackage)) {
                    return;
                }
                // Same one-shot pattern as the download receiver: unregister, then clear the field
                // only if it still refers to this receiver.
                unregisterReceiver(this);
                if (packageReceiver == this) {
                    packageReceiver = null;
                }
                ApiManage.gdSignDownLoadPost(AgentWebActivity.this, msgId, codes, "", new HttpHelper.ResponseCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            JSONObject jsonObject = new JSONObject(obj.toString());
                            Log.i("gdPostInstallMsg>>>", jsonObject.getString("msg"));
                            if (jsonObject.getInt("") == 0) {
                                CommonUtils.showToastOnUiThread("");
                            } else {
                                CommonUtils.showToastOnUiThread("安装上报失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Log.i("gdPostDownloadMessage", errorMsg);
                    }
                });

                // A second report follows the first for the same install. Its result is only
                // logged, with no toast either way.
                ApiManage.gdSignDownLoadPost(AgentWebActivity.this, msgId, codes, "", new HttpHelper.ResponseCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            JSONObject jsonObject = new JSONObject(obj.toString());
                            Log.i("gdPostActiveMsg>>>", jsonObject.getString("msg"));
                            if (jsonObject.getInt("") == 0) {
                                Log.i("gdPostActiveMsg>>>", "");
                            } else {
                                Log.i("gdPostActiveMsg>>>", "激活上报失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Log.i("gdPostDownloadMessage", errorMsg);
                    }
                });
            }
        };
        registerReceiver(packageReceiver, intent);
    }

    public String getUrl() {
        return this.getIntent().getStringExtra("");
    }

    /**
     * agentWeb.back steps back through web history when there is any. When there is none, the
     * activity finishes and false is returned.
     */
    public boolean goBack(){
        if (!agentWeb.back()){
            finish();
            return false;
        }
        return true;
    }

    private void showExitDialog(){
        // The dialog is built once and reused. Both buttons dismiss it, and only the positive
        // button also finishes the activity.
        if (exitDialog == null){
            exitDialog = new AlertDialog.Builder(this)
                    .setMessage("您确定要关闭该页面吗?")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (exitDialog != null){
                                exitDialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (exitDialog != null){
                                exitDialog.dismiss();
                            }
                            finish();
                        }
                    }).create();
        }

        exitDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, so the back key moves through page history before falling
        // through to the activity's default handling.
        if (agentWeb.handleKeyEvent(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause, and on resume it is resumed
        // before super.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info","onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only receivers that have not already unregistered themselves are still held in these
        // fields, so each is removed at most once.
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }

        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        agentWeb.getWebLifeCycle().onDestroy();
    }
}
