/*
 * Screen operations the presenter drives: loading state, delete mode, single-row refresh, the
 * account list, toasts by resource id, and error codes.
 */
package psdk.switchaccount.presenter;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;

import java.util.List;

public interface SwitchAccountView {
    void showLoading();

    void setDeleteMode(boolean z);

    void hideLoading();

    void refreshItem(int i, int i2);

    void showAccounts(List<PsdkLoginInfoBean> list);

    void showToast(int i);

    void showError(String str);
}
