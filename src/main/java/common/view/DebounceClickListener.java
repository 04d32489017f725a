package common.view;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runs the block on a click unless the previous click was less than debounceMs ago. */
public class DebounceClickListener implements View.OnClickListener {
    public final long debounceMs;
    public final Function1<? super View, Unit> block;
    public long lastClickTime;

    public DebounceClickListener(long debounceMs, Function1<? super View, Unit> block) {
        this.debounceMs = debounceMs;
        this.block = block;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < debounceMs) {
            return;
        }
        lastClickTime = now;
        block.invoke(view);
    }
}
