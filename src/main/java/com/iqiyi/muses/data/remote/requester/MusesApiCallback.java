/*
 * Callback for an API call: onSuccess gets the MusesResponse, onFailure the error.
 */
package com.iqiyi.muses.data.remote.requester;

import com.iqiyi.muses.data.entity.MusesResponse;

public interface MusesApiCallback<T> {

    void onSuccess(MusesResponse<? extends T> response);

    void onFailure(Throwable e);
}
