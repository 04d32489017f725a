/*
 * Starts a named HandlerThread at the given priority and binds a Handler, with an optional
 * callback, to that thread's looper.
 */
package app.core.thread;

import android.os.Handler;
import android.os.HandlerThread;

import app.core.base.Dispatcher;

public final class HandlerThreadWrapper implements Dispatcher {

    public final HandlerThread thread;

    public final Handler handler;

    public HandlerThreadWrapper(String name, Handler.Callback callback, int priority) {
        this.thread = new HandlerThread(name,priority);
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        this.thread.start();
        handler = new Handler(thread.getLooper(),callback);
    }

}
