/*
 * Retrofit declarations for two POST calls whose parsed replies arrive as RxJava Observables.
 */
package com.jy.recorder.http.retrofitRx.api;

import com.jy.recorder.bean.UpdateInfoSetModel;
import com.jy.recorder.bean.UpdateInfoStartModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * desc   : 网络通信接口类
 */
public interface UpdateService {
    @POST
    Observable<UpdateInfoStartModel> requestStartInfo(@Url String url);

    @POST("http://api.example/api/Orders/AppUpgrade")
    Observable<UpdateInfoSetModel> requestUpgrade(@Body RequestBody requestBody);
}
