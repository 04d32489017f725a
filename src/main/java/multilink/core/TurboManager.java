/*
 * Keeps one lazily created TurboManager holding the active TurboConnector, a timeout, an enable
 * flag and a main-thread Handler that lets any thread request a disconnect.
 */
package multilink.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import multilink.core.turbo.TurboConnector;

public class TurboManager {
    public static final String TAG = "a";

    public volatile static TurboManager INSTANCE = null;

    public static TurboManager getInstance() {
        // Double-checked locking: the volatile field makes the unlocked check see a fully built
        // instance, and the locked recheck stops racing threads from creating two managers.
        if (INSTANCE == null) {
            synchronized (TurboManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TurboManager();
                }
            }
        }
        return INSTANCE;
    }
    public TurboConnector connector;

    public long timeoutMs = 10000L;

    public boolean enabled = true;

    // message 1 disconnects the current turbo connection on the main thread
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // With no connector set, the message is simply dropped.
                    if (connector != null) {
                        connector.disconnect();
                    }
                }
                break;
            }
        }
    };
}
