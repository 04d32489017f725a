/*
 * Lists saved login accounts for switching and offers a delete mode, in which the user checks
 * accounts and removes them from a bottom delete bar. setDeleteMode, which SwitchClickListener
 * drives, changes the adapter's edit state, the bottom bar, the tip and the top-right label
 * together. onDeleteAll and onDeleteSelected leave delete mode the same way and then ask the
 * adapter to delete. showAccounts stores the current user id, which onDeleteAll uses to keep the
 * signed-in account. switchAdapter, bottomDeleteView and delNotifyTipTv must be set before these
 * calls, or most of them throw.
 */
package app.account.ui.switcher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.pui.account.PsdkNewAccountActivity;

import java.util.List;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.event.passport.UserTracker;

import psdk.switchaccount.presenter.SwitchAccountPresenterImpl;
import psdk.switchaccount.presenter.SwitchAccountView;
import psdk.switchaccount.ui.SwitchAccountFragment;
import app.helpers.Helpers;
import app.login.finger.SwitchLoginHelper;
import app.login.ui.BaseLoginActivity;
import passport.runtime.PassportUtils;
import account.common.ToastUtils2;

import account.verify2.SecondVerifyHandler;

import psdk.view.PBmDeleteView;

import kotlin.jvm.internal.Intrinsics;

public final class AccountSwitchFragment extends SwitchAccountFragment implements PBmDeleteView.DeleteListener, SwitchAccountView {
    public PBmDeleteView bottomDeleteView;
    public TextView delNotifyTipTv;
    /**
     * Current mode; SwitchClickListener flips it, and each successful delete clears it.
     */
    public boolean isDeleteMode;
    public AccountListAdapter switchAdapter;
    public UserTracker userTracker;
    /**
     * Presenter whose view is cleared in onDestroy; UserChangeTracker wraps it in an
     * AccountLoadCallback after a user change.
     */
    public final SwitchAccountPresenterImpl deleteState = new SwitchAccountPresenterImpl();

    public RecyclerView recyclerView;

