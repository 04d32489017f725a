/*
 * Routes lifecycle events to SoundEffectListFragment, acting only on ON_DESTROY by calling its
 * onLifecycleEventDestroy; when a logger is passed, the call is made only if the logger's
 * approveCall agrees.
 */
package com.iqiyi.fry.edit.soundeffect;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SoundEffectListFragment_LifecycleAdapter implements GeneratedAdapter {
    public final SoundEffectListFragment fragment;

    public SoundEffectListFragment_LifecycleAdapter(SoundEffectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny return at once, because nothing here handles catch-all events.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onLifecycleEventDestroy", 1)) {
                fragment.onLifecycleEventDestroy();
            }
        }
    }
}
