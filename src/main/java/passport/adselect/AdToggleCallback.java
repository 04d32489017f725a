/*
 * Maps the outcome of an ad-switch action onto switchState: success sets it to true, while cancel
 * and failure both set it to false, ignoring the failure code and message.
 */
package passport.adselect;

import account.callback.ActionCallback;

public class AdToggleCallback implements ActionCallback {
    public final SelectAdInfoViewModel viewModel;

    public AdToggleCallback(SelectAdInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCancel() {
        viewModel.switchState.setValue(false);
    }

    @Override
    public void onSuccess() {
        viewModel.switchState.setValue(true);
    }

    @Override
    public void onFailed(String code, String message) {
        viewModel.switchState.setValue(false);
    }
}
