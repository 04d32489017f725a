/*
 * Each constant is one step of a library load state machine: doExecute runs that step's action on
 * the ILoadAction and picks the next state through setState on the LoadMachine. The normal path is
 * UNCHECKED, then CACHED when the checksum passes, then SUCCESS after initialize, which notifies
 * the callback and moves to COMPLETE, where the callback is cleared. A failed checksum goes to
 * UNAVAILABLE, which asks about a new version and either downloads it through UPGRADE_REQUIRED and
 * rechecks, or rechecks directly. A failed initialize or download, or a null version answer, leads
 * to FAILURE, which notifies, uploads a log and goes through STOP back to UNAVAILABLE.
 */
package com.iqiyi.muses.manager.libfile;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum LoadState {
    UNCHECKED(null) {
        @Override
        public void doExecute$musescore_release(LoadMachine loadMachine, LoadMachine.ILoadAction iLoadAction) {
            Intrinsics.checkNotNullParameter(loadMachine, "machine");
            Intrinsics.checkNotNullParameter(iLoadAction, "action");
            if (iLoadAction.checkSum()) {
                loadMachine.setState(LoadState.CACHED);
            } else {
                loadMachine.setState(LoadState.UNAVAILABLE);
            }
        }
    },
    UNAVAILABLE(null) {
        @Override
        public void doExecute$musescore_release(LoadMachine loadMachine, LoadMachine.ILoadAction iLoadAction) {
            Intrinsics.checkNotNullParameter(loadMachine, "machine");
            Intrinsics.checkNotNullParameter(iLoadAction, "action");
            // hasNewVersion has three outcomes: true leads to an upgrade, false retries the
            // checksum, and null ends in FAILURE; while it stays false and the checksum keeps
            // failing, UNCHECKED and UNAVAILABLE alternate.
            Boolean hasNewVersion = iLoadAction.hasNewVersion();
            if (Intrinsics.areEqual(hasNewVersion, true)) {
                loadMachine.setState(LoadState.UPGRADE_REQUIRED);
            } else if (Intrinsics.areEqual(hasNewVersion, false)) {
                loadMachine.setState(LoadState.UNCHECKED);
            } else {
                loadMachine.setState(LoadState.FAILURE);
            }
        }
    },
    CACHED(null) {
        @Override
        public void doExecute$musescore_release(LoadMachine loadMachine, LoadMachine.ILoadAction iLoadAction) {
            Intrinsics.checkNotNullParameter(loadMachine, "machine");
            Intrinsics.checkNotNullParameter(iLoadAction, "action");
            if (iLoadAction.initialize()) {
                loadMachine.setState(LoadState.SUCCESS);
            } else {
                loadMachine.setState(LoadState.FAILURE);
            }
        }
    },
    UPGRADE_REQUIRED(null) {
        @Override
        public void doExecute$musescore_release(LoadMachine loadMachine, LoadMachine.ILoadAction iLoadAction) {
            Intrinsics.checkNotNullParameter(loadMachine, "machine");
            Intrinsics.checkNotNullParameter(iLoadAction, "action");
            // A successful download returns to UNCHECKED, so the downloaded file passes the same
            // checksum step before reaching CACHED.
            if (iLoadAction.download()) {
                loadMachine.setState(LoadState.UNCHECKED);
            } else {
                loadMachine.setState(LoadState.FAILURE);
            }
        }
    },
    SUCCESS(null) {
        @Override
        public void doExecute$musescore_release(LoadMachine loadMachine, LoadMachine.ILoadAction iLoadAction) {
            Intrinsics.checkNotNullParameter(loadMachine, "machine");
            Intrinsics.checkNotNullParameter(iLoadAction, "action");
            // The callback is notified before moving to COMPLETE, because COMPLETE clears it.
            loadMachine.notifyCallback(LibState.SUCCESS, iLoadAction.getLoadData());
            loadMachine.setState(LoadState.COMPLETE);
        }
    },
    FAILURE(null) {
        @Override
        public void doExecute$musescore_release(LoadMachine loadMachine, LoadMachine.ILoadAction iLoadAction) {
            Intrinsics.checkNotNullParameter(loadMachine, "machine");
            Intrinsics.checkNotNullParameter(iLoadAction, "action");
            loadMachine.notifyCallback(LibState.FAILURE, iLoadAction.getLoadData());
            // Unlike SUCCESS, the callback is kept here; STOP then leads back to UNAVAILABLE
            // rather than to COMPLETE.
            iLoadAction.uploadLog();
            loadMachine.setState(LoadState.STOP);
        }
    },
    STOP(null) {
        @Override
        public void doExecute$musescore_release(LoadMachine loadMachine, LoadMachine.ILoadAction iLoadAction) {
            Intrinsics.checkNotNullParameter(loadMachine, "machine");
            Intrinsics.checkNotNullParameter(iLoadAction, "action");
            loadMachine.setState(LoadState.UNAVAILABLE);
        }
    },
    COMPLETE(null) {
        @Override
        public void doExecute$musescore_release(LoadMachine loadMachine, LoadMachine.ILoadAction iLoadAction) {
            Intrinsics.checkNotNullParameter(loadMachine, "machine");
            Intrinsics.checkNotNullParameter(iLoadAction, "action");
            // COMPLETE only clears the callback and names no next state.
            loadMachine.clearCallback();
        }
    };

    LoadState() {
    }

    LoadState(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Implemented by each constant; every implementation requires a non-null machine and action.
     */
    public abstract void doExecute$musescore_release(LoadMachine loadMachine, LoadMachine.ILoadAction iLoadAction);
}
