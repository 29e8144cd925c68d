/*
 * Checks the server for an app update in one of two modes. With isStart true it issues a GET whose
 * query carries the version name, the UMENG_CHANNEL meta-data and the package name, and shows
 * UpgradeDialog for any nonzero state. Errors in this mode are only logged. With isStart false it
 * posts the same three values as JSON. A state of 1 turns the reply into a start model for the
 * same dialog, and any other reply shows an already-up-to-date toast. The Activity passed in is
 * kept for the dialogs, toasts and resource strings.
 */
package com.jy.recorder.manager;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.bean.UpdateInfoSetModel;
import com.jy.recorder.bean.UpdateInfoStartModel;
import com.jy.recorder.dialog.UpgradeDialog;
import com.jy.recorder.http.retrofitRx.RequestSubscriber;
import com.jy.recorder.http.retrofitRx.ResultCallback;
import com.jy.recorder.http.retrofitRx.RetrofitClient;
import com.jy.recorder.utils.DeviceUtils3;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
    private static final String TAG = "ACME-UpdateManager";
    private Activity activity;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate(boolean isStart) {
        if (isStart) {
            // The three values are appended to the query string exactly as returned, with no
            // encoding step in between.
            String url = "https://fw.acme.example/api/Orders/GetMessageInfo2?type=25&appver=" + DeviceUtils3.getVersionName(activity) + "&chanleid=" + DeviceUtils3.getMetaData(activity, "UMENG_CHANNEL") + "&packagename=" + activity.getPackageName();
            RetrofitClient.get(url, new rx.Observer() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.v(TAG, "UpdateManager checkUpdateInfoStart onError");
                }

                @Override
                public void onNext(Object model) {
                    // onNext casts its value to UpdateInfoStartModel, so a response of any other
                    // type throws ClassCastException here.
                    showStartDialog((UpdateInfoStartModel) model);
                }

                private void showStartDialog(UpdateInfoStartModel model) {
                    if (model == null)
                        return;

                    // Only state 0 is treated as "no update". Any other value shows the dialog.
                    if (model.getState() != 0) {
                        new UpgradeDialog(activity, model).show();
                    }
                }
            });
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ver", DeviceUtils3.getVersionName(activity));
                jsonObject.put("chanleid", DeviceUtils3.getMetaData(activity, "UMENG_CHANNEL"));
                jsonObject.put("pk", activity.getPackageName());
                Log.i(TAG, "AcmeLUpgrade-params->" + jsonObject.toString());
            } catch (JSONException e) {
                // If a put fails, the request is still posted, holding only the fields added
                // before the failure.
                e.printStackTrace();
            }

            RetrofitClient.post(jsonObject, new RequestSubscriber(activity, new ResultCallback<UpdateInfoSetModel>() {

                @Override public void onFailure(Throwable throwable) {
                    Log.i(TAG, "UpdateManager checkUpdateInfoSet onError");
                }

                @Override
                public void onSuccess(UpdateInfoSetModel updateInfoSetModel) {
                    Log.i(TAG, "AcmeLUpgrade-result->" + updateInfoSetModel);
                    // A null result, or any state other than 1, shows the up-to-date toast. A
                    // failed request only logs, so the user sees no message in that case.
                    if (updateInfoSetModel != null && updateInfoSetModel.getState() == 1) {
                        showUpdateDialog(updateInfoSetModel);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.tip_update_is_new), Toast.LENGTH_SHORT).show();
                    }
                }
            }, true));
        }
    }

    /**
     * Turns the manual-check reply into the model UpgradeDialog takes. It forces state 1, and the
     * title comes from a resource string, not from the server.
     */
    private void showUpdateDialog(UpdateInfoSetModel setModel) {
        UpdateInfoStartModel startModel = new UpdateInfoStartModel();
        startModel.setState(1);
        startModel.setTitle(activity.getResources().getString(R.string.tip_update_title));
        startModel.setMessageinfo(setModel.getUpdatecontent());
        startModel.setUrl(setModel.getUrl());
        new UpgradeDialog(activity, startModel).show();
    }

}
