package app.account.safety;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a release of the trusted-device panel: once the panel has slid out of sight, the dialog
 * closes; once it has slid back to 0, it stays.
 */
public class DragAnimatorEndListener extends AnimatorListenerAdapter {
    public final AddTrustDeviceDialog panel;
    public final boolean hidden;

    public DragAnimatorEndListener(AddTrustDeviceDialog panel, boolean hidden) {
        this.panel = panel;
        this.hidden = hidden;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (hidden && panel.isAdded()) {
            panel.dismissAllowingStateLoss();
        }
    }
}
