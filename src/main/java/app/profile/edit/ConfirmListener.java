/*
 * Passes a loading drawable's state changes on to the edit page: when the user drives the drawable
 * into state 2, the page's onEditFinished runs.
 */
package app.profile.edit;

import app.ui.loading.ArcLoadingDrawable;

public class ConfirmListener implements ArcLoadingDrawable.StateListener {
    public final EditInfoFragment listener;

    public ConfirmListener(EditInfoFragment listener) {
        this.listener = listener;
    }

    @Override
    public void onStateChange(int from, int to, boolean fromUser) {
        if (fromUser && to == 2) {
            this.listener.onEditFinished();
        }
    }
}
