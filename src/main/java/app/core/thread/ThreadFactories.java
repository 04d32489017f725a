/*
 * Holds a replaceable default factory that turns a name into a started handler thread with no
 * callback and priority 0.
 */
package app.core.thread;

import java.util.Objects;

import app.core.base.Dispatcher;

/**
 * The thread factory
 *
 */

public final class ThreadFactories {

    public static ThreadFactory2 defaultFactory =
            new ThreadFactory2(){
        @Override
        public Dispatcher createThread(String name) {
                // A null name throws NullPointerException with message "name" before any thread is
                // started.
                Objects.requireNonNull(name, "name");
                return new HandlerThreadWrapper(name,
                        null,
                        0);
                }
            };

}
