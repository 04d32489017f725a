/*
 * Callback that closes the privacy dialog and then queues the launcher's navigateToCaptureRunnable
 * on its handler.
 */
package app.launcher;

import com.iqiyi.fry.launcher.Launcher;

import app.editor.menu.PrivacyCheckDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAndRestartAction extends Lambda<Unit> implements Function0<Unit> {

    public final PrivacyCheckDialog dialog;
    public final Launcher launcher;

    @Override
    public Unit invoke() {
        dialog.dismissAllowingStateLoss();
        // Removing before posting keeps at most one pending run of the runnable in the handler
        // queue, even if this is invoked several times.
        launcher.handler.removeCallbacks(launcher.navigateToCaptureRunnable);
        launcher.handler.post(launcher.navigateToCaptureRunnable);
        return Unit.INSTANCE;
    }

    public DismissAndRestartAction(PrivacyCheckDialog dialog, Launcher launcher) {
        super(0);
        this.dialog = dialog;
        this.launcher = launcher;
    }
}
