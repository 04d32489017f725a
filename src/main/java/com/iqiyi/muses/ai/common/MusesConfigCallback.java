/*
 * Receives either a loaded AiConfig or an error message.
 */
package com.iqiyi.muses.ai.common;

import com.iqiyi.muses.ai.common.model.AiConfig;

public interface MusesConfigCallback {

    void onSuccess(AiConfig config);

    void onError(String errorMsg);
}
