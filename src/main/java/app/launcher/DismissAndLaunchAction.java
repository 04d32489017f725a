/*
 * Callback that closes the privacy dialog and then asks Launcher.refreshAndLoad to carry on with
 * the given launcher.
 */
package app.launcher;

import com.iqiyi.fry.launcher.Launcher;

import app.editor.menu.PrivacyCheckDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAndLaunchAction extends Lambda<Unit> implements Function0<Unit> {
    public final PrivacyCheckDialog dialog;
    public final Launcher launcher;

    @Override
    public Unit invoke() {
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where a plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
        Launcher.refreshAndLoad(launcher);
        return Unit.INSTANCE;
    }

    public DismissAndLaunchAction(PrivacyCheckDialog dialog, Launcher launcher) {
        super(0);
        this.dialog = dialog;
        this.launcher = launcher;
    }
}
