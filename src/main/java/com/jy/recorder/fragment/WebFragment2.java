/*
 * Shows one URL in a WebView inside a fragment and manages its loading, error and teardown states.
 * The URL arrives in the arguments bundle under h5Url; initViews reads it, and initWebView
 * configures settings, loads the URL and installs the page client. The flag field is shared
 * between the page callbacks and the reload click: onReceivedError sets it, onReloadClicked clears
 * it, and onPageFinished reads it to pick the loading view's type. Links with other schemes and
 * downloads leave the WebView through a chooser intent, and the JavaScript download call reaches
 * openInBrowser through a main-thread post.
 */
package com.jy.recorder.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.jy.recorder.base.BaseFragment;

import java.lang.reflect.Field;

import jy.loading.CustomLoadingView;

public class WebFragment2 extends BaseFragment {

    private WebView webView;
    private CustomLoadingView loadingView;
    /**
     * Starts empty, and initViews overwrites it from the arguments. A bundle that lacks the key
     * sets it to null.
     */
    private String h5Url = "";
    /**
     * Becomes true once the current load reports an error, and onReloadClicked clears it before
     * each reload.
     */
    private boolean flag;

    public static WebFragment2 newInstance(String url) {
        WebFragment2 fragment = new WebFragment2();
        Bundle bundle        = new Bundle();
        bundle.putString("h5Url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the whole arguments bundle. Only initViews reads that bundle, so a URL set after
     * initViews has run never reaches the WebView.
     */
    public void setUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", url);
        setArguments(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews(Bundle args) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            h5Url = bundle.getString("h5Url");
        }
        // Hands the fragment's window manager to injectWindowManager before the WebView is set up;
        // onDestroy later clears it by passing null.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        injectWindowManager(windowManager);
        initWebView();
    }

    private void initWebView() {
        webView = (WebView) rootView.findViewById(R.id.wv_webview);
        loadingView = (CustomLoadingView) rootView.findViewById(R.id.app_h5_fl_root2);

        loadingView.setLoadingListener(WebBackClickListener.create(this));
        rootView.findViewById(R.id.iv_back).setOnClickListener(BackClickListener.of(this));

        WebSettings s = webView.getSettings();
        s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setBlockNetworkImage(false);

        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setAllowFileAccess(true);
        s.setAllowContentAccess(true);

        s.setAppCacheEnabled(true);
        s.setBuiltInZoomControls(false);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setDomStorageEnabled(true);
        s.setGeolocationEnabled(true);
        s.setAppCacheMaxSize(Long.MAX_VALUE);
        s.setAppCachePath(getActivity().getDir("appcache", 0).getPath());
        s.setDatabasePath(getActivity().getDir("databases", 0).getPath());
        s.setGeolocationDatabasePath(getActivity().getDir("geolocation", 0)
                .getPath());

        s.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Pages are fetched from the network rather than served from the HTTP cache.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Shows the WebView with loading type 0 before the first load, so type 1 appears only on
        // reloads.
        setLoadingState(false);

        webView.loadUrl(h5Url);
        // Runs after loadUrl has started and replaces the SINGLE_COLUMN algorithm set above,
        // leaving NARROW_COLUMNS in effect.
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);

        webView.setWebViewClient(new PageClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                } else {
                    openWithChooser(url);
                }
                // Returning true means the WebView never loads the URL by itself; every navigation
                // goes through one of the branches above.
                return true;
            }
        });

        webView.setDownloadListener(WebDownloadListener.of(this));
    }

    // Package-private so the click listeners in this package can call it.
    void onReloadClicked(View view) {
        // Clears the error first so that a reload which succeeds shows the page.
        flag = false;
        setLoadingState(true);
        webView.reload();
    }

    private class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The call below sets type 0 and shows the WebView, and an error then overwrites that.
            // For example, an error followed by finish ends at type 2 with the WebView gone.
            super.onPageFinished(view, url);
            setLoadingState(false);
            if (flag) {
                loadingView.setType(2);
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // onPageFinished reads this for the current load, and it stays true until
            // onReloadClicked clears it.
            flag = true;
        }
    }

    /**
     * Only the URL is used: the other download details are ignored and the link goes to the
     * chooser.
     */
    final void onDownloadStart(String url, String userAgent,
                               String contentDisposition, String mimetype, long contentLength) {
        openWithChooser(url);
    }

    // Package-private so the click listeners in this package can call it.
    void onBackClicked(View view) {
        if (!handleBack()) {
            getActivity().onBackPressed();
        }
    }

    /**
     * While loading, sets type 1 and hides the WebView; otherwise sets type 0 and shows it.
     * onPageFinished may then replace type 0 with type 2.
     */
    protected void setLoadingState(boolean isLoading) {
        if (isLoading) {
            loadingView.setType(1);
            webView.setVisibility(View.GONE);
        } else {
            loadingView.setType(0);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Any exception during teardown is swallowed, so super.onDestroy still runs.
        try {
            // Clears the reflected window manager first, undoing the injection made in initViews.
            injectWindowManager(null);
            if (webView != null) {
                // Detaches the WebView from its parent before it is stopped and destroyed.
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup)parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) { }
        super.onDestroy();
    }

    // Sets the window manager held by the legacy WebView config callback, reached by reflection.
    public void injectWindowManager(WindowManager windowManager) {
        try {
            // Follows WebView.mWebViewCore to its type's mBrowserFrame, then to that type's static
            // sConfigCallback. A missing field throws, and the catch turns that into a no-op.
            Field field1 = WebView.class.getDeclaredField("mWebViewCore");
            Class<?> type = field1.getType();
            field1 = type.getDeclaredField("mBrowserFrame");
            type = field1.getType();
            field1 = type.getDeclaredField("sConfigCallback");
            // Only fields that are actually read or written need setAccessible; the first two are
            // used just for their types.
            field1.setAccessible(true);
            // The field is static, so it is read with a null receiver. A null callback means there
            // is nothing to set.
            Object configCallback = field1.get(null);
            if (configCallback == null) {
                return;
            }
            field1 = field1.getType().getDeclaredField("mWindowManager");
            field1.setAccessible(true);
            field1.set(configCallback, windowManager);
        } catch (Exception e) { }
    }

    @JavascriptInterface
    public void download(String url) {
        try {
            // Methods exposed to page JavaScript are called off the main thread, so opening the
            // browser is posted to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(OpenUrlRunnable.create(this, url));
        } catch (Exception e) {
            Log.i("AppTag", "e:" + e.getMessage());
        }
    }

    /**
     * Unlike openWithChooser, this sends the VIEW intent straight to startActivity without
     * checking for a handler.
     */
    final void openInBrowser(String url) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.VIEW");
        localIntent.setData(Uri.parse(url));
        startActivity(localIntent);
    }

    private void openWithChooser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));

        // A null from resolveActivity means no app handles the URL, so a short toast is shown
        // instead of the chooser.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(getActivity(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean handleBack() {
        // Returns true after stepping back, or false when the WebView is absent or has no history,
        // which lets onBackClicked fall back to the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

}
