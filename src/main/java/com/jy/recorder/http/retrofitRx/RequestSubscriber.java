package com.jy.recorder.http.retrofitRx;

import android.app.Activity;
import android.app.ProgressDialog;

import rx.Subscriber;

/**
 * Hands a request's result to a ResultCallback on the main thread, showing a progress dialog over
 * the activity while the request runs when asked to.
 */
public class RequestSubscriber<T> extends Subscriber<T> {
    private final Activity activity;
    private final ResultCallback<T> callback;
    private final boolean showProgress;
    private ProgressDialog dialog;

    public RequestSubscriber(Activity activity, ResultCallback<T> callback, boolean showProgress) {
        this.activity = activity;
        this.callback = callback;
        this.showProgress = showProgress;
    }

    @Override
    public void onStart() {
        if (showProgress && !activity.isFinishing()) {
            dialog = ProgressDialog.show(activity, null, null, true, false);
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        callback.onFailure(e);
    }

    @Override
    public void onNext(T t) {
        callback.onSuccess(t);
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
