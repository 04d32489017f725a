/*
 * Actions the switch-account screen asks of its presenter: list refresh and save, deletion, delete
 * mode, item updates and switching.
 */
package psdk.switchaccount.presenter;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;

import java.util.List;

public interface SwitchAccountPresenter {
    void refresh();

    void deleteAccount(String str);

    void saveAccounts(List<PsdkLoginInfoBean> list);

    void toggleDeleteMode(boolean z);

    void updateItem(int i, int i2);

    void switchAccount(String str);
}
