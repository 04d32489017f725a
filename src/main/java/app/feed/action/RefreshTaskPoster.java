/*
 * Re-queues the activity's launchCaptureTask on its main handler, so the task runs on that
 * handler's thread after the current message finishes.
 */
package app.feed.action;

import com.iqiyi.fry.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshTaskPoster extends Lambda implements Function0 {
    public final MainActivity activity;

    public RefreshTaskPoster(MainActivity mainActivity)
    {
        super(0);
        this.activity = mainActivity;
    }

    @Override public Object invoke()
    {
        MainActivity first = activity;
        // Removing pending posts first means repeated calls leave a single queued run instead of
        // several.
        first.mainHandler.removeCallbacks(first.launchCaptureTask);
        MainActivity second = activity;
        second.mainHandler.post(second.launchCaptureTask);
        return Unit.INSTANCE;
    }
}
