package r.x.a.f.monitor;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The monitors' sampling thread: the stack sampler's checks and the session task are posted to
 * holder.handler, off the main thread whose stack they read.
 */
public final class EffectTypeFilter {
    public static final EffectTypeFilter holder = new EffectTypeFilter();

    public final HandlerThread thread;
    public final Handler handler;

    private EffectTypeFilter() {
        thread = new HandlerThread("apm-block-sampler");
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
