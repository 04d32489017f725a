/*
 * Contract for producing a Dispatcher from a thread name.
 */
package app.core.thread;

import app.core.base.Dispatcher;

public interface ThreadFactory2 {

    Dispatcher createThread(String name);

}
