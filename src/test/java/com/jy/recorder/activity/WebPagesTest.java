/*
 * Robolectric tests of the app's web pages. The first test configures ads through
 * AppStart.mainWithAds. It checks that the live and mall tabs load their ad URLs and that the mall
 * page hides itself after a load error. It also checks that the home screen's ad opens
 * WebActivity, whose "group" script bridge copies text, starts a download view and finishes with a
 * result. The second test checks that AgentWebActivity's "android" bridge starts downloads only
 * while the page's own host is loaded, and that each completed download starts a package
 * installer.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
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
import com.jy.recorder.fragment.WebFragment;
import com.jy.recorder.fragment.WebFragment2;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** The first WebView under view. */
    private static WebView webView(View view) {
        // A depth-first search in child order: the view itself first, then each child's subtree.
        // It returns null if none of them is a WebView.
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The url loaded by the shown tab, a fragment of class screen. */
    private static String shownUrl(MainActivity main, Class<?> screen) {
        // Fails unless the fragment shown in the pager has exactly the expected class; subclasses
        // do not pass.
        Fragment page = main.pagerAdapter.getItem(main.vpViewPager.getCurrentItem());
        assertEquals(screen, page.getClass());
        return shadowOf(webView(page.getView())).getLastLoadedUrl();
    }

    /** Calls the page bridge's method as a script does: by name, and only if it is exposed to scripts. */
    private static void js(Object bridge, String method, String arg) throws Exception {
        // getMethod finds only public methods that take exactly one String.
        Method m = bridge.getClass().getMethod(method, String.class);
        // The method name is the failure message, and a method not annotated with
        // @JavascriptInterface fails the test instead of being called.
        assertTrue(method, m.isAnnotationPresent(JavascriptInterface.class));
        m.invoke(bridge, arg);
        AppStart.idle();
    }

    @Test
    public void liveAndMallTabsShowTheirAdPagesAndAnAdPageOffersItsScriptBridge() throws Exception {
        // The ad types map to places: Type 9 gives the live tab's URL, Type 8 the mall tab's, and
        // Type 3 the home screen's ad landing page.
        MainActivity main = AppStart.mainWithAds("[{\"Type\":9,\"IsClose\":0,\"DownloadUrl\":\"http://live.example/\"},"
                + "{\"Type\":8,\"IsClose\":0,\"DownloadUrl\":\"http://mall.example/\"},"
                + "{\"Type\":3,\"IsClose\":0,\"DownloadUrl\":\"http://ad.example/landing\"}]");

        main.rbLive.performClick();
        AppStart.idle();
        assertEquals("http://live.example/", shownUrl(main, WebFragment.class));
        main.rbMall.performClick();
        AppStart.idle();
        assertEquals("http://mall.example/", shownUrl(main, WebFragment2.class));
        // With no network the mall page gives way to the loading view's no-network state.
        WebView mall = webView(main.pagerAdapter.getItem(main.vpViewPager.getCurrentItem()).getView());
        // The error is reported before the page finishes loading, and together they leave the mall
        // WebView hidden.
        shadowOf(mall).getWebViewClient().onReceivedError(mall, -2, "offline", "http://mall.example/");
        shadowOf(mall).getWebViewClient().onPageFinished(mall, "http://mall.example/");
        assertEquals(View.GONE, mall.getVisibility());

        // The home screen's ad opens its landing page in WebActivity.
        main.rbHome.performClick();
        AppStart.idle();
        // Clears earlier started intents, so the next one popped is the one the ad's click starts.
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

        // The download call opens the link with ACTION_VIEW rather than downloading inside the
        // page.
        js(group, "download", "http://dl.example/game.apk");
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse("http://dl.example/game.apk"), download.getData());

        js(group, "getMessage", "done");
        // getMessage ends the page with RESULT_OK and passes its argument back as the "message"
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("done", shadowOf(page).getResultIntent().getStringExtra("message"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAppsWebPageInstallsAppsOnlyForItsOwnHost() throws Exception {
        AppStart.startServer();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgentWebActivity.start(host, R.string.faq, "http://static.example/help/apps.html");
        AgentWebActivity page = Robolectric.buildActivity(AgentWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = webView(page.getWindow().getDecorView());
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method install = bridge.getClass().getMethod("InstallAPP", String.class, String.class, String.class, int[].class);
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);

        // A page of another host that the user reached from it is refused.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://other.example/", null);
        // The last page started is on another host, so the install request is refused and no
        // download is queued.
        install.invoke(bridge, "http://dl.example/a.apk", "m1", "1", new int[]{1});
        assertEquals(0, shadowOf(downloads).getRequestCount());

        // Its own page may ask for two apps at once; each is handed to the installer when its download completes.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://static.example/help/apps.html", null);
        // Back on the page's own host, two calls queue two separate downloads.
        install.invoke(bridge, "http://dl.example/a.apk", "m1", "1", new int[]{1});
        install.invoke(bridge, "http://dl.example/b.apk", "m2", "1", new int[]{2});
        assertEquals(2, shadowOf(downloads).getRequestCount());
        shadowOf(app).clearNextStartedActivities();
        // Download ids are not read back, so ids 0 to 9 are scanned and a completion broadcast is
        // sent for each queued request.
        for (long id = 0; id < 10; id++) {
            if (shadowOf(downloads).getRequest(id) == null) continue;
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            AppStart.idle();
            // Each completed download starts an intent with the Android package-archive MIME type.
            assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        }

        // Another app installed meanwhile is not taken for them.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        AppStart.idle();
        // Counts the receivers still registered for package-added broadcasts.
        long waiting = shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_ADDED)).count();
        // Two such receivers stay registered after another app's install, matching the two apps
        // requested.
        assertEquals(2, waiting);
    }
}
