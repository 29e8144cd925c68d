package com.jy.recorder.http.retrofitRx;

import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.http.retrofitRx.api.UpdateService;

import org.json.JSONObject;

import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs the update requests of UpdateService on the IO scheduler and delivers them on the main
 * thread.
 */
public class RetrofitClient {
    private static final UpdateService SERVICE = new Retrofit.Builder()
            .baseUrl("http://api.example/")
            .client(HttpHelper.createClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(UpdateService.class);

    public static void get(String url, Observer observer) {
        SERVICE.requestStartInfo(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void post(JSONObject json, RequestSubscriber subscriber) {
        SERVICE.requestUpgrade(RequestBody.create(HttpHelper.JSON, json.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
