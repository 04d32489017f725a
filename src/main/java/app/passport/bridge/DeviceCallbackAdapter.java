package app.passport.bridge;

import org.velreren.video.module.icommunication.Callback;

import account.verify.DeviceListener;

/**
 * The device listener of a primary-device request: it keeps the caller's callback, which hears
 * "0" when the primary-device dialog is closed.
 */
public final class DeviceCallbackAdapter implements DeviceListener {
    public final Callback callback;

    public DeviceCallbackAdapter(Callback callback) {
        this.callback = callback;
    }
}
