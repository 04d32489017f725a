package app.service.install;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import baselib.install.InstallService;

/**
 * Holds the InstallService binder and one pending action. That action runs once the service
 * connects.
 */
public class ServiceConnector {
    public Context mContext;
    public InstallService mRemoteService;
    public Runnable mRunnable;
    public ServiceConnection mServiceConnection;
    public final String TAG = ServiceConnector.class.getSimpleName();
    public ServiceConnector(Context context){
        mContext = context;
        mServiceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                mRemoteService = InstallService.Stub.asInterface(iBinder);
                // The pending action runs once and is then cleared, so a reconnect does not repeat
                // it.
                if (mRunnable != null) {
                    mRunnable.run();
                    mRunnable = null;
                }
            }

            public void onServiceDisconnected(ComponentName componentName) {
                // Tasks see null after a disconnect and skip their work.
                mRemoteService = null;
            }
        };
    }

}
