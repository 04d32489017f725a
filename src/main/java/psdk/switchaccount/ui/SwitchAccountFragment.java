/*
 * Fragment base that builds the switch-account screen. onAttach keeps the context and, when that
 * context is a PsdkNewAccountActivity, the activity as well. onCreateView inflates the layout and
 * fills the fields of the AccountSwitchFragment subclass. It binds the presenter to that fragment
 * before creating the list adapter from the saved accounts, then wires up the list, the activity's
 * top-right button and its title.
 */
package psdk.switchaccount.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.pui.account.PsdkNewAccountActivity;

import app.ui.widget.TitleBar;
import app.login.page.LayoutRes;
import app.login.page.ViewIds;
import passport.statistics.LoginStatistics;
import app.login.finger.SwitchLoginHelper;
import app.account.ui.switcher.AccountItemDecoration;
import app.account.ui.switcher.AccountListAdapter;
import app.account.ui.switcher.AccountSwitchFragment;
import app.account.ui.switcher.SwitchClickListener;
import app.account.ui.switcher.UserChangeTracker;
import psdk.switchaccount.presenter.SwitchAccountPresenterImpl;
import psdk.view.PBmDeleteView;

import java.util.List;

public abstract class SwitchAccountFragment extends Fragment {
    public Context context;
    /**
     * Null when the fragment is attached to any other context; the title and top-right setup below
     * check for this.
     */
    public PsdkNewAccountActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof PsdkNewAccountActivity) {
            this.activity = (PsdkNewAccountActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout_ attributes are not
        // applied.
        View view = inflater.inflate(LayoutRes.psdk_layout_switch_account, null);
        // The only concrete subclass is AccountSwitchFragment, whose views are set up here
        AccountSwitchFragment accountSwitchFragment = (AccountSwitchFragment) this;
        View findViewById = view.findViewById(ViewIds.psdk_switch_recycle);
        accountSwitchFragment.recyclerView = (RecyclerView) findViewById;
        View findViewById2 = view.findViewById(ViewIds.psdk_switch_bottom_select);
        accountSwitchFragment.bottomDeleteView = (PBmDeleteView) findViewById2;
        accountSwitchFragment.bottomDeleteView.setOnDelClickListener(accountSwitchFragment);
        accountSwitchFragment.updateBottomView(false);
        View findViewById3 = view.findViewById(ViewIds.psdk_del_notify_tips);
        accountSwitchFragment.delNotifyTipTv = (TextView) findViewById3;
        // Attaching the fragment as the presenter's view lets presenter calls coming from adapter
        // rows reach this screen; before this line, those calls would be dropped by the
        // presenter's null checks.
        SwitchAccountPresenterImpl switchAccountPresenterImpl = accountSwitchFragment.deleteState;
        switchAccountPresenterImpl.view = accountSwitchFragment;
        // The list starts from the locally saved accounts. The adapter receives the activity,
        // which may be null, and the presenter.
        List<PsdkLoginInfoBean> loadList = SwitchLoginHelper.Companion.loadList();
        PsdkNewAccountActivity psdkNewAccountActivity = accountSwitchFragment.activity;
        SwitchAccountPresenterImpl switchAccountPresenterImpl2 = accountSwitchFragment.deleteState;
        accountSwitchFragment.switchAdapter = new AccountListAdapter(psdkNewAccountActivity, loadList, switchAccountPresenterImpl2);
        RecyclerView recyclerView = accountSwitchFragment.recyclerView;
        // Orientation 1 is LinearLayoutManager.VERTICAL and false means not reversed, so rows run
        // top to bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(accountSwitchFragment.context, 1, false));
        RecyclerView recyclerView2 = accountSwitchFragment.recyclerView;
        Context context2 = accountSwitchFragment.context;
        recyclerView2.addItemDecoration(new AccountItemDecoration(context2));
        RecyclerView recyclerView3 = accountSwitchFragment.recyclerView;
        AccountListAdapter accountListAdapter = accountSwitchFragment.switchAdapter;
        recyclerView3.setAdapter(accountListAdapter);
        PsdkNewAccountActivity psdkNewAccountActivity2 = accountSwitchFragment.activity;
        if (psdkNewAccountActivity2 != null) {
            TextView topRightTv = psdkNewAccountActivity2.getTopRightTv();
            if (topRightTv != null) {
                // The toggle listener goes only on the activity's top-right text; without that
                // activity or that view there is no toggle.
                topRightTv.setOnClickListener(new SwitchClickListener(accountSwitchFragment));
            }
        }
        // The tracker is created after the list is set up and receives this fragment.
        accountSwitchFragment.userTracker = new UserChangeTracker(accountSwitchFragment);
        PsdkNewAccountActivity psdkNewAccountActivity3 = accountSwitchFragment.activity;
        if (psdkNewAccountActivity3 != null) {
            TitleBar titleBar = psdkNewAccountActivity3.mSkinTitleBar;
            TextView titleView = titleBar.getTitleView();
            // The title bar text is replaced with a fixed switch-account title for this screen.
            titleView.setText("切换账号");
        }
        AccountListAdapter accountListAdapter2 = accountSwitchFragment.switchAdapter;
        // The top-right toggle shows only with two or more saved accounts, so it is hidden for zero
        // or one account.
        boolean showToggle = accountListAdapter2.accountList.size() > 1;
        // The button text follows the subclass's current delete-mode flag rather than a fixed
        // default.
        boolean deleteMode = accountSwitchFragment.isDeleteMode;
        PsdkNewAccountActivity psdkNewAccountActivity4 = accountSwitchFragment.activity;
        if (psdkNewAccountActivity4 != null) {
            TextView topRightTv2 = psdkNewAccountActivity4.getTopRightTv();
            if (topRightTv2 != null) {
                topRightTv2.setVisibility(showToggle ? View.VISIBLE : View.GONE);
            }
        }
        accountSwitchFragment.updateButtonText(deleteMode);
        // A trace pingback is sent each time this screen's view is created.
        LoginStatistics.sendTracePingback("switchlg");
        return view;
    }
}
