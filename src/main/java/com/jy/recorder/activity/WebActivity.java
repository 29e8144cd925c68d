/*
 * Shows a web page in a WebView, loading the URL passed in the launching intent, and keeps a
 * loading view on screen until the page finishes. If loading fails, the loading view shows an
 * error state instead. Page scripts call into this activity through the object registered as
 * "group". They can pass a link or message, which is posted to the main thread, or copy text to
 * the clipboard. Back presses step through the page history first, and finishWithResult returns a
 * message to callers that used startForResult.
 */
package com.jy.recorder.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.utils.CommonUtils;

import java.lang.reflect.Field;

import jy.loading.CustomLoadingView;

public class WebActivity extends BaseActivity {
    private WebView webView;
    private CustomLoadingView loadingView;
    /**
     * Set by onReceivedError and cleared only in reloadPage, so a failure stays recorded until the
     * user retries.
     */
    private boolean loadFailed;
    private String url = "";

    /**
     * Both launchers store the address under "h5Url", the key initViews reads back.
     */
    public static void start(Context activity, String h5Url) {
        Intent intent = new Intent();
        intent.setClass(activity, WebActivity.class);
        intent.putExtra("h5Url", h5Url);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, String h5Url, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, WebActivity.class);
        intent.putExtra("h5Url", h5Url);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (null != intent) {
            url = intent.getStringExtra("h5Url");
        }
        // The application context's window manager is installed into WebView's static callback
        // before any WebView work starts, and onDestroy swaps it for null.
        WindowManager wm = (WindowManager) this.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        fixWindowLeak(wm);
        initViews5();
    }

    @SuppressLint("JavascriptInterface")
    private void initViews5() {
        webView = (WebView) findViewById(R.id.wv_webview);
        loadingView = (CustomLoadingView) findViewById(R.id.app_h5_fl_root2);
        // Both listeners are built around this activity; the loading view's listener is separate
        // from the back button's.
        loadingView.setLoadingListener(WebClickListener.create(this));
        findViewById(R.id.iv_back).setOnClickListener(WebDownloadClickListener.create(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//禁止页面缓存
        settings.setAllowFileAccess(true);
        // SINGLE_COLUMN with a wide viewport and overview mode fits the page to the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // The WebView stays hidden until onPageFinished, so the user never sees a half-loaded
        // page.
        setLoadingState(true);
        // Every @JavascriptInterface method below can be called from page script as
        // group.<method>.
        webView.addJavascriptInterface(this, "group");
        webView.setWebViewClient(new PageStateClient());
        webView.setDownloadListener(WebDownloadListener.create(this));
        webView.loadUrl(url);
    }

    void reloadPage(View view) {
        loadFailed = false;
        setLoadingState(true);
        webView.reload();
    }

    void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Only the URL is used; the name, encoding, MIME type and length arguments are ignored.
     */
    final void openInBrowser(String url, String valueName, String encode, String mimeType, long length) {
        showBrowserChooser(url);
    }

    /**
     * Loading shows type 1 and hides the WebView; otherwise type 0 with the WebView visible.
     */
    protected void setLoadingState(boolean loading) {
        if (loading) {
            loadingView.setType(1);
            webView.setVisibility(View.GONE);
        } else {
            loadingView.setType(0);
            webView.setVisibility(View.VISIBLE);
        }
    }

    private class PageStateClient extends WebViewClient {
        public PageStateClient() {
            super();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This first resets to the normal state; a failed load then replaces it with type 2
            // and hides the WebView again.
            setLoadingState(false);
            if (loadFailed) {
                loadingView.setType(2);
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only the flag is set here; the error view is applied later in onPageFinished.
            loadFailed = true;
        }

    }

    @Override
    protected void onDestroy() {
        try {
            // Passing null drops the window-manager reference that initViews installed.
            fixWindowLeak(null);
            if (webView != null) {
                // The WebView is detached from its parent before destroy is called.
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
        }
        // Exceptions above are swallowed so that super.onDestroy always runs.
        super.onDestroy();
    }

    /**
     * Replaces the window manager held by WebView's static config callback, so the
     * activity's window is not leaked after it is destroyed.
     */
    public void fixWindowLeak(WindowManager wm) {
        // The code walks the declared field types from WebView to mWebViewCore, then to
        // mBrowserFrame, and reads the static sConfigCallback. If any of these fields is missing,
        // the exception is caught and the call does nothing.
        try {
            Class<?> webViewClass = WebView.class;
            Field mWebCoreThreadField = webViewClass.getDeclaredField("mWebViewCore");
            Class<?> jClass = mWebCoreThreadField.getType();
            Field mBrowserFrameField = jClass.getDeclaredField("mBrowserFrame");
            Class<?> iClass = mBrowserFrameField.getType();
            Field sConfigCallbackField = iClass.getDeclaredField("sConfigCallback");
            sConfigCallbackField.setAccessible(true);
            Object sConfigCallback = sConfigCallbackField.get(null);
            // A static field that was never set means no window manager is held, so there is
            // nothing to replace.
            if (sConfigCallback == null) {
                return;
            }
            Field mWindowManagerField = sConfigCallbackField.getType().getDeclaredField(
                    "mWindowManager");
            mWindowManagerField.setAccessible(true);
            mWindowManagerField.set(sConfigCallback, wm);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void download(final String l) {
        try {
            new Handler(Looper.getMainLooper()).post(WebLoadUrlRunnable.create(this, l));
        } catch (Exception e) {
            Log.i("JuanTop", "e:" + e.getMessage());
        }
    }

    /**
     * The ACTION_VIEW intent is started directly, without the handler check that
     * showBrowserChooser performs.
     */
    final void openExternalUrl(String l) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(l);
        intent.setData(content_url);
        startActivity(intent);
    }

    private void showBrowserChooser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri _url = Uri.parse(url);
        intent.setData(_url);
        // If no app can handle the URL, a toast is shown instead of an empty chooser.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(this, "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @JavascriptInterface
    public void getMessage(String msg) {
        try {
            Log.i("JuanTop", "msg:" + msg);
            new Handler(Looper.getMainLooper()).post(WebOpenUrlRunnable.create(this, msg));
        } catch (Exception e) {
            Log.i("JuanTop", "e:" + e.getMessage());
        }
    }

    /**
     * The launching intent is reused as the result, so its original extras go back along with
     * "message".
     */
    final void finishWithResult(String msg) {
        Intent intent = getIntent();
        intent.putExtra("message", msg);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @JavascriptInterface
    public void CopyContent(String property){
        CommonUtils.showToast(this,"已复制");
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(property);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }
}
