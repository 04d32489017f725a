/*
 * Posted five seconds after the service pushes its info, it unbinds that RemoteConnection using
 * the context it was bound with. It does nothing if the manager already reports no live
 * connection.
 */
package app.device.oaid;

import android.content.Intent;

import org.velreren.video.util.oaid.OaidService;

public class UnbindTask implements Runnable {

    public final OaidManager.RemoteConnection mConnection;

    public UnbindTask(OaidManager.RemoteConnection remoteConnection) {
        this.mConnection = remoteConnection;
    }

    @Override // java.lang.Runnable
    public void run() {
        OaidManager.RemoteConnection remoteConnection = this.mConnection;
        if (!remoteConnection.getOaidManager().isRemoteConnected()) {
            return;
        }
        Intent intent = new Intent(remoteConnection.mContext, OaidService.class);
        intent.setPackage(remoteConnection.mContext.getPackageName());
        try {
            // A failed unbind, for example on a connection that was already unbound, is only
            // logged.
            remoteConnection.mContext.unbindService(remoteConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
