/*
 * Contract for an AI processing component: set it up, parse its config, run asynchronous
 * processing, release it, and read back its resource and detection data.
 */
package com.iqiyi.muses.decoupling;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface IAiProcessor {

    void init();
    void parseConfig();
    /**
     * The callback gets a Boolean success flag and an AiProcessResult.
     */
    void startProcess(String token, String tag, Map<String, String> params, Function2<? super Boolean, ? super AiProcessResult, Unit> callback);
    void release();

    String getResFile();
    String getDetectJson();
    String getResFileParam();

    String getStartType();

}
