/*
 * Puts the NleProxy engine to sleep when the observed lifecycle stops and wakes it when the
 * lifecycle starts again. LoginManager's tick and timeout callbacks are paused and reposted
 * alongside the engine. Exceptions are caught and passed to createFailure, whose result is
 * dropped, so sleepDepth is updated even when the engine or handler call fails.
 */
package com.iqiyi.fry.edit.core;

import android.util.Log;

import com.iqiyi.muses.nle.NleProxy;

import app.editor.LoginManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import kotlin.ResultKt;

public final class NleLifeCycle implements LifecycleObserver {

    public final Lifecycle lifecycle;
    // Number of stops not yet balanced by a start.
    public int sleepDepth;

    public NleLifeCycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        // Registering here is enough to receive ON_START and ON_STOP; on an already started
        // lifecycle the replayed ON_START finds sleepDepth at 0 and wakes nothing.
        this.lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void wakeUpIfNeeded() {
        // A wake-up only follows an earlier stop, so a first start does not call wakeUp.
        if (this.sleepDepth > 0) {
            try {
                Log.i("NleLifeCycle", "NleProxy: wakeUp invoke");
                NleProxy.wakeUp();
                LoginManager loginManager = LoginManager.INSTANCE;
                if (LoginManager.enabled) {
                    LoginManager.handler.postDelayed(LoginManager.tickRunnable, 1000L);
                    // The delay is what remains of a 30-second budget, clamped to 0–30:
                    // elapsedSeconds 12 gives 18000 ms, and 40 gives 0.
                    LoginManager.handler.postDelayed(LoginManager.timeoutRunnable, Math.min(30, Math.max(0, 30 - LoginManager.elapsedSeconds)) * 1000L);
                }
            } catch (Throwable error) {
                ResultKt.createFailure(error);
            }
            this.sleepDepth--;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void sleepIfNeeded() {
        try {
            Log.i("NleLifeCycle", "NleProxy: sleep invoke");
            NleProxy.sleep();
            LoginManager loginManager = LoginManager.INSTANCE;
            if (LoginManager.enabled) {
                // Both runnables are removed while asleep; wakeUpIfNeeded posts them again.
                LoginManager.handler.removeCallbacks(LoginManager.tickRunnable);
                LoginManager.handler.removeCallbacks(LoginManager.timeoutRunnable);
            }
        } catch (Throwable error) {
            ResultKt.createFailure(error);
        }
        this.sleepDepth++;
    }
}
