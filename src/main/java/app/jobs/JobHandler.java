/*
 * Delivers job outcomes on a looper. postMessage wraps a result in a message, and handleMessage
 * sends code 1 to onResult and code 2 to onCancel, ignoring any other code.
 */
package app.jobs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class JobHandler extends Handler {

    public JobHandler(boolean ensureToMainThread) {
        // Without ensureToMainThread, the constructing thread's looper is used, or the main looper
        // when that thread has none.
        super((ensureToMainThread ? Looper.getMainLooper() : ( Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper())));
    }

    public void postMessage(int sign, Object result) {
        Message message = new Message();
        message.obj = result;
        message.what = sign;
        sendMessage(message);
    }


    public abstract void onResult(Object result);

    public abstract void onCancel();

    @Override
    public void handleMessage(Message msg) {
        if (null == msg) {
            return;
        }
        int sign = msg.what;
        switch (sign) {
            case 1: {
                onResult(msg.obj);
            }
            break;
            case 2: {
                onCancel();
            }
            break;
        }

    }
}
