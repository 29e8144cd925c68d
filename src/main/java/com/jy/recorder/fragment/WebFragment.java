/*
 * Shows a web page inside a fragment using the AgentWeb library. The title resource and URL arrive
 * in the arguments Bundle and are read in initViews, which then builds AgentWeb into the container
 * view and starts loading the URL. The back button first steps back through the web history. Only
 * when there is no history left does it ask, in a dialog, whether to finish the host activity.
 * Pause, resume and destroy are passed on to AgentWeb's lifecycle, so initViews must have set
 * agentWeb before any of them runs.
 */
package com.jy.recorder.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.jy.recorder.R;
import com.jy.recorder.base.BaseFragment;

public class WebFragment extends BaseFragment {
    /**
     * String resource id for the title; it stays 0 until initViews reads the arguments.
     */
    private int titleResId;
    private String h5Url = "";
    protected AgentWeb agentWeb;//WebView载体容器(AgentWeb核心类)
    private LinearLayout webContainer;
    /**
     * Only logs page starts; URL overriding keeps the default behaviour.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleView != null){
                titleView.setText(title);
            }
        }

    };
    private AlertDialog exitDialog;
    private TextView titleView;

    /**
     * Stores both values under the keys initViews reads. The key spelled "titleRedId" must match
     * here, in updateArguments and in initViews.
     */
    public static WebFragment newInstance(int titleRedId, String h5Url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putInt("titleRedId", titleRedId);
        args.putString("h5Url", h5Url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新参数
     */
    public void updateArguments(int titleRedId, String h5Url) {
        // Replaces the whole Bundle instead of editing it. The new values are read only when
        // initViews runs again.
        Bundle args = new Bundle();
        args.putInt("titleRedId", titleRedId);
        args.putString("h5Url", h5Url);
        setArguments(args);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the Bundle lacks these keys, getInt gives 0 and getString gives null, and the
            // null replaces the empty default URL.
            titleResId = arguments.getInt("titleRedId");
            h5Url = arguments.getString("h5Url");
        }
        webContainer = rootView.findViewById(R.id.container);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(titleResId);
        rootView.findViewById(R.id.iv_back).setOnClickListener(ForwardClickListener.create(this));
        // Start time for the log below, which reports how long building AgentWeb and starting the
        // load took.
        long mCurrentTime = System.currentTimeMillis();
        // LayoutParams(-1, -1) is MATCH_PARENT in both directions, so the web view fills
        // webContainer.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)// 打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(getUrl());
        Log.i("Info", "init used time:" + (System.currentTimeMillis() - mCurrentTime));
    }

    /**
     * A back tap first consumes web history. The exit dialog appears only once goBack finds
     * nothing to go back to.
     */
    void onBackClicked(View view) {
        //AgentWeb 在Fragment 中的管理
        if (!goBack()) {
            showExitDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.agent_web;
    }

    public String getUrl() {
        return h5Url;
    }

    /**
     * Returns true when AgentWeb moved back one step and false when it could not.
     */
    public boolean goBack() {
        if (!agentWeb.back()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 关闭页面前的确认弹窗
     */
    private void showExitDialog() {
        // The dialog is built on the first exit request and reused on later ones.
        if (exitDialog == null) {
            exitDialog = new AlertDialog.Builder(getActivity())
                    .setMessage("您确定要关闭该页面吗?")
                    .setNegativeButton("再逛逛", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (exitDialog != null)
                                exitDialog.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (exitDialog != null)
                                exitDialog.dismiss();
                            // Closes the whole host activity, not just this fragment.
                            getActivity().finish();
                        }
                    }).create();
        }
        exitDialog.show();
    }

    /**
     * AgentWeb is paused before the superclass callback; in onDestroy it is torn down after it.
     */
    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }
}
