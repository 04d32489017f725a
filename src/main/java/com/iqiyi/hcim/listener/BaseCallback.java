package com.iqiyi.hcim.listener;

/** The outcome of an SDK call: the result on success, the error otherwise. */
public interface BaseCallback<T> {

    void onSuccess(T result);

    void onFailure(Throwable error);
}
