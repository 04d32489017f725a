/*
 * Routes lifecycle events to JDMediaPlayer, mapping ON_START, ON_STOP and ON_DESTROY to onStart,
 * onStop and onDestroy. Other events and calls with onAny set do nothing.
 */
package com.iqiyi.fry.quick;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class JDMediaPlayer_LifecycleAdapter implements GeneratedAdapter {
    public final JDMediaPlayer player;

    public JDMediaPlayer_LifecycleAdapter(JDMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if(!onAny) {
            if(event == Lifecycle.Event.ON_START) {
                // With a logger, the method runs only if approveCall allows this name and call
                // type 1. With no logger, it always runs.
                if(!hasLogger || logger.approveCall("onStart", 1)) {
                    this.player.onStart();
                }

            } else if(event == Lifecycle.Event.ON_STOP) {
                if(!hasLogger || logger.approveCall("onStop", 1)) {
                    this.player.onStop();
                }

            } else if(event == Lifecycle.Event.ON_DESTROY) {
                if(!hasLogger || logger.approveCall("onDestroy", 1)) {
                    this.player.onDestroy();
                }

            }
        }
    }
}
