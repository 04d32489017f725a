/*
 * Failure action for the change flow: it hides the host activity's loading indicator, then
 * switches the controller page to its inspecting view.
 */
package app.login.phone;

import app.verify.callback.Action;

public class ChangeFlowFailCallback implements Action {
    public final LiteVerifyPhonePage controller;
    public ChangeFlowFailCallback(LiteVerifyPhonePage controller) {
        this.controller = controller;
    }
    @Override
    public void execute() {
        controller.activity.dismissLoading();
        controller.showInspecting();
    }
}
