package com.evvivo.tracker;

/*
 * Stand-in for the native AR (SLAM) SDK that SlamManager wraps; the SDK is a native engine that
 * no registry serves. Without its library SlamManager.checkEnv fails first, so these types only
 * let the wrapper compile and answer as an SDK with no tracking support would.
 */
public class TrackerManager {
    public InstantTracker createInstantTracker(InstantTrackerListener listener, InstantTrackerConfiguration configuration) {
        return new InstantTracker(listener, configuration);
    }

    /** No platform-assisted tracking here: the callback hears UNSUPPORTED at once. */
    public void isPlatformAssistedTrackingSupported(IsPlatformAssistedTrackingAvailableCallback callback) {
        callback.onAvailabilityChanged(SmartAvailability.UNSUPPORTED);
    }
}
