/*
 * Runs a background-priority looper thread whose handler passes each message to every listener in
 * the list. While the list is null, messages are dropped.
 */
package app.bitmap;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import java.util.List;

public class WorkThread extends HandlerThread {
    public Handler handler = null;
    public volatile List<MessageListener> listeners;

    public interface MessageListener {
        void handleMessage(Message message);
    }

    public WorkThread() {
        super("WorkHandler", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper is called. getLooper blocks until the looper
        // exists, so the handler is ready once the constructor returns.
        start();
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (null != listeners) {
                    for (MessageListener listener : listeners) {
                        listener.handleMessage(msg);
                    }
                }
            }
        };
    }

}
