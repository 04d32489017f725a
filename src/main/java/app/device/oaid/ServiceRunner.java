/*
 * Runnable that starts an OEM OAID request on the manager held by the given OaidService.
 */
package app.device.oaid;

import org.velreren.video.util.oaid.OaidService;

public class ServiceRunner implements Runnable {

    public final OaidService mService;

    public ServiceRunner(OaidService oaidService) {
        this.mService = oaidService;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.mService.manager.requestOaid();
    }
}
