/*
 * Shows the about screen: BaseActivity inflates the layout named by getLayoutId, then initViews
 * shows the toolbar with a back button and fills the version line with the installed package's
 * version name.
 */
package com.jy.recorder.activity;

import android.widget.TextView;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.utils.DeviceUtils3;

/**
 * About screen: what the app is, and the version of the installed package.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        setToolbarHidden(false);
        setToolbarTitle(getString(R.string.about));
        setLeftImage(R.drawable.ic_back, 0, AboutClickListener.create(this));
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version_name, DeviceUtils3.getVersionName(this)));
    }
}
