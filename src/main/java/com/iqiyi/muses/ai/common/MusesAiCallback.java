/*
 * Receives AI call outcomes: success codes, thrown errors, named failures and intermediate
 * progress results.
 */
package com.iqiyi.muses.ai.common;

import com.iqiyi.muses.ai.common.model.AiResult;

public interface MusesAiCallback {
    public void onSuccess(String apiName, String code, String desc);
    public void onError(Throwable error);
    public void onFailure(String apiName, String error);
    public void onProgress(AiResult result);
}
