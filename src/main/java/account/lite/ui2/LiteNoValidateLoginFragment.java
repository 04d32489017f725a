/*
 * Shows a passwordless quick-login page for previously saved accounts and logs in with the stored
 * token of the chosen one. createView reads the saved accounts once into userList. With exactly
 * one entry it shows that account's avatar, nickname and VIP badge and hides the list; otherwise
 * it fills a NoValidateUserAdapter and shows the list. Several static helpers take the fragment as
 * an argument and act on its fields. loginWithSelectedUser resolves loginInfo from the adapter's
 * selection when there is not exactly one account, then calls loginWithToken with a
 * NoVerifyFailureCallback.
 */
package account.lite.ui2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelperKt;
import app.image.ImageLoaderFacade;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.passport.helper.PassportHelper;
import app.passport.login.PassportLoginHelper;
import app.passport.login2.UserSession;
import account.common.ToastUtils2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.pui.lite.LiteOtherLoginView;
import java.util.List;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.QiyiDraweeView;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;
import passport.runtime.PassportUtils;
import psdk.switchaccount.widget.NoValidateUserAdapter;
import psdk.view.PB;
import psdk.view.PCheckBox;
import psdk.view.PDV;
import psdk.view.PLL;
import psdk.view.PTV;
import unnamed.LoginClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class LiteNoValidateLoginFragment extends LiteSnsBaseUi {
    public View contentView;
    /**
     * Account used by loginWithSelectedUser; createView sets it to the sole entry, or it is taken
     * from the adapter's selection at login time when there is not exactly one entry.
     */
    public PsdkLoginInfoBean loginInfo;
    /**
     * Snapshot of the saved accounts taken in createView; its size alone decides single or list
     * layout, here and in loginWithSelectedUser.
     */
    public List<PsdkLoginInfoBean> userList;
    /**
     * Created only in the multi-account branch of createView, so it stays null when exactly one
     * account was saved.
     */
    public NoValidateUserAdapter accountAdapter;
    public RecyclerView switchAccountRecycler;
    public PDV ivIconLogo;
    public PCheckBox cbProtocol;
    public TextView tvProtocol;
    public TextView tvUserName;
    public PLL nameLayout;
    public QiyiDraweeView vipLevelView;
    public PLL iconSelectCheckBox;
    public PLL selectProtocolLayout;

    /**
     * Creates a fresh fragment on each call and shows it under the tag LiteNoValidateLoginUI; the
     * Kotlin null check throws at once when activity is null.
     */
    public static final void show(LiteAccountActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        new LiteNoValidateLoginFragment().showInActivity(activity, "LiteNoValidateLoginUI");
    }

    @Override
    public void onPageReady() {
        LoginStatistics.sendPingbackWithBtype("quick_login_close", "Passport", "quick_login", "");
    }

    @Override
    public void handleBack() {
        // Back finishes the whole activity instead of returning to an earlier page, after sending
        // the two close pingbacks.
        LoginStatistics.sendActPingbackWithCode("quick_login", "");
        LoginStatistics.sendPingbackWithBtype("quick_login_close", "Passport", "quick_login", "");
        this.finishActivity();
    }

    @Override
    public View createView(Bundle bundle) {
        LiteAccountActivity liteActivity = this.activity;
        Intrinsics.areEqual(liteActivity, "mActivity");
        boolean isLandscape = liteActivity.isLandscapeMode();
        View view;
        // Landscape and portrait use separate layouts; the submit button and tv_other are
        // dereferenced below without a null check, so both layouts must contain them.
        if (isLandscape) {
            view = View.inflate(this.activity, LayoutRes.psdk_lite_login_no_validate_land, null);
        } else {
            view = View.inflate(this.activity, LayoutRes.psdk_lite_login_no_validate, null);
        }

        this.contentView = view;
        // When inflation yields null, nothing is bound and that null contentView is returned.
        if (view != null) {
            this.cbProtocol = (PCheckBox) view.findViewById(ViewIds.psdk_cb_protocol_info);
            PCheckBox protocolBox = this.cbProtocol;
            if (protocolBox != null) {
                protocolBox.setRPage("quick_login");
            }

            this.iconSelectCheckBox = (PLL) view.findViewById(ViewIds.psdk_icon_select_check_box_pll);
            PCheckBox checkBox = this.cbProtocol;
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(ProtocolCheckedListener.INSTANCE);
            }

            PLL selectLayout = this.iconSelectCheckBox;
            if (selectLayout != null) {
                // LoginClickListener gets an action index with the fragment: 0 here, 1 for the
                // submit button and 2 for tv_other.
                selectLayout.setOnClickListener(new LoginClickListener(0, this));
            }

            this.selectProtocolLayout = (PLL) view.findViewById(ViewIds.psdk_select_protocol_layout_pll);
            this.switchAccountRecycler = (RecyclerView) view.findViewById(ViewIds.switch_account_recycle);
            this.nameLayout = (PLL) view.findViewById(ViewIds.ll_name_layout);
            LiteAccountActivity hostActivity = this.activity;
            if (hostActivity != null) {
                hostActivity.resetLoginState();
            }


            PCheckBox protocolCheckBox = this.cbProtocol;
            if (protocolCheckBox != null) {
                // The checkbox starts from the protocolChecked flag held on the shared UserSession
                // singleton, not from a default.
                UserSession loginFlow = UserSession.InstanceHolder.instance;
                Intrinsics.checkNotNullExpressionValue(loginFlow, "PBLoginFlow.get()");
                protocolCheckBox.setChecked(loginFlow.protocolChecked);
            }

            this.tvProtocol = (TextView) view.findViewById(ViewIds.psdk_tv_protocol);
            AccountUiHelper.setProtocolText(this.activity, this.tvProtocol);
            this.tvUserName = (TextView) view.findViewById(ViewIds.tv_user_name);
            this.ivIconLogo = (PDV) view.findViewById(ViewIds.iv_icon_logo);
            ((PB) (view.findViewById(ViewIds.tv_submit))).setOnClickListener(new LoginClickListener(1, this));
            AccountUiHelper.clearLiteAccountCache(this.activity);

            // The embedded alternative-login view is hidden, and the plain tv_other text is shown
            // in its place and wired to action 2.
            View otherLoginWayView = view.findViewById(ViewIds.lite_other_login_way_view);
            Intrinsics.areEqual(otherLoginWayView, "containerView.findViewBy…ite_other_login_way_view)");
            ((LiteOtherLoginView) otherLoginWayView).setVisibility(View.GONE);

            View otherView = view.findViewById(ViewIds.tv_other);
            Intrinsics.areEqual(otherView, "containerView.findViewById<PTV>(R.id.tv_other)");
            ((PTV) otherView).setVisibility(View.VISIBLE);
            ((PTV) (view.findViewById(ViewIds.tv_other))).setOnClickListener(new LoginClickListener(2, this));

            this.vipLevelView = (QiyiDraweeView) view.findViewById(ViewIds.psdk_show_vip_level);

            // Read once per view creation; later changes to the saved accounts show up only when
            // createView runs again.
            List<PsdkLoginInfoBean> users = ToastUtils2.getLoginInfoList();
            Intrinsics.areEqual(users, "NoValidateUserManager.getUserData()");
            this.userList = users;
            boolean isSingleUser;
            // Exactly one account selects the single layout; zero accounts, or two or more, take
            // the list branch.
            if (users.size() == 1) {
                isSingleUser = true;
            } else {
                isSingleUser = false;
            }

            if (isSingleUser) {
                this.updateViewVisibility(true);
                RecyclerView recycler = this.switchAccountRecycler;
                if (recycler != null) {
                    recycler.setVisibility(View.GONE);
                }

                List<PsdkLoginInfoBean> list = this.userList;
                PsdkLoginInfoBean bean;
                if (list != null) {
                    bean = list.get(0);
                } else {
                    bean = null;
                }
                this.loginInfo = bean;

                // Avatar, nickname and VIP badge are filled only when the entry exists and
                // isChecked() is false; otherwise those views stay as inflated.
                if (!(bean == null || bean.isChecked())) {
                    bean = this.loginInfo;
                    String iconUrl = null;
                    // The avatar loads only when the URL is non-empty and the activity is set;
                    // AvatarImageCallback receives the fragment and the target PDV.
                    if (!StringUtils.isEmpty(bean != null ? bean.getUserIconUrl() : null)) {
                        PDV iv = this.ivIconLogo;
                        PsdkLoginInfoBean info = this.loginInfo;
                        String avatar = info != null ? info.getUserIconUrl() : null;
                        if (iv != null && !StringUtils.isEmpty(avatar)) {
                            LiteAccountActivity imageActivity = this.activity;
                            if (imageActivity != null) {
                                ImageLoaderFacade.loadUrl(imageActivity, avatar, new AvatarImageCallback(this, iv));
                            }
                        }
                    }

                    TextView tv = this.tvUserName;
                    if (tv != null) {
                        PsdkLoginInfoBean infoBean = this.loginInfo;
                        tv.setText(infoBean != null ? infoBean.getUserNickname() : null);
                    }

                    bean = this.loginInfo;
                    if (bean != null) {
                        iconUrl = bean.getUserVipLevel();
                    }

                    // A non-empty VIP level only switches the badge on; the image comes from
                    // PassportHelper.getVipLevelIconUrl(), not from the level string.
                    if (!StringUtils.isEmpty(iconUrl)) {
                        iconUrl = PassportHelper.getVipLevelIconUrl();
                        ImageView iv = this.vipLevelView;
                        if (iv != null) {
                            iv.setVisibility(View.VISIBLE);
                        }

                        SimpleDraweeView vipView = this.vipLevelView;
                        if (vipView != null) {
                            vipView.setImageURI(iconUrl);
                        }
                    } else {
                        // An empty or missing level hides the badge.
                        ImageView hiddenView = this.vipLevelView;
                        if (hiddenView != null) {
                            hiddenView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                this.updateViewVisibility(false);
                this.accountAdapter = new NoValidateUserAdapter(this.activity);
                RecyclerView recyclerView = this.switchAccountRecycler;
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
                }

                RecyclerView overScrollRecycler = this.switchAccountRecycler;
                if (overScrollRecycler != null) {
                    overScrollRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
                }

                RecyclerView adapterRecycler = this.switchAccountRecycler;
                if (adapterRecycler != null) {
                    adapterRecycler.setAdapter(this.accountAdapter);
                }

                NoValidateUserAdapter adapter = this.accountAdapter;
                if (adapter != null) {
                    List<PsdkLoginInfoBean> data = this.userList;
                    if (data != null) {
                        // With an empty list the adapter's accounts are left untouched; otherwise
                        // they are replaced wholesale and the adapter is told to redraw.
                        if (data.size() > 0) {
                            adapter.accounts.clear();
                            adapter.accounts.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                LoginStatistics.sendActPingbackWithCode("quick_login", "quick_login-more");
            }
        }

        // The trace pingback is sent even when inflation returned null.
        LoginStatistics.sendTracePingback("quick_login");
        View resultView = this.contentView;
        Intrinsics.areEqual(resultView, "createContentView(mContentView)");
        return resultView;
    }

    /**
     * Reads the last saved logout uid from the shared preferences store, then clears the saved
     * user info and sets the checked flag to "0" in the store that getSpName names for that uid.
     */
    public final void saveLogoutInfo() {
        String savedUid = PassportUtils.getStringValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
        PassportUtils.putStringValue("LOGOUT_USER_INFO_LAST_SAVE", "", PassportHelper.getSpName(savedUid));
        PassportUtils.putStringValue("LOGOUT_LAST_SAVE_CHECKED", "0", PassportHelper.getSpName(savedUid));
    }

    @Override
    public PCheckBox getProtocolCheckBox() {
        return this.cbProtocol;
    }

    /**
     * Returns the activity field as it is; other helpers here check it for null before use.
     */
    public static final LiteAccountActivity getLiteActivity(LiteNoValidateLoginFragment fragment) {
        return fragment.activity;
    }

    /**
     * Opens the full login flow from the host activity and does nothing when the activity field is
     * null.
     */
    public static final void startFullLogin(LiteNoValidateLoginFragment fragment) {
        LiteAccountActivity activity = fragment.activity;
        if (activity != null) {
            PassportLoginHelper.InstanceHolder.instance.startLogin(activity, true, false, false);
        }
    }

    /**
     * Only delegates to saveProtocolState on the given fragment.
     */
    public static final void goToNextPage(LiteNoValidateLoginFragment fragment) {
        fragment.saveProtocolState();
    }

    /**
     * Resolves the account, then logs in with its token. Example: with three saved accounts and
     * adapter.selectedIndex 1, loginInfo becomes adapter.accounts.get(1); with one account, the
     * value set in createView is kept. A missing token or id becomes an empty string.
     */
    public static final void loginWithSelectedUser(LiteNoValidateLoginFragment fragment) {
        List<PsdkLoginInfoBean> users = fragment.userList;
        // With no list, or a list that does not hold exactly one account, the selection comes from
        // the adapter; if the adapter is null, loginInfo keeps its previous value.
        if (!(users != null && users.size() == 1)) {
            NoValidateUserAdapter adapter = fragment.accountAdapter;
            if (adapter != null) {
                fragment.loginInfo = adapter.accounts.get(adapter.selectedIndex);
            }
        }

        PsdkLoginInfoBean info = fragment.loginInfo;
        String userId = "";
        String userToken;
        if (info == null || (userToken = info.getUserToken()) == null) {
            userToken = "";
        }

        PsdkLoginInfoBean current = fragment.loginInfo;
        if (current != null) {
            String currentId = current.getUserId();
            if (currentId != null) {
                userId = currentId;
            }
        }

        // Without a network only a toast is shown; no statistics, trace record or loading dialog
        // is touched.
        if (!share.util.ShareUtils.isNetworkAvailable(PassportApi.getAppContext())) {
            ToastUtils2.showToast(fragment.activity, PassportStrings.psdk_net_err);
        } else {
            LoginStatistics.startPlogin("NO_VERIFY", "pnoverify");
            TraceInfo record = TraceInfo.DEFAULT;
            Intrinsics.areEqual(record, "PBLoginRecord.getInstance()");
            // The user id is stored on the shared TraceInfo.DEFAULT record before the request
            // starts.
            record.ext = userId;
            LiteAccountActivity activity = fragment.activity;
            // The loading dialog is shown before the token login; NoVerifyFailureCallback gets the
            // fragment and the user id.
            activity.showLoading(activity.getString(PassportStrings.psdk_loading_login), true);
            AppHelperKt.loginWithToken(userToken, new NoVerifyFailureCallback(fragment, userId));
        }
    }

    /**
     * Toggles between the two layouts: true shows avatar and name and hides the account list,
     * false does the reverse; each view that was not found is skipped.
     */
    public final void updateViewVisibility(boolean isSingleLogin) {
        RecyclerView recyclerView = this.switchAccountRecycler;
        if (recyclerView != null) {
            recyclerView.setVisibility(isSingleLogin ? View.GONE : View.VISIBLE);
        }

        PDV iconLogo = this.ivIconLogo;
        if (iconLogo != null) {
            iconLogo.setVisibility(isSingleLogin ? View.VISIBLE : View.GONE);
        }

        PLL nameLayoutView = this.nameLayout;
        if (nameLayoutView != null) {
            nameLayoutView.setVisibility(isSingleLogin ? View.VISIBLE : View.GONE);
        }
    }
}
