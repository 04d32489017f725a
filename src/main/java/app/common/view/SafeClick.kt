package app.common.view

import android.view.View
import common.view.ViewUtils2

/** A click listener that ignores clicks coming within intervalMs of the last one. */
fun View.setSafeClick(intervalMs: Long, block: (View) -> Any?) {
    ViewUtils2.setThrottledClickListener(this, intervalMs) { view -> block(view); Unit }
}
