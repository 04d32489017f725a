/*
 * Stand-in for the binder interface of vivo's app store install service (com.bbk.appstore's
 * OpenRemoteService), which no registry serves. No vivo app store is on this machine, so the
 * service never connects; asInterface hands back only an in-process implementation and builds
 * no remote proxy.
 */
package baselib.install;

import android.os.IBinder;
import android.os.IInterface;

import com.velreren.baselib.vivoinstaller.PackageData;

public interface InstallService extends IInterface {
    String DESCRIPTOR = "baselib.install.InstallService";

    void addPackage(PackageData packageData);

    void installPackage(PackageData packageData);

    final class Stub {
        private Stub() {
        }

        public static InstallService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof InstallService ? (InstallService) local : null;
        }
    }
}
