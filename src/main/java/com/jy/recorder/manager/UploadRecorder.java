/*
 * Keeps the Context given to its constructor in a final field, together with a log tag constant.
 */
package com.jy.recorder.manager;

import android.content.Context;

public class UploadRecorder {
    private static final String TAG = "ACME-UploadRecorder";
    private final Context context;

    public UploadRecorder(Context context) {
        this.context = context;
    }
}
