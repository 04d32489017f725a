package lib.image.frame.sequence.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The background thread that decodes frames: each message sent to its handler goes to every
 * registered callback, on this thread.
 */
public class FrameWorker {
    public interface MessageCallback {
        void handleMessage(Message msg);
    }

    private final CopyOnWriteArrayList<MessageCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler handler;

    public FrameWorker() {
        HandlerThread thread = new HandlerThread("frame-worker");
        thread.start();
        handler = new Handler(thread.getLooper(), msg -> {
            for (MessageCallback callback : callbacks) {
                callback.handleMessage(msg);
            }
            return true;
        });
    }

    public Handler getHandler() {
        return handler;
    }

    public void addCallback(MessageCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(MessageCallback callback) {
        callbacks.remove(callback);
    }
}
