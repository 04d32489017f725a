/*
 * Binder-side service object that answers identifier queries from the OaidService it wraps. Each
 * getter first calls OaidService.prepare on that service, then reads the OaidInfo held by
 * service.manager, and returns an empty string while none is loaded. Callback registration is
 * forwarded to the service's callback list, and null callbacks are ignored.
 */
package app.device.oaid;

import org.velreren.video.util.oaid.OaidInfo;
import org.velreren.video.util.oaid.OaidService;

public class OaidClient extends IOaidService.Stub {

    public final OaidService service;

    public OaidClient(OaidService service) {
        this.service = service;
    }

    @Override
    public void registerCallback(IOpenDeviceIdCallback callback) {
        if (callback != null) {
            service.callbacks.register(callback);
        }
    }

    @Override
    public String getOaid() {
        OaidService.prepare(service);
        OaidInfo info = service.manager.mOaidInfo;
        return info != null ? info.oaid : "";
    }

    @Override
    public String getVaid() {
        OaidService.prepare(service);
        OaidInfo info = service.manager.mOaidInfo;
        return info != null ? info.vaid : "";
    }

    @Override
    public String getAaid() {
        OaidService.prepare(service);
        OaidInfo info = service.manager.mOaidInfo;
        return info != null ? info.aaid : "";
    }

    @Override
    public void unregisterCallback(IOpenDeviceIdCallback callback) {
        if (callback != null) {
            service.callbacks.unregister(callback);
        }
    }
}
