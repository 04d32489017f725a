/*
 * Turns the account-manage response into a LinkResult posted to the view model's linkResult. A
 * response counts as linked only when code is "A00000" and data.is_open is true; then link_acc_num
 * becomes the account number. Other responses and network failures post an unlinked result with an
 * empty account number.
 */
package passport.adselect;

import app.passport.helper.PassportHelper;
import org.json.JSONObject;
import app.passport.bridge.http.request.ResultCallback;
import passport.statistics.LoginStatistics;

public class AccountManageCallback implements ResultCallback {
    public final SelectAdInfoViewModel viewModel;

    public AccountManageCallback(SelectAdInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailed(Object data) {
        LoginStatistics.logMessage("SelectAdInfoViewModel", "handleAccountManage onFailed");
        viewModel.linkResult.setValue(new SelectAdInfoViewModel.LinkResult(false, ""));
    }

    @Override
    public void onSuccess(Object data) {
        // The cast expects the bridge to hand over a JSONObject; any other payload type throws
        // ClassCastException.
        JSONObject jsonObject = (JSONObject) data;
        LoginStatistics.logMessage("SelectAdInfoViewModel", "handleAccountManage : " + jsonObject);
        if ("A00000".equals(PassportHelper.getJsonString(jsonObject, "code"))) {
            JSONObject jsonData = PassportHelper.getJsonObject(jsonObject, "data");
            boolean displayAd = PassportHelper.getJsonBoolean(jsonData, "is_open", false);
            String linkedAccountName = PassportHelper.getJsonString(jsonData, "link_acc_num");
            // A missing is_open defaults to false, so an absent field falls through to the
            // unlinked result below.
            if (displayAd) {
                viewModel.linkResult.setValue(new SelectAdInfoViewModel.LinkResult(true, linkedAccountName));
                return;
            }
        }
        viewModel.linkResult.setValue(new SelectAdInfoViewModel.LinkResult(false, ""));
    }
}
