/*
 * Turns the asynchronous ServiceConnection callback into a blocking call: onServiceConnected puts
 * the binder into a one-slot queue, and takeBinder waits on that queue until the binder arrives.
 */
package app.device.ids;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceBinderWaiter implements ServiceConnection {
    public boolean connected = false;
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public ServiceBinderWaiter(Placeholder placeholder) {
    }

    // Blocks until the service is connected; the binder can only be taken once
    public IBinder takeBinder() throws InterruptedException {
        // connected is set before the wait, so a second takeBinder throws IllegalStateException
        // even while the first is still blocked.
        if (!this.connected) {
            this.connected = true;
            return this.binderQueue.take();
        }
        throw new IllegalStateException();
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            this.binderQueue.put(iBinder);
        } catch (InterruptedException unused) {
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
