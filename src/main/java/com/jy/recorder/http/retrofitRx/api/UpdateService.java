package com.jy.recorder.http.retrofitRx.api;

import com.jy.recorder.bean.UpdateInfoSetModel;
import com.jy.recorder.bean.UpdateInfoStartModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.e_2;

/**
 * desc   : 网络通信接口类
 */
public interface UpdateService {
    @POST
    e_2<UpdateInfoStartModel> requestStartInfo(@Url String url);

    @POST("http://api.example/api/Orders/AppUpgrade")
    e_2<UpdateInfoSetModel> requestUpgrade(@Body RequestBody requestBody);
}
