/*
 * Gives screens a shared lifecycle. onCreate registers the activity and lets the toolbar parent
 * install its frame. It then places the layout from getLayoutId into that frame, binds views and
 * calls initViews, and onDestroy reverses these steps. All loading methods share one progress
 * dialog, while the two storage warnings are built once and reused. Background work goes to one
 * HandlerThread created on the first worker post, so queued runnables run one after another.
 * Results return through a handler on the main looper, and both queues are cleared when the
 * activity is destroyed.
 */
package com.jy.recorder.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jy.recorder.R;
import com.jy.recorder.dialog.BaseDlg2;
import com.jy.recorder.utils.ActivityRegistry;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.EventBus;

import java.io.File;

/**
 * Base for screens. It binds views, owns the loading and storage
 * dialogs, and runs work on a worker thread that starts on first use.
 */
public abstract class BaseActivity extends BaseToolBarActivity {

    /**
     * Set only after views are bound in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * The one progress dialog shared by all loading methods; null until the first show call.
     */
    private SweetAlertDialog loadingDialog;
    private BaseDlg2 tipDialog;
    private BaseDlg2 recordingDialog;

    /**
     * Created lazily by postOnWorkerDelayed and stopped with quit in onDestroy, which also drops
     * messages still queued on its looper.
     */
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Handler on the main looper, created by the first post of either kind.
     */
    private Handler mainHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the parent sets the base layout and finds the container that the next
        // setContentView call adds the subclass layout to.
        super.onCreate(savedInstanceState);
        ActivityRegistry.addActivity(this);
        // Routed to the parent's override, which inflates into the toolbar frame instead of
        // replacing the whole content view.
        setContentView(getLayoutId());
        // Binding comes after the layout is placed so the annotated views exist, and initViews
        // then runs with them bound.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        dismissLoadingDialog();
        ActivityRegistry.removeActivity(this);
        // Pending worker and main posts are removed so no queued runnable runs after the activity
        // is gone.
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
        if (workerThread != null) {
            workerThread.quit();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void setFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Starts the given activity with an explicit intent carrying no extras.
     */
    protected void openActivity(Class act) {
        startActivity(new Intent(this, act));
    }

    /**
     * Each call dismisses the earlier dialog, if showing, and then builds a new one that replaces
     * the stored reference.
     */
    public void showLoadingDialog(String title) {
        dismissLoadingDialog();
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText(title);
        // Not cancelable, so back does not close it; it stays until dismissLoadingDialog is
        // called.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void showDataLoading() {
        showLoadingDialog(getString(R.string.data_loading));
    }

    public void showLoadingDialogWithText(String title, String content) {
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText(title);
        loadingDialog.setContentText(content);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * No-op when no dialog exists or it has already been dismissed.
     */
    public void updateLoadingTitle(String title) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setTitleText(title);
        }
    }

    public void dismissLoadingDialog() {
        // The null check comes first so isLoadingDialogShowing, which reads the field directly, is
        // reached only once a dialog exists.
        if (loadingDialog != null && isLoadingDialogShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Precondition: a dialog must already have been created by one of the show methods, since the
     * field is read without a null check.
     */
    public boolean isLoadingDialogShowing() {
        return loadingDialog.isShowing();
    }

    /**
     * Shares exactly one file: the selected record when no session is active, or the current
     * session's file when no record is selected; if both or neither are set, nothing happens. The
     * boolean passed along differs between the two cases.
     */
    public void openRecordFile() {
        if (AppConfig.selectedRecord != null && AppConfig.currentSession == null) {
            CommonUtils.shareFile(this, new File(AppConfig.selectedRecord.getFilePath()), true);
        } else if (AppConfig.currentSession != null && AppConfig.selectedRecord == null) {
            CommonUtils.shareFile(this, new File(AppConfig.currentSession.getFilePath()), false);
        }
    }

    public void showStorageLackDialog() {
        // Built once and reused, so later calls only reshow the same instance; both buttons simply
        // dismiss it.
        if (tipDialog == null) {
            tipDialog = new BaseDlg2(this);
            tipDialog.setTitleRes(R.string.tip_storage_lack);
            tipDialog.setContentRes(R.string.tip_not_enough_storage_content);
            tipDialog.setLeftButtonRes(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();
                }
            });

            tipDialog.setRightButtonRes(R.string.sure, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();
                }
            });

        }

        // Keeps repeated calls from showing the dialog again while it is already up.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    public void showRecordingStorageDialog() {
        // Same build-once pattern as the storage tip, with its own content and a save button.
        if (recordingDialog == null) {
            recordingDialog = new BaseDlg2(this);
            recordingDialog.setTitleRes(R.string.tip_storage_lack);
            recordingDialog.setContentRes(R.string.dialog_tip_storage_recing);
            recordingDialog.setLeftButtonRes(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recordingDialog.dismiss();
                }
            });

            recordingDialog.setRightButtonRes(R.string.save, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recordingDialog.dismiss();
                    // After dismissing, publishes the integer 102 on the shared event bus for any
                    // listener.
                    EventBus.getInstance().post(102);
                }
            });

        }

        if (!recordingDialog.isShowing()) {
            recordingDialog.show();
        }
    }

    /**
     * Layout resource placed inside the toolbar frame during onCreate.
     */
    public abstract int getLayoutId();

    /**
     * Called once per onCreate, after views are bound.
     */
    public abstract void initViews();


    /**
     * Creates the worker thread and its handler on first use, plus the main handler so later
     * postOnMain calls find one. Negative delays are clamped: -50 becomes 0, so the runnable is
     * queued to run at once. All runnables share the single thread, so they run one at a time in
     * order of their due time.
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

    /**
     * Same clamping as the worker version; the runnable runs on the UI thread, for example to
     * publish a result computed on the worker.
     */
    public void postOnMainDelayed(@NonNull Runnable runnable, long duration) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(runnable, duration >= 0 ? duration : 0);
    }
}
