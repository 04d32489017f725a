/*
 * Handler that passes messages whose what is 1 to dispatchMessage, together with obj and arg1;
 * null and other messages are ignored.
 */
package app.download.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {
    /**
     * Uses the main looper when forced or when the constructing thread has no looper, and the
     * current thread's looper otherwise.
     */
    public MessageHandler(boolean forceMainThread) {
        super(
                (forceMainThread || Looper.myLooper() == null)
                        ? Looper.getMainLooper()
                        : Looper.myLooper()
        );
    }

    /**
     * 消息分发方法，由子类覆盖实现
     */
    public void dispatchMessage(Object obj, int flag) {
        throw null;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null && msg.what == 1) {
            dispatchMessage(msg.obj, msg.arg1);
        }
    }
}
