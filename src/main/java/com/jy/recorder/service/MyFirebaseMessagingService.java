package com.jy.recorder.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

/***********************************************
 * @describe 第三方推送消息
 ***********************************************/
public class MyFirebaseMessagingService extends FirebaseMessagingService {

  @Override
    public void b(String s) {
        super.b(s);
        Log.i("Firebase Token: ",FirebaseInstanceId.a().g());
    }
}
