package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Makes the Handlers the players post their progress ticks and state changes on. */
public final class HandlerFactory {
    private HandlerFactory() {
    }

    /** A Handler running its messages on the given looper. */
    public static Handler create(Looper looper) {
        return new Handler(looper);
    }
}
