package com.iqiyi.muses.ai.postexecute.bean;

/**
 * What a post-executor makes of a local model's detection result: a mask, a bitmap or the raw
 * JSON, one subclass each. Executors create the subclass they are asked for by its class.
 */
public abstract class BaseInferenceResult {
}
