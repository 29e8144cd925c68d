package com.jy.recorder.video;

import android.view.View;

// Forwards clicks to DouYinActivity.
final class ActivityClickListener implements View.OnClickListener {
    private final DouYinActivity activity;

    private ActivityClickListener(DouYinActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DouYinActivity activity) {
        return new ActivityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The back button's click goes to onBackClick.
        activity.onBackClick(v);
    }
}
