/*
 * Fragment counterpart of the activity base. onCreateView inflates getLayoutId, binds views and
 * calls initViews with the saved state. onDestroyView dismisses the loading dialog, unbinds and
 * tears down the posting handlers. Loading dialogs follow the same single-field pattern as in the
 * activity. Worker and main posts also work as there, but teardown follows the view and nulls the
 * worker fields, so a post after the view is recreated starts a new thread.
 */
package com.jy.recorder.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jy.recorder.R;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private Unbinder unbinder;
    /**
     * Set to the host activity each time the view is created.
     */
    protected Context hostContext;
    private SweetAlertDialog loadingDialog;

    private HandlerThread workerThread;
    private Handler workerHandler;
    private Handler mainHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        hostContext = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        // Runs after binding so subclasses can use bound views and restore from the saved state.
        initViews(savedInstanceState);
        return rootView;
    }

    public abstract void initViews(Bundle savedInstanceState);

    public abstract int getLayoutId();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        if (unbinder != null)
            unbinder.unbind();
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
        if (workerThread != null) {
            workerThread.quit();
            // Nulling both worker fields makes the next postOnWorkerDelayed build a fresh thread
            // instead of posting to a quit looper.
            workerThread = null;
        }
        workerHandler = null;
        if (mainHandler != null) {
            // The main handler is kept but emptied, so callbacks queued for the old view are
            // dropped.
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Lazily creates the worker thread, its handler and the main handler; a negative delay is
     * treated as 0.
     */
    public void postOnWorkerDelayed(@NonNull Runnable runnable, long duration) {
        if (workerHandler == null) {
            workerThread = new HandlerThread("worker");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        workerHandler.postDelayed(runnable, duration >= 0 ? duration : 0);
    }

    public void postOnWorker(@NonNull Runnable runnable) {
        postOnWorkerDelayed(runnable, 0L);
    }

    public void postOnMain(@NonNull Runnable runnable) {
        postOnMainDelayed(runnable, 0L);
    }

    public void postOnMainDelayed(@NonNull Runnable runnable, long duration) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(runnable, duration >= 0 ? duration : 0);
    }

    /**
     * Each call dismisses any earlier dialog and then builds a new one.
     */
    public void showLoadingDialog(String title) {
        dismissLoadingDialog();
        // Uses getContext, so the fragment must be attached when this is called.
        loadingDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText(title);
        // Not cancelable; only dismissLoadingDialog closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void showDataLoading() {
        showLoadingDialog(getString(R.string.data_loading));
    }

    public void showLoadingDialogWithText(String title, String content) {
        loadingDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText(title);
        loadingDialog.setContentText(content);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void updateLoadingTitle(String title) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setTitleText(title);
        }
    }

    public void dismissLoadingDialog() {
        // Null check first because isLoadingDialogShowing reads the field without one.
        if (loadingDialog != null && isLoadingDialogShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog.isShowing();
    }
}
