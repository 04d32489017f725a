/*
 * Event object carrying an initialization status; FilterManager posts one with InitSuccess when
 * its filter downloads finish.
 */
package app.capture.status;

import kotlin.jvm.internal.Intrinsics;

public final class InitStatusHolder {

    public enum InitStatus {
        NotInit, InitSuccess, InitFailed
    }

    /**
     * The NotInit initializer is always replaced, since the only constructor assigns the non-null
     * argument.
     */
    public InitStatus status = InitStatus.NotInit;

    public InitStatusHolder(InitStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
    }


}
