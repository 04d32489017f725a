/*
 * Reports an ad-switch action into switchState relative to expectedValue: success posts the
 * opposite of expectedValue, and cancel or failure post expectedValue itself. For example, with
 * expectedValue true, success leaves switchState false.
 */
package passport.adselect;

import account.callback.ActionCallback;

public class AdToggleValueCallback implements ActionCallback {
    public final SelectAdInfoViewModel viewModel;
    public final boolean expectedValue;

    public AdToggleValueCallback(SelectAdInfoViewModel viewModel, boolean expectedValue) {
        this.viewModel = viewModel;
        this.expectedValue = expectedValue;
    }

    @Override
    public void onCancel() {
        viewModel.switchState.setValue(expectedValue);
    }

    @Override
    public void onSuccess() {
        viewModel.switchState.setValue(!expectedValue);
    }

    @Override
    public void onFailed(String code, String message) {
        viewModel.switchState.setValue(expectedValue);
    }
}
