/*
 * Sends ON_START to wakeUpIfNeeded and ON_STOP to sleepIfNeeded on the wrapped NleLifeCycle; the
 * onAny pass and all other events do nothing. Each call needs approval from the logger when one is
 * given.
 */
package com.iqiyi.fry.edit.core;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NleLifeCycle_LifecycleAdapter implements GeneratedAdapter {
    public final NleLifeCycle owner;

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("wakeUpIfNeeded", 1)) {
                this.owner.wakeUpIfNeeded();
                return;
            }
            return;
        }
        // Any event other than ON_STOP, or an ON_STOP the logger refuses, ends here.
        if (event != Lifecycle.Event.ON_STOP || (hasLogger && !logger.approveCall("sleepIfNeeded", 1))) {
            return;
        }
        this.owner.sleepIfNeeded();
    }

    public NleLifeCycle_LifecycleAdapter(NleLifeCycle nleLifeCycle) {
        this.owner = nleLifeCycle;
    }
}
