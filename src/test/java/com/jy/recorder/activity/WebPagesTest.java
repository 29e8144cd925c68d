package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.backend.BackendServer;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.fragment.WebFragment;
import com.jy.recorder.fragment.WebFragment2;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** The first WebView under view. */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The url loaded by the shown tab, a fragment of class screen. */
    private static String shownUrl(MainActivity main, Class<?> screen) {
        Fragment page = main.pagerAdapter.getItem(main.vpViewPager.getCurrentItem());
        assertEquals(screen, page.getClass());
        return shadowOf(webView(page.getView())).getLastLoadedUrl();
    }

    /** Calls the page bridge's method as a script does: by name, and only if it is exposed to scripts. */
    private static void js(Object bridge, String method, String arg) throws Exception {
        Method m = bridge.getClass().getMethod(method, String.class);
        assertTrue(method, m.isAnnotationPresent(JavascriptInterface.class));
        m.invoke(bridge, arg);
        AppStart.idle();
    }

    @Test
    public void liveAndMallTabsShowTheirAdPagesAndAnAdPageOffersItsScriptBridge() throws Exception {
        BackendServer server = AppStart.startServer();
        server.seed("ads", "[{\"Type\":9,\"IsClose\":0,\"DownloadUrl\":\"http://live.example/\"},"
                + "{\"Type\":8,\"IsClose\":0,\"DownloadUrl\":\"http://mall.example/\"},"
                + "{\"Type\":3,\"IsClose\":0,\"DownloadUrl\":\"http://ad.example/landing\"}]");
        AppPrefs.setFirstOpen(RuntimeEnvironment.getApplication(), false);
        MainActivity main = AppStart.main(AppStart.splash());

        main.rbLive.performClick();
        AppStart.idle();
        assertEquals("http://live.example/", shownUrl(main, WebFragment.class));
        main.rbMall.performClick();
        AppStart.idle();
        assertEquals("http://mall.example/", shownUrl(main, WebFragment2.class));
        // With no network the mall page gives way to the loading view's no-network state.
        WebView mall = webView(main.pagerAdapter.getItem(main.vpViewPager.getCurrentItem()).getView());
        shadowOf(mall).getWebViewClient().onReceivedError(mall, -2, "offline", "http://mall.example/");
        shadowOf(mall).getWebViewClient().onPageFinished(mall, "http://mall.example/");
        assertEquals(View.GONE, mall.getVisibility());

        // The home screen's ad opens its landing page in WebActivity.
        main.rbHome.performClick();
        AppStart.idle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.iv_activity).performClick();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.wv_webview);
        assertEquals("http://ad.example/landing", shadowOf(web).getLastLoadedUrl());
        Object group = shadowOf(web).getJavascriptInterface("group");

        js(group, "CopyContent", "code-123");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clip.getPrimaryClip().getItemAt(0).getText().toString());

        js(group, "download", "http://dl.example/game.apk");
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse("http://dl.example/game.apk"), download.getData());

        js(group, "getMessage", "done");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("done", shadowOf(page).getResultIntent().getStringExtra("message"));
        assertTrue(page.isFinishing());
    }
}
