/*
 * Timeout action for the change flow that switches the controller page to its inspecting view,
 * without dismissing loading as ChangeFlowFailCallback does.
 */
package app.login.phone;

import app.verify.callback.Action;

public class ChangeFlowTimeoutCallback implements Action {
    public final LiteVerifyPhonePage controller;
    public ChangeFlowTimeoutCallback(LiteVerifyPhonePage controller) {
        this.controller = controller;
    }
    @Override
    public void execute() {
        controller.showInspecting();
    }
}
