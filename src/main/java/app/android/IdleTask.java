/*
 * An idle callback that posts its action to the given Handler when its message queue next goes
 * idle.
 */
package app.android;

import android.os.Handler;
import android.os.MessageQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IdleTask implements MessageQueue.IdleHandler {
    private final Handler handler;
    private final Function0<Unit> action;

    public IdleTask(Handler handler, Function0<Unit> function0) {
        this.handler = handler;
        this.action = function0;
    }

    @Override
    public final boolean queueIdle() {
        this.handler.post(this.action::invoke);
        // Returning false removes this handler from the queue, so the action is posted only once.
        return false;
    }
}
