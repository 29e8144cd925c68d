/*
 * Receives Firebase Cloud Messaging token refreshes and logs the current instance token at info
 * level; no incoming message handling is overridden.
 */
package com.jy.recorder.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

/***********************************************
 * @describe 第三方推送消息
 ***********************************************/
public class MyFirebaseMessagingService extends FirebaseMessagingService {

  @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.i("Firebase Token: ",FirebaseInstanceId.getInstance().getToken());
    }
}
