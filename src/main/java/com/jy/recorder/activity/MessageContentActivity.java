/*
 * Shows one message's detail screen with fixed text. initViews attaches the back handler to the
 * layout's own back image and fills the title, content and details views. provideToolbar returns
 * null without configuring a toolbar.
 */
package com.jy.recorder.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;

public class MessageContentActivity extends BaseActivity {

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_content;
    }

    void onBackClicked(View view) {
        finish();
    }

    @Override
    public void initViews() {
        // The findViewById results are used without null checks, so the layout must contain all
        // four ids.
        findViewById(R.id.iv_back).setOnClickListener(MessageContentClickListener.create(this));
        TextView title = findViewById(R.id.title);
        TextView content = findViewById(R.id.content);
        TextView details = findViewById(R.id.details);
        title.setText("最新版本更新通知");
        content.setText("最新版本更新，版本号：新版本v200；");
        details.setText("2018-10-10");
    }
}