    /**
     * Clears the shared SwitchLoginHelper.enabled flag that showError sets, and drops the
     * presenter's link to this view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SwitchLoginHelper.Companion companion = SwitchLoginHelper.Companion;
        SwitchLoginHelper.enabled = false;
        this.deleteState.view = null;
    }

    /**
     * Stops the tracker so later user changes no longer reach this fragment; the tracker may never
     * have been set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserTracker userTracker2 = this.userTracker;
        if (userTracker2 != null) {
            userTracker2.stopTracking();
        }
    }

    /**
     * Leaves delete mode first, then selects every account whose user id differs from
     * currentUserId. For example, with accounts A, B and C and current user B, A and C are added
     * and deleted. The adapter's editMode is not reset here.
     */
    @Override
    public void onDeleteAll() {
        this.isDeleteMode = false;
        updateBottomView(false);
        showDelNotifyTip(false);
        updateButtonText(false);
        AccountListAdapter accountListAdapter = this.switchAdapter;
        if (accountListAdapter != null) {
            for (PsdkLoginInfoBean psdkLoginInfoBean : accountListAdapter.accountList) {
                if (!Intrinsics.areEqual(psdkLoginInfoBean.getUserId(), accountListAdapter.currentUserId)) {
                    accountListAdapter.selectedAccounts.add(psdkLoginInfoBean);
                }
            }
            accountListAdapter.deleteSelected();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("switchAdapter");
        throw null;
    }

    /**
     * With nothing selected it returns at once and delete mode stays on; otherwise it leaves
     * delete mode and deletes the selection.
     */
    @Override
    public void onDeleteSelected() {
        AccountListAdapter accountListAdapter = this.switchAdapter;
        if (accountListAdapter != null) {
            if (accountListAdapter.selectedAccounts.size() == 0) {
                return;
            }
            this.isDeleteMode = false;
            updateBottomView(false);
            showDelNotifyTip(false);
            updateButtonText(false);
            AccountListAdapter accountListAdapter2 = this.switchAdapter;
            if (accountListAdapter2 != null) {
                accountListAdapter2.deleteSelected();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("switchAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("switchAdapter");
            throw null;
        }
    }

    /**
     * Checks every row through the adapter; onUnselectAll passes false instead.
     */
    @Override
    public void onSelectAll() {
        AccountListAdapter accountListAdapter = this.switchAdapter;
        if (accountListAdapter != null) {
            accountListAdapter.selectAll(true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("switchAdapter");
            throw null;
        }
    }

    @Override
    public void onUnselectAll() {
        AccountListAdapter accountListAdapter = this.switchAdapter;
        if (accountListAdapter != null) {
            accountListAdapter.selectAll(false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("switchAdapter");
            throw null;
        }
    }

    /**
     * Passes both counts straight to the bottom bar's buttons, always with true as the third
     * argument.
     */
    @Override
    public void refreshItem(int i, int i2) {
        PBmDeleteView pBmDeleteView = this.bottomDeleteView;
        if (pBmDeleteView != null) {
            pBmDeleteView.updateButtons(i, i2, true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bottomDeleteView");
            throw null;
        }
    }

    /**
     * Uses the host activity's loader; nothing shows if the fragment has no activity.
     */
    @Override
    public void showLoading() {
        BaseLoginActivity baseLoginActivity = this.activity;
        if (baseLoginActivity != null) {
            baseLoginActivity.showLoading(null, true);
        }
    }

    @Override
    public void hideLoading() {
        BaseLoginActivity baseLoginActivity = this.activity;
        if (baseLoginActivity != null) {
            baseLoginActivity.dismissLoading();
        }
    }

    @Override
    public void showToast(int i) {
        ToastUtils2.showToast(this.activity, i);
    }

    /**
     * The top-right label shows the cancel text in delete mode and the manage text otherwise;
     * nothing happens without an activity or label.
     */
    public final void updateButtonText(boolean deleteMode) {
        TextView topRightTv;
        TextView topRightTv2;
        if (deleteMode) {
            PsdkNewAccountActivity activity = this.activity;
            if (!(activity == null || (topRightTv2 = activity.getTopRightTv()) == null)) {
                topRightTv2.setText("取消");
            }
        } else {
            PsdkNewAccountActivity activity2 = this.activity;
            if (!(activity2 == null || (topRightTv = activity2.getTopRightTv()) == null)) {
                topRightTv.setText("管理");
            }
        }
    }

    /**
     * Sets SwitchLoginHelper.enabled, then offers code P00950 to SecondVerifyHandler. The lite
     * page opens with action 60 and rpage switchlg whenever the code differs, there is no
     * activity, or the handler returns false.
     */
    @Override
    public void showError(String code) {
        SwitchLoginHelper.Companion companion = SwitchLoginHelper.Companion;
        SwitchLoginHelper.enabled = true;
        if ((!Intrinsics.areEqual("P00950", code)) || this.activity == null || !new SecondVerifyHandler(this.activity).handleVerifyCodeWithCallback("P00950", "", null)) {
            LiteAccountActivity.startWithParams(getContext(), 60, Helpers.bundleOf("rpage", "switchlg"));
        }
    }

    /**
     * Shows or hides the delete tip; it throws if delNotifyTipTv is not set.
     */
    public final void showDelNotifyTip(boolean show) {
        TextView textView = this.delNotifyTipTv;
        if (textView != null) {
            textView.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("delNotifyTipTv");
            throw null;
        }
    }

    /**
     * Called with true from setDeleteMode and with list size > 1 from showAccounts, so a single
     * account hides the button until delete mode is toggled.
     */
    public final void showEditButton(boolean show) {
        TextView topRightTv;
        PsdkNewAccountActivity activity = this.activity;
        if (!(activity == null || (topRightTv = activity.getTopRightTv()) == null)) {
            topRightTv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rows reset only when the mode actually changes: each account's under-delete flag follows the
     * mode and its check is cleared, and leaving the mode also empties selectedAccounts and
     * recounts. The button, label and tip refresh on every call.
     */
    @Override
    public void setDeleteMode(boolean deleteMode) {
        this.isDeleteMode = deleteMode;
        updateBottomView(deleteMode);
        AccountListAdapter accountListAdapter = this.switchAdapter;
        if (accountListAdapter != null) {
            if (accountListAdapter.editMode != deleteMode) {
                accountListAdapter.editMode = deleteMode;
                for (PsdkLoginInfoBean psdkLoginInfoBean : accountListAdapter.accountList) {
                    psdkLoginInfoBean.setUnderDelete(accountListAdapter.editMode);
                    psdkLoginInfoBean.setChecked(false);
                }
                if (!accountListAdapter.editMode) {
                    accountListAdapter.selectedAccounts.clear();
                    accountListAdapter.updateSelectionCount();
                }
                accountListAdapter.notifyDataSetChanged();
            }
            showEditButton(true);
            updateButtonText(this.isDeleteMode);
            showDelNotifyTip(this.isDeleteMode);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("switchAdapter");
        throw null;
    }

    /**
     * Replaces the adapter list's contents in place, then reads the signed-in user id, throwing if
     * that id is null. For example, two accounts show the edit button, while one or none hide it.
     */
    @Override
    public void showAccounts(List<PsdkLoginInfoBean> list) {
        Intrinsics.checkNotNullParameter(list, "dataList");
        AccountListAdapter accountListAdapter = this.switchAdapter;
        if (accountListAdapter != null) {
            if (accountListAdapter != null) {
                Intrinsics.checkNotNullParameter(list, "newDataList");
                accountListAdapter.accountList.clear();
                accountListAdapter.accountList.addAll(list);
                String userId = PassportUtils.getUserId2();
                Intrinsics.checkNotNullExpressionValue(userId, "PBUtil.getUserId()");
                accountListAdapter.currentUserId = userId;
                accountListAdapter.notifyDataSetChanged();
                showEditButton(list.size() > 1);
                updateButtonText(this.isDeleteMode);
                return;
            }
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("switchAdapter");
        throw null;
    }

    /**
     * Leaving delete mode first resets the bar's counts to 0 and 0 and then hides it; entering
     * only shows it and keeps the earlier counts.
     */
    public final void updateBottomView(boolean deleteMode) {
        if (!deleteMode) {
            PBmDeleteView pBmDeleteView = this.bottomDeleteView;
            if (pBmDeleteView != null) {
                pBmDeleteView.updateButtons(0, 0, true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bottomDeleteView");
                throw null;
            }
        }
        // Assigning a PBmDeleteView to a LinearLayout means PBmDeleteView must extend
        // LinearLayout.
        LinearLayout bottomView = this.bottomDeleteView;
        if (bottomView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomDeleteView");
            throw null;
        }
        bottomView.setVisibility(!deleteMode ? View.GONE : View.VISIBLE);
    }
}
