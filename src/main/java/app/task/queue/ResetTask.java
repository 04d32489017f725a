/*
 * Releases the owner's template editing state as one blocking task, with optional hooks run before
 * and after. The worker's handler calls doTask on the main thread; it runs the steps in order and
 * unlocks at the end, so the next queued task starts only after release returns.
 */
package app.task.queue;

import android.util.Log;

import app.mediapicker.select.TemplateEditController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetTask extends BlockTask {

    public final TemplateEditController owner;

    public final Function0<Unit> onStart;

    @Override
    public void finish() {
        super.finish();
        Log.i("IntellectResetTask", "finishTask");
    }

    @Override
    public void doTask() {
        Log.i("IntellectResetTask", "doTask");
        if (this.onStart != null) {
            this.onStart.invoke();
        }

        if (this.owner != null) {
            this.owner.release();
        }

        if (this.onEnd != null) {
            this.onEnd.invoke();
        }

        Log.i("IntellectResetTask", "unLockBlock");
        this.unlock();
    }

    public final Function0<Unit> onEnd;

    // bit 2 of mask drops onStart, bit 4 drops onEnd
    public ResetTask(TemplateEditController owner, Function0 onStart, Function0 onEnd, int mask) {
        // Example: mask 6 drops both hooks; mask 0 keeps both.
        Function0 start = (mask & 2) != 0 ? null : onStart;
        Function0 end = (mask & 4) != 0 ? null : onEnd;
        this.owner = owner;
        this.onStart = start;
        this.onEnd = end;
    }
}
