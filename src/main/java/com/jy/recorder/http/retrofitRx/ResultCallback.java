package com.jy.recorder.http.retrofitRx;

/**
 * Outcome of a Retrofit request delivered through RequestSubscriber.
 */
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFailure(Throwable throwable);
}
