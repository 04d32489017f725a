/*
 * Defines each step of LoadMachine's loop: a state calls one ILoadAction method and sets the next
 * state on the machine. The direct path is UNCHECKED, CACHED, SUCCESS, COMPLETE when checkSum and
 * initialize both succeed. A failed checksum goes to UNAVAILABLE, which asks hasNewVersion; a new
 * version leads through UPGRADE_REQUIRED and download back to UNCHECKED for a fresh check. A
 * failed initialize or download, or a null version answer, ends in FAILURE and then STOP.
 */
package com.iqiyi.muses.corefile;

public enum LoadState {
    UNCHECKED {
        public void doExecute$musescorefile_release(LoadMachine machine, LoadMachine.ILoadAction action) {
            if (action.checkSum()) {
                machine.setState(CACHED);
            } else {
                machine.setState(UNAVAILABLE);
            }
        }
    },
    UNAVAILABLE {
        public void doExecute$musescorefile_release(LoadMachine machine, LoadMachine.ILoadAction action) {
            // The answer has three outcomes: TRUE upgrades, FALSE checks the current files again,
            // and null fails; the equals calls keep a null from being unboxed.
            Boolean flag = action.hasNewVersion();
            if (Boolean.TRUE.equals(flag)) {
                machine.setState(UPGRADE_REQUIRED);
            } else if (Boolean.FALSE.equals(flag)) {
                // With no new version the checksum runs again; if it keeps failing, the machine
                // alternates between UNCHECKED and UNAVAILABLE.
                machine.setState(UNCHECKED);
            } else {
                machine.setState(FAILURE);
            }
        }
    },
    CACHED {
        public void doExecute$musescorefile_release(LoadMachine machine, LoadMachine.ILoadAction action) {
            if (action.initialize()) {
                machine.setState(SUCCESS);
            } else {
                machine.setState(FAILURE);
            }
        }
    },
    UPGRADE_REQUIRED {
        public void doExecute$musescorefile_release(LoadMachine machine, LoadMachine.ILoadAction action) {
            // A successful download goes back to UNCHECKED, so the new files pass checkSum before
            // CACHED runs initialize.
            if (action.download()) {
                machine.setState(UNCHECKED);
            } else {
                machine.setState(FAILURE);
            }
        }
    },
    SUCCESS {
        public void doExecute$musescorefile_release(LoadMachine machine, LoadMachine.ILoadAction action) {
            // SUCCESS and FAILURE each take one loop turn to become COMPLETE or STOP.
            machine.setState(COMPLETE);
        }
    },
    FAILURE {
        public void doExecute$musescorefile_release(LoadMachine machine, LoadMachine.ILoadAction action) {
            machine.setState(STOP);
        }
    },
    STOP {
        public void doExecute$musescorefile_release(LoadMachine machine, LoadMachine.ILoadAction action) {
            // Within LoadMachine.execute this runs only when a run starts in STOP, since the loop
            // breaks on STOP; the retry then begins at the version check.
            machine.setState(UNAVAILABLE);
        }
    },
    COMPLETE {
        public void doExecute$musescorefile_release(LoadMachine machine, LoadMachine.ILoadAction action) {
            // Terminal state: nothing left to do.
        }
    };

    public abstract void doExecute$musescorefile_release(LoadMachine machine, LoadMachine.ILoadAction action);
}
