/*
 * Forwards lifecycle events to the editor without reflection: ON_CREATE, ON_RESUME, ON_PAUSE and
 * ON_DESTROY each call the editor method of the same name, and every other event does nothing.
 * When a MethodCallsLogger is supplied, each call first asks approveCall, so a handler the logger
 * has already recorded for this event is not run twice.
 */
package com.iqiyi.fry.edit.core;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class JDMuseEditorImpl_LifecycleAdapter implements GeneratedAdapter {
    public final JDMuseEditorImpl editor;

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass is for ON_ANY handlers, and the editor has none, so this pass returns at
        // once.
        if (onAny) {
            return;
        }
        if (event != Lifecycle.Event.ON_CREATE) {
            if (event == Lifecycle.Event.ON_RESUME) {
                if (!hasLogger || logger.approveCall("onResume", 1)) {
                    this.editor.onResume();
                    return;
                }
                return;
            }
            if (event == Lifecycle.Event.ON_PAUSE) {
                if (!hasLogger || logger.approveCall("onPause", 1)) {
                    this.editor.onPause();
                    return;
                }
                return;
            }
            // ON_START, ON_STOP and a refused ON_DESTROY all leave here without calling the
            // editor.
            if (event != Lifecycle.Event.ON_DESTROY || (hasLogger && !logger.approveCall("onDestroy", 1))) {
                return;
            }
            this.editor.onDestroy();
            return;
        }
        // Only ON_CREATE reaches this point, because every other event returned in the branch
        // above.
        if (!hasLogger || logger.approveCall("onCreate", 1)) {
            this.editor.onCreate();
        }
    }

    public JDMuseEditorImpl_LifecycleAdapter(JDMuseEditorImpl editor) {
        this.editor = editor;
    }
}
