package com.evvivo.rendering;

/*
 * Stand-in for the native AR (SLAM) SDK that SlamManager wraps; the SDK is a native engine that
 * no registry serves. Without its library SlamManager.checkEnv fails first, so these types only
 * let the wrapper compile and answer as an SDK with no tracking support would.
 */
public interface ExternalRendering {
}
