/*
 * Runs a load state machine for library files on its own single worker thread. Each step asks the
 * current LoadState to call the matching ILoadAction method and set the next state, until COMPLETE
 * or STOP is reached. When a run ends, every registered LoadCallback hears SUCCESS or FAILURE with
 * the action's LoadData, and the callback set is then emptied. The running flag is copied into the
 * action for the length of each run. The state and running fields are volatile so other threads
 * can read them while the worker changes them; the callback set is guarded by the machine's own
 * lock.
 */
package com.iqiyi.muses.corefile;

import com.iqiyi.muses.utils.MusesLoggerKt;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LoadMachine {
    public final ILoadAction action;
    public final ExecutorService executor;
    public final Set<LoadCallback> callbackSet;
    /**
     * Not reset by execute, so each run resumes from whatever state the previous run left.
     */
    public volatile LoadState state;
    public volatile boolean isRunning;

    /*
     * Control Action Methods
     * */

    private void setRunning(boolean value) {
        // The action's flag and the machine's change together at the start and end of each run.
        action.setRunning(value);
        isRunning = value;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /*
     * Control Callback Methods
     * */

    private void clearCallback() {
        // Called after notifying, so each callback hears the outcome of one run only and must be
        // added again for a later run.
        synchronized (this) {
            callbackSet.clear();
        }
    }

    public void addCallback(LoadCallback callback) {
        // Null callbacks are ignored; the LinkedHashSet drops duplicates and keeps insertion
        // order, which is the order of notification.
        if (callback == null) return;
        synchronized (this) {
            callbackSet.add(callback);
        }
    }

    private void notifyCallback(LibState state, LoadData data) {
        // Callbacks run over a copy of the set, so a callback that calls addCallback does not
        // disturb the iteration.
        synchronized (this) {
            // Callbacks run on the worker thread while the machine's lock is held, so an
            // addCallback call from another thread waits until every callback has returned.
            for (LoadCallback callback : new ArrayList<>(callbackSet)) {
                callback.onStateChanged(state, data);
            }
        }
    }

    /*
     * Property
     * */

    public final LoadState getState() {
        return state;
    }

    public final void setState(LoadState value) {
        // Logs the old and new state, tagged with the action's class name, before switching.
        MusesLoggerKt.debug("LoadMachine-CoreFile", "[" + action.getClass().getSimpleName() + "] " + state + " -> " + value);
        state = value;
    }

    /*
     * Core Methods
     * */

    public final void execute() {
        // Runs queue on the single-thread executor, so calling execute twice runs two passes one
        // after the other, the second starting from the state the first left.
        executor.execute(new Runnable() {
            public final void run() {
                setRunning(true);
                // A machine already in COMPLETE skips the loop and reports SUCCESS at once; one
                // left in STOP runs STOP's step first, which moves to UNAVAILABLE and retries from
                // the version check.
                while (getState() != LoadState.COMPLETE) {
                    getState().doExecute$musescorefile_release(LoadMachine.this, action);
                    // STOP ends the loop before its own step can run, so FAILURE is reported and
                    // the state stays STOP for the next run.
                    if (getState() == LoadState.STOP) {
                        break;
                    }
                }
                // Only STOP and COMPLETE can reach this switch, since the loop exits on nothing
                // else.
                switch (getState()) {
                    case STOP:
                        notifyCallback(LibState.FAILURE, action.getLoadData());
                        break;
                    case COMPLETE:
                        notifyCallback(LibState.SUCCESS, action.getLoadData());
                        break;
                    default:
                        break;
                }
                // The set is cleared before the flag drops, so once isRunning reads false the
                // finished run's callbacks are gone.
                clearCallback();
                setRunning(false);
            }
        });
    }

    /*
     * Contructor
     * */

    public LoadMachine(LoadState state,
                       ILoadAction action,
                       LoadCallback callback) {
        super();
        this.action = action;
        // One worker thread per machine, so every ILoadAction call from a run happens on it, in
        // order.
        this.executor = Executors.newSingleThreadExecutor();
        this.callbackSet = new LinkedHashSet<>();
        if (callback != null) {
            this.callbackSet.add(callback);
        }
        // The starting state picks the first step; e.g. UNCHECKED begins with checkSum, STOP with
        // a return to UNAVAILABLE.
        this.state = state;
    }

    /*
     * ILoadAction Interface
     * */

    public interface ILoadAction {
        /*
         * All the interface methods should be called in-thread(default is in machine's thread).
         */

        Boolean hasNewVersion();

        /**
         * LoadState turns false into FAILURE and true into a fresh checksum check.
         */
        boolean download();

        /**
         * LoadState turns true into CACHED and false into UNAVAILABLE.
         */
        boolean checkSum();

        /**
         * LoadState turns true into SUCCESS and false into FAILURE.
         */
        boolean initialize();

        LoadData getLoadData();

        // Control
        void setRunning(boolean value);

        boolean isRunning();
    }
}
