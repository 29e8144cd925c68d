// Stand-in for com.just.agentweb.AgentWeb: builds an android.webkit.WebView into a parent view with a
// progress bar, an error page for main-frame failures, JavaScript interfaces, back handling and
// the WebView's pause/resume/destroy. The builder steps, the lifecycle and the JS interface holder
// are all this one object.
package com.just.agentweb;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Method;

/**
 * All builder steps, ready(), getWebLifeCycle() and getJsInterfaceHolder() return this one object,
 * and createAgentWeb() builds the whole view, while the library passes through separate builder,
 * pre-ready, lifecycle and JS interface holder types.
 */
public class AgentWeb {
    public enum SecurityType { STRICT_CHECK }

    final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams parentParams;
    private boolean indicator;
    private WebChromeClient chromeClient = new WebChromeClient();
    private WebViewClient viewClient = new WebViewClient();
    private int errorLayout, errorClickId;
    private SecurityType securityType;
    DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    boolean interceptUnknownUrl;
    private FrameLayout frame;
    private WebView webView;
    private ProgressBar progressBar;
    private View errorView;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public static AgentWeb with(Fragment fragment) {
        return new AgentWeb(fragment.getActivity());
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
        this.parent = parent;
        parentParams = params;
        return this;
    }

    public AgentWeb useDefaultIndicator() {
        indicator = true;
        return this;
    }

    public AgentWeb setWebChromeClient(WebChromeClient client) {
        chromeClient = client;
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient client) {
        viewClient = client;
        return this;
    }

    /** The layout shown when the main frame fails; a click on clickId (-1: anywhere) reloads. */
    public AgentWeb setMainFrameErrorView(int layoutId, int clickId) {
        errorLayout = layoutId;
        errorClickId = clickId;
        return this;
    }

    public AgentWeb setSecurityType(SecurityType type) {
        securityType = type;
        return this;
    }

    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
        openOtherPageWays = ways;
        return this;
    }

    /** Links no app on the device can open are swallowed instead of loaded. */
    public AgentWeb interceptUnkownUrl() {
        interceptUnknownUrl = true;
        return this;
    }

    public AgentWeb createAgentWeb() {
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (indicator) {
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(progressBar, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
        }
        chromeClient.agentWeb = this;
        viewClient.agentWeb = this;
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(viewClient);
        parent.addView(frame, parentParams);
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    void onProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    void onMainFrameError() {
        if (errorLayout == 0) return;
        if (errorView == null) {
            errorView = activity.getLayoutInflater().inflate(errorLayout, frame, false);
            frame.addView(errorView);
            View retry = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            retry.setOnClickListener(v -> {
                errorView.setVisibility(View.GONE);
                webView.reload();
            });
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        parent.removeView(frame);
        webView.destroy();
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    /** Under STRICT_CHECK only objects with a @JavascriptInterface method are added. */
    public AgentWeb addJavaObject(String name, Object object) {
        // Under STRICT_CHECK, an object with no @JavascriptInterface method is skipped here
        // without any error, unlike the library, which throws; under any other security type every
        // object is added.
        boolean annotated = securityType != SecurityType.STRICT_CHECK;
        for (Method m : object.getClass().getMethods()) annotated |= m.isAnnotationPresent(JavascriptInterface.class);
        if (annotated) webView.addJavascriptInterface(object, name);
        return this;
    }
}
