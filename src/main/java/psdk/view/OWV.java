/*
 * Builds the panel of other login ways shown under a login page and handles what happens after one
 * is picked. initView takes the remote third-party login list, or a built-in fallback when it is
 * empty, and splits the chosen items into ViewPager pages of at most four with a row of page dots.
 * It also registers a local receiver that closes the activity after a login. onClick reads an
 * Integer view tag and turns it into a pingback plus navigation, an SDK login through
 * ThirdLoginPresenter, or a web fallback steered by ThirdLoginStrategy. The LoginView callbacks
 * then finish the flow: onProgress starts a MultiAccountManager, whose result comes back through
 * onAccountList and then onAccountLogin. release must be called to drop the receiver and the
 * Xiaomi handler's pending messages.
 */
package psdk.view;

import app.passport.login2.UserSession;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;

import app.passport.lite.ui.login.page.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.LoginPageType;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.ui.BaseLoginActivity;
import app.login.ui.NavActivity;
import app.login.third.ThirdLoginPresenter;

import callback.login.QqWebCallback;
import callback.login.WeiboWebCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import passport.runtime.PassportApi;
import app.passport.login2.LoginManager;
import account.login.flow.LoginState;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.passport.bridge.PassportUtil;
import app.passport.bridge.login.LoginView;
import app.passport.helper.PassportHelper;
import account.common.ToastUtils2;
import passport.runtime.PassportUtils;
import passport.session.CustomerServiceHandler;
import account.multi.AccountListener;
import account.multi.MultiAccountCallback;
import account.multi.MultiAccountManager;
import account.multi.MultiAccountResult;
import account.social.SocialAccount;
import account.verify2.SecondVerifyHandler;
import account.login.ui.AlphaPageChangeListener;
import account.login.ui.LoginWayPagerAdapter;
import account.login.ui.MobileLoginFragment;
import account.login.ui.PwdLoginUI;
import account.login.ui.QrLoginFragment;
import account.login.ui.ResnsLoginFragment;
import account.login.ui.SmsLoginFragment;
import account.login.ui.SmsLoginFragment2;
import account.login.callback.MobileLoginHelper;
import passport.multiaccount.MultiAccountDialog;
import passport.multiaccount.MultiAccountHandler;
import passport.xiaomi.XiaomiLoginHandler;

/**
 * Acts as its own click listener for the pager items and as the LoginView and MultiAccountCallback
 * that the presenter and the multi-account manager report back to, so the login result always
 * returns to this view.
 */
public class OWV extends RelativeLayout implements LoginView, View.OnClickListener, MultiAccountCallback {
    public ViewPager viewPager;
    /**
     * Maps each page index to the items shown on that page, at most four each. It is filled once
     * in initView and handed to LoginWayPagerAdapter.
     */
    public SparseArray<List<LoginWayItem>> pageItems;
    /**
     * Holds one dot per page when there are two or more pages. It stays empty for a single page,
     * because the placeholder view is not added to it, and it is never created when there are no
     * pages.
     */
    public List<View> pointViews;
    /**
     * Name of the login page that hosts this panel, read from LoginState.lastPage. onClick uses it
     * to choose between a toast and a pingback, and getRpage maps it to a statistics page name.
     */
    public String currentPage = "";
    /**
     * Number of ViewPager pages: the item count divided by four, rounded up, and 0 when no item
     * was added.
     */
    public int pageCount = 0;
    /**
     * Host activity. Every navigation step casts it to NavActivity, so the host must be a
     * NavActivity for those branches to work.
     */
    public BaseLoginActivity activity;
    /**
     * Host login fragment. getCheckboxView looks in it for the protocol checkbox, so without
     * setFragment the agreement check in isProtocolAccepted is skipped and passes.
     */
    public Fragment fragment;
    /**
     * Created on each Xiaomi click and kept only so release can clear its queued callbacks.
     */
    public XiaomiLoginHandler handler;
    /**
     * MultiAccountManager created in onProgress. It is passed to the dialog and to
     * MultiAccountHandler as the account switcher.
     */
    public AccountListener accountLoader;
    public ThirdLoginPresenter presenter;
    public MultiAccountDialog multiAccountDialog;
    /**
     * Assigned only in onAccountList after a successful result. onAccountLogin depends on it being
     * set by then.
     */
    public MultiAccountHandler multiAccountHelper;
    /**
     * Set through setFromConLoginVerify. When true, onProgress sends the extra session-login
     * pingbacks for types 29 and 4.
     */
    public boolean fromConLoginVerify;

    public OWV(Context context) {
        super(context);
        initView(context);
    }

    public OWV(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Throws a NullPointerException through throw null when the passport config has no appHelper,
     * and returns true otherwise. The callers here ignore the return value and use it only as that
     * check.
     */
    public static boolean checkContext(Context context) {
        if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
            throw null;
        }
        return true;
    }

    /**
     * Throws when LoginState.SingletonHolder.instance is null. Otherwise it closes the activity only when the
     * current login state asks for it.
     */
    public static void finishIfNeeded(Activity activity) {
        if (LoginState.SingletonHolder.instance == null) {
            throw null;
        }
        if (LoginState.SingletonHolder.instance.needFinish) {
            activity.finish();
        }
    }

    /**
     * Runs from both constructors. It inflates the layout, fixes currentPage and the host
     * activity, builds the item list, pages it into the adapter, creates the dots and, when not
     * logged in, registers the login-success receiver. LoginState must already exist, or it throws
     * before anything else is set.
     */
    public final void initView(Context context) {
        inflate(context, LayoutRes.psdk_other_login_way, this);
        if (LoginState.SingletonHolder.instance == null) {
            throw null;
        }
        currentPage = LoginState.SingletonHolder.instance.lastPage;
        viewPager = (ViewPager) findViewById(ViewIds.vp_content);
        // A context that is not a BaseLoginActivity is cast to NavActivity, so any other context
        // type makes this line throw ClassCastException.
        activity = (BaseLoginActivity) (context instanceof BaseLoginActivity ? context : (NavActivity) context);
        presenter = new ThirdLoginPresenter(this);

        List<LoginWayItem> allItems = new ArrayList<>();
        String thirdLoginMsg = PassportHelper.getThirdLoginMsg();
        // With no third-login config string, the fallback list is phone, WeChat when
        // canShowWxLogin allows it, QQ when isQQLoginAvailable holds, then password login.
        if (StringUtils.isEmpty(thirdLoginMsg)) {
            // 未拉取到，走兜底
            FingerLoginHelper.prepareFingerLogin((Context) activity);
            addPhoneItem(allItems);
            addWechatItem(allItems);
            if (isQQLoginAvailable()) {
                allItems.add(new LoginWayItem(1, PassportStrings.psdk_sns_title_qq, DrawableRes.psdk_share_login_qq));
            }
            allItems.add(new LoginWayItem(13, PassportStrings.psdk_title_my_account_pwd_login, DrawableRes.psdk_share_login_pwd));
            if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
                throw null;
            }
            if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
                throw null;
            }
            if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
                throw null;
            }
        } else {
            // 获取到新配置列表
            FingerLoginHelper.prepareFingerLogin((Context) activity);
            // With a config string, phone and password are always added. WeChat and QQ are added
            // only when the string contains "wechat" or "qq" and the matching availability check
            // also passes. Matching is a plain substring search, not a parsed list.
            addPhoneItem(allItems);
            if (thirdLoginMsg.contains("wechat")) {
                addWechatItem(allItems);
            }
            if (thirdLoginMsg.contains("qq") && isQQLoginAvailable()) {
                allItems.add(new LoginWayItem(1, PassportStrings.psdk_sns_title_qq, DrawableRes.psdk_share_login_qq));
            }
            allItems.add(new LoginWayItem(13, PassportStrings.psdk_title_my_account_pwd_login, DrawableRes.psdk_share_login_pwd));
            if (thirdLoginMsg.contains("weibo") && ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
                throw null;
            }
            if (thirdLoginMsg.contains("baidu") && ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
                throw null;
            }
            if (thirdLoginMsg.contains("xiaomi") && ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
                throw null;
            }
        }

        // 计算总页数
        if (allItems.size() > 0) {
            // Rounds up to whole pages of four. For example, 3 items give 3 / 4 + 1 = 1 page, 4
            // items give 4 / 4 = 1 page, and 6 items give 6 / 4 + 1 = 2 pages.
            pageCount = allItems.size() % 4 == 0 ? allItems.size() / 4 : allItems.size() / 4 + 1;
        }
        // 创建各子页面内容
        pageItems = new SparseArray<>();
        for (int type = 0; type < pageCount; type++) {
            if (allItems.size() > 0) {
                // step is the exclusive end index of this page when it is full. For 6 items, page
                // 0 has step 4, which is less than 6, so it takes items 0 to 3. Page 1 has step 8,
                // so it takes the tail instead.
                int step = (type + 1) * 4;
                // 每页最多显示4个选项。多的话，除了最后一页都显示4个，最后一页显示剩余项个数
                List<LoginWayItem> items = step < allItems.size() ? new ArrayList<>(allItems.subList(type * 4, step))
                        : new ArrayList<>(allItems.subList(type * 4, allItems.size() - 1));
                // On the last page the sublist above stops one short of the end, and this line
                // appends the final item. For 6 items, page 1 gets subList(4, 5) plus item 5, so
                // every item appears exactly once.
                if (step >= allItems.size()) {
                    items.add(allItems.get(allItems.size() - 1));
                }
                pageItems.put(type, items);
            } else {
                pageItems.put(0, new ArrayList<LoginWayItem>(0));
            }
        }
        // 设置各子页面数据
        LoginWayPagerAdapter adapter = new LoginWayPagerAdapter(context, pageItems, this);
        // The adapter receives this view as its click listener, which is how taps on items reach
        // onClick.
        viewPager.setAdapter(adapter);

        LinearLayout llPoint = (LinearLayout) findViewById(ViewIds.ll_point);
        llPoint.removeAllViews();
        // With no pages the dot row is hidden, and pointViews stays null when it reaches
        // AlphaPageChangeListener below.
        if (pageCount == 0) {
            llPoint.setVisibility(View.GONE);
        } else {
            // 创建各子页面底部的圆点
            pointViews = new ArrayList<>(pageCount);
            // A single page gets one invisible 14 by 14 view, so the row keeps its height without
            // showing a lone dot.
            if (pageCount == 1) {
                View view = new View(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(14, 14);
                view.setLayoutParams(layoutParams);
                view.setVisibility(View.INVISIBLE);
                llPoint.addView(view);
            } else {
                for (int i = 0; i < pageCount; i++) {
                    View view = new View(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(14, 14);
                    // The first dot starts fully opaque, and the others start at 0.3 alpha with a
                    // 16 px gap. AlphaPageChangeListener receives the same views for the page
                    // changes.
                    if (i != 0) {
                        layoutParams.leftMargin = 16;
                        view.setAlpha(0.3f);
                    }
                    view.setLayoutParams(layoutParams);
                    view.setBackgroundResource(DrawableRes.psdk_shape_other_login_way_point);
                    llPoint.addView(view);
                    pointViews.add(view);
                }
            }
        }

        AlphaPageChangeListener alphaListener = new AlphaPageChangeListener(pointViews);
        viewPager.addOnPageChangeListener(alphaListener);

        // 若未登录，监听登录成功广播
        if (!PassportApi.isLoggedIn()) {
            // The receiver holds the activity only weakly. It is unregistered in release, which
            // has to run before the view goes away.
            loginSuccessReceiver = new LoginSuccessReceiver(activity);
            LocalBroadcastManager.getInstance(activity).registerReceiver(loginSuccessReceiver, new IntentFilter("BRORDCAST_ZALVOFEN_LOGIN_SUCCESS"));
        }
    }

    /**
     * Throws through throw null when appHelper is missing. Otherwise it always adds the type 11
     * item, whatever the two MobileLoginHelper calls report.
     */
    public final void addPhoneItem(List<LoginWayItem> allItems) {
        if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
            throw null;
        }
        MobileLoginHelper.isMobileSdkEnable(activity);
        MobileLoginHelper.isPrefetchAvailable();
        allItems.add(new LoginWayItem(11, PassportStrings.psdk_once_login, DrawableRes.psdk_share_login_phone));
    }

    public final void addWechatItem(List<LoginWayItem> allItems) {
        // Adds the type 0 item only when FingerLoginHelper allows WeChat login for this activity.
        if (FingerLoginHelper.canShowWxLogin((Context) activity, false)) {
            allItems.add(new LoginWayItem(0, PassportStrings.psdk_sns_title_weixin, DrawableRes.psdk_share_login_wx));
        }
    }

    public boolean isQQLoginAvailable() {
        if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
            throw null;
        }
        // Java precedence groups this as (SDK login allowed and QQ installed) or web login
        // allowed, so web login alone is enough to show the QQ item.
        return ThirdLoginStrategy.showQQSdkLogin() && ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.isQqInstalled(activity)
                || ThirdLoginStrategy.showQQWebLogin();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only checks that presenter and appHelper are present. Each missing one leads to throw null,
     * and no result data is passed anywhere.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter == null) {
            throw null;
        }
        if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
            throw null;
        }
    }

    @Override
    public void onClick(View view) {
        // A tag that is not an Integer becomes -1, which matches no case, so the click does
        // nothing beyond the reset on the next line.
        int type = view.getTag() instanceof Integer ? (Integer) view.getTag() : -1;
        // Clears the stored re-SNS login type on every click before the branch runs, including
        // clicks that later stop at the agreement check.
        PassportHelper.setReSnsLoginType("");
        switch (type) {
            case 0:
                // The third-party branches stop here when the agreement is not accepted, and
                // isProtocolAccepted has already shown the reminder toast.
                if (!isProtocolAccepted()) {
                    return;
                }
                // On the LoginByMobileUI page a typed toast replaces the pingback. The same rule
                // is used for types 1, 11 and 13.
                if ("LoginByMobileUI".equals(currentPage)) {
                    ToastUtils2.showToastType(3);
                } else {
                    LoginStatistics.sendPassportPingback("ol_go_wx", getRpage());
                }
                // Type 0 hands the login to ThirdLoginPresenter by binding the activity. The
                // outcome arrives later through the LoginView callbacks.
                presenter.bindActivity(activity);
                break;
            case 1:
                if (!isProtocolAccepted()) {
                    return;
                }
                if ("LoginByMobileUI".equals(currentPage)) {
                    ToastUtils2.showToastType(4);
                } else {
                    LoginStatistics.sendPassportPingback("ol_go_qq", getRpage());
                }
                loginWithQQ((Activity) activity);
                break;
            case 3:
                if (!isProtocolAccepted()) {
                    return;
                }
                LoginStatistics.sendPassportPingback("ol_go_wb", getRpage());
                loginWithWbSdk(activity);
                break;
            case 4:
                if (!isProtocolAccepted()) {
                    return;
                }
                LoginStatistics.sendPassportPingback("ol_go_xm", getRpage());
                handler = new XiaomiLoginHandler(activity);
                handler.startXiaomiLogin();
                break;
            case 5: {
                if (!isProtocolAccepted()) {
                    return;
                }
                LoginStatistics.sendPassportPingback("ol_go_bd", getRpage());
                // Type 5 needs no strategy check and goes straight to the SNS login page with
                // platformId 1.
                NavActivity navActivity = (NavActivity) activity;
                SocialAccount socialAccount = new SocialAccount();
                socialAccount.platformId = 1;
                LoginPageType pageType = LoginPageType.SNSLOGIN;
                navActivity.navigateWithData(16, socialAccount);
                break;
            }
            case 6:
            case 8:
                if (!isProtocolAccepted()) {
                    return;
                }
                // Types 6 and 8 share startSnsLogin, which sends each type's own pingback and
                // platformId.
                startSnsLogin(activity, type);
                break;
            // Mail login, like SMS, quick login and fingerprint login, does not check the
            // agreement before navigating.
            case 10: {
                LoginStatistics.sendPassportPingback("psprt_go2mil", getRpage());
                NavActivity navActivity = (NavActivity) activity;
                LoginPageType pageType = LoginPageType.LOGIN_MAIL;
                navActivity.navigateWithDataClearing(2, false, null);
                break;
            }
            case 11: {
                if ("LoginByMobileUI".equals(currentPage)) {
                    ToastUtils2.showToastType(2);
                } else {
                    LoginStatistics.sendPassportPingback("psprt_go2sl", getRpage());
                }
                NavActivity navActivity = (NavActivity) activity;
                LoginPageType pageType = LoginPageType.LOGIN_SMS;
                navActivity.navigateWithDataClearing(1, false, null);
                break;
            }
            case 12: {
                if (!isProtocolAccepted()) {
                    return;
                }
                LoginStatistics.sendPassportPingback("psprt_go2qr", getRpage());
                // Marks the QR page as opened from this panel before navigating to it.
                LoginState.SingletonHolder.instance.qrLoginSource = "qr_login";
                NavActivity navActivity = (NavActivity) activity;
                LoginPageType pageType = LoginPageType.LOGIN_QR_CODE;
                navActivity.navigateWithDataClearing(6, false, null);
                break;
            }
            case 13: {
                if ("LoginByMobileUI".equals(currentPage)) {
                    ToastUtils2.showToastType(5);
                } else {
                    LoginStatistics.sendPassportPingback("psprt_go2al", getRpage());
                }
                NavActivity navActivity = (NavActivity) activity;
                // From the LoginByResmsUI page the password item opens the LOGIN_REPWD page (3),
                // and from any other page it opens LOGIN_PHONE (0).
                if ("LoginByResmsUI".equals(currentPage)) {
                    LoginPageType pageType = LoginPageType.LOGIN_REPWD;
                    navActivity.navigateWithDataClearing(3, false, null);
                } else {
                    LoginPageType pageType = LoginPageType.LOGIN_PHONE;
                    navActivity.navigateWithDataClearing(0, false, null);
                }
                break;
            }
            case 15: {
                // Records login action 1 before the quick mobile login page opens. This is the
                // only branch that sends a pingback under the fixed page name psprt_qkln instead
                // of getRpage.
                ToastUtils2.setLoginAction(1);
                LoginStatistics.sendPassportPingback("psprt_qkln_btn", "psprt_qkln");
                NavActivity navActivity = (NavActivity) activity;
                LoginPageType pageType = LoginPageType.LOGIN_MOBILE;
                navActivity.navigateWithDataClearing(7, false, null);
                break;
            }
            case 16:
                // 启动指纹登录
                FingerLoginHelper.startFingerLogin(activity, true, false);
                break;
            default:
        }
    }

    /**
     * Returns false without an activity. It returns true when the host fragment has no known
     * protocol checkbox. Otherwise the result is decided by LoginState.isAgreementChecked, not by
     * reading the checkbox.
     */
    public final boolean isProtocolAccepted() {
        PCheckBox checkboxView = getCheckboxView();
        if (activity == null) {
            return false;
        }
        if (checkboxView == null) {
            return true;
        }
        if (!LoginState.SingletonHolder.instance.isAgreementChecked) {
            // The checkbox is passed in only as the anchor for the toast.
            ToastUtils2.showToast(activity, checkboxView, PassportStrings.psdk_not_select_protocol_info);
            return false;
        }
        return true;
    }

    /**
     * Chooses the platformId and pingback for the type and always ends on the SNS login page (16).
     * An unknown type still navigates, carrying a SocialAccount whose platformId was never set.
     * For example, type 1 from loginWithQQWeb sends "ol_go_QQ" and platformId 4.
     */
    public final void startSnsLogin(Activity activity, int type) {
        SocialAccount socialAccount = new SocialAccount();
        switch (type) {
            case 1: {
                LoginStatistics.sendPassportPingback("ol_go_QQ", getRpage());
                SocialAccount.Platform platform = SocialAccount.Platform.QZONE;
                socialAccount.platformId = 4;
                break;
            }
            case 3: {
                SocialAccount.Platform platform = SocialAccount.Platform.SINA;
                socialAccount.platformId = 2;
                break;
            }
            case 4:
                socialAccount.platformId = 30;
                break;
            case 6:
                LoginStatistics.sendPassportPingback("ol_go_zfb", getRpage());
                socialAccount.platformId = 5;
                break;
            case 8:
                LoginStatistics.sendPassportPingback("ol_go_gg", getRpage());
                socialAccount.platformId = 32;
                break;
            default:
                break;
        }
        NavActivity navActivity = (NavActivity) activity;
        LoginPageType pageType = LoginPageType.SNSLOGIN;
        navActivity.navigateWithData(16, socialAccount);
    }

    /**
     * With SDK login allowed, a strategy action of 1 (toast) or 2 (dialog) blocks the login.
     * Otherwise an installed QQ uses the presenter SDK login, and a missing QQ falls back to web
     * login when that is allowed. With SDK login not allowed, only web login is tried.
     */
    public void loginWithQQ(Activity activity) {
        LoginStatistics.logMessage("OWV", "do doQQLogin");
        if (ThirdLoginStrategy.showQQSdkLogin()) {
            String msg = activity.getString(PassportStrings.psdk_qqsdk_cant_login);
            // Guards LoginState, but the strategy on the next line is read from UserSession.
            if (LoginState.SingletonHolder.instance == null) {
                throw null;
            }
            ThirdLoginStrategy.Strategy qqSdk = UserSession.InstanceHolder.instance.thirdLoginStrategy.qqSdk;
            boolean canLogin = true;
            if (qqSdk != null) {
                // A non-empty server message replaces the default cannot-log-in text for both the
                // toast and the dialog.
                if (!TextUtils.isEmpty(qqSdk.msg)) {
                    msg = qqSdk.msg;
                }
                switch (qqSdk.action) {
                    case 1:
                        ToastUtils2.show((Context) activity, msg);
                        canLogin = false;
                        break;
                    case 2:
                        PassportHelper.showSignInFailedDialog(activity, msg, null);
                        canLogin = false;
                        break;
                    default:
                }
            }
            if (canLogin) {
                if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.isQqInstalled(activity)) {
                    LoginStatistics.logMessage("OWV", "do QQSDK login");
                    // Only the SDK path calls verifyBegin here. The web path reports its outcome
                    // through navigation instead.
                    presenter.startLogin((Context) activity);
                    LoginStatistics.verifyBegin(getRpage());
                } else if (ThirdLoginStrategy.showQQWebLogin()) {
                    loginWithQQWeb(activity);
                }
            }
        } else if (ThirdLoginStrategy.showQQWebLogin()) {
            loginWithQQWeb(activity);
        }
    }

    /**
     * Checks the QQ web strategy before opening the web SNS login. Action 1 shows a toast and may
     * close the activity through finishIfNeeded, action 2 shows a dialog with QqWebCallback, and
     * any other action or a missing strategy goes on to startSnsLogin with type 1.
     */
    public final void loginWithQQWeb(Activity activity) {
        activity.getString(PassportStrings.psdk_qqweb_login_tips);
        String qqSdkNotLogin = activity.getString(PassportStrings.psdk_qqsdk_cant_login);
        activity.getString(PassportStrings.psdk_login_shareplugin_not_installed_tips);
        activity.getString(PassportStrings.psdk_qqweb_login_qq_not_installed_tips);
        if (LoginState.SingletonHolder.instance == null) {
            throw null;
        }
        ThirdLoginStrategy.Strategy qqweb = UserSession.InstanceHolder.instance.thirdLoginStrategy.qqWeb;
        checkContext((Context) activity);
        boolean isQQInstalls;
        // Package lookup stands in for an install check, and NameNotFoundException simply means
        // not installed.
        try {
            isQQInstalls = activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 64) != null;
        } catch (PackageManager.NameNotFoundException e) {
            isQQInstalls = false;
        }
        boolean isCompletedQQ = true;
        if (qqweb != null) {
            // When QQ is installed the default cannot-log-in text is shown, and otherwise the
            // strategy's msg1 is used. An empty choice falls back to the default, so the toast or
            // dialog never shows blank text.
            String msg = isQQInstalls ? qqSdkNotLogin : qqweb.msg1;
            if (TextUtils.isEmpty(msg)) {
                msg = qqSdkNotLogin;
            }
            switch (qqweb.action) {
                case 1:
                    ToastUtils2.show((Context) activity, msg);
                    finishIfNeeded(activity);
                    isCompletedQQ = false;
                    break;
                case 2:
                    QqWebCallback callBack = new QqWebCallback(activity);
                    PassportHelper.showSignInFailedDialog(activity, msg, callBack);
                    isCompletedQQ = false;
                    break;
                default:
            }
        }
        if (isCompletedQQ) {
            startSnsLogin(activity, 1);
            LoginStatistics.logMessage("OWV", "do QQWeb login");
        }
    }

    /**
     * Goes to web login at once when StringUtils.isNotAvailable reports the activity unusable.
     * When SDK login is allowed, an installed Weibo goes through the strategy check and
     * presenter.attachContext, and a missing Weibo goes to web login. When SDK login is not
     * allowed, web login runs only if its own strategy allows it.
     */
    public void loginWithWbSdk(BaseLoginActivity activity) {
        if (StringUtils.isNotAvailable(activity)) {
            loginWithWeiboWeb(activity);
            return;
        }
        if (ThirdLoginStrategy.showWbSdkSdkLogin()) {
            if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.isWeiboInstalled(activity)) {
                String msg = activity.getString(PassportStrings.psdk_wbsdk_cant_login);
                if (LoginState.SingletonHolder.instance == null) {
                    throw null;
                }
                ThirdLoginStrategy.Strategy wbSdk = UserSession.InstanceHolder.instance.thirdLoginStrategy.wbSdk;
                boolean isInstalled = true;
                if (wbSdk != null) {
                    if (!TextUtils.isEmpty(wbSdk.msg)) {
                        msg = wbSdk.msg;
                    }
                    switch (wbSdk.action) {
                        case 1:
                            ToastUtils2.show((Context) activity, msg);
                            // isInstalled really means the strategy did not block the login. It is
                            // set false when a toast or dialog was shown instead.
                            isInstalled = false;
                            break;
                        case 2:
                            PassportHelper.showSignInFailedDialog(activity, msg, null);
                            isInstalled = false;
                            break;
                        default:
                    }
                }
                if (isInstalled) {
                    presenter.attachContext((Context) activity);
                }
            } else {
                loginWithWeiboWeb(activity);
            }
        } else if (ThirdLoginStrategy.showWbWebLogin()) {
            loginWithWeiboWeb(activity);
        }
    }

    /**
     * Mirrors loginWithQQWeb for Weibo. The strategy can block with a toast (action 1, which may
     * also close the activity) or a dialog with WeiboWebCallback (action 2). Otherwise
     * startSnsLogin with type 3 opens the SNS page with platformId 2.
     */
    public final void loginWithWeiboWeb(Activity activity) {
        String wbLogin = activity.getString(PassportStrings.psdk_wbsdk_cant_login);
        activity.getString(PassportStrings.psdk_login_shareplugin_not_installed_tips);
        activity.getString(PassportStrings.psdk_wbweb_login_wb_not_installed_tips);
        if (LoginState.SingletonHolder.instance == null) {
            throw null;
        }
        ThirdLoginStrategy.Strategy wbWeb = UserSession.InstanceHolder.instance.thirdLoginStrategy.wbWeb;
        checkContext((Context) activity);
        boolean isWeiboInstalled;
        try {
            isWeiboInstalled = activity.getPackageManager().getPackageInfo("com.sina.weibo", 64) != null;
        } catch (PackageManager.NameNotFoundException e) {
            isWeiboInstalled = false;
        }

        boolean isCompletedWeibo = true;
        if (wbWeb != null) {
            String msg = isWeiboInstalled ? wbLogin : wbWeb.msg1;
            if (TextUtils.isEmpty(msg)) {
                msg = wbLogin;
            }
            switch (wbWeb.action) {
                case 1:
                    // The toast uses the application context, unlike the QQ path, which uses the
                    // activity itself.
                    ToastUtils2.show(activity.getApplicationContext(), msg);
                    finishIfNeeded(activity);
                    isCompletedWeibo = false;
                    break;
                case 2:
                    WeiboWebCallback callBack = new WeiboWebCallback(activity);
                    PassportHelper.showSignInFailedDialog(activity, msg, callBack);
                    isCompletedWeibo = false;
                    break;
                default:
            }
        }
        if (isCompletedWeibo) {
            startSnsLogin(activity, 3);
        }
    }

    @Override
    public void onSuccess() {
        activity.dismissLoading();
    }

    @Override
    public void onCancel() {
        // Shows the login loading indicator, which a later onSuccess, onError or multi-account
        // result dismisses.
        activity.showLoading(activity.getString(PassportStrings.psdk_loading_login), true);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onError(int loginType, String code, String message) {
        activity.dismissLoading();
        if (loginType == 29 || loginType == 4 || loginType == 2) { // 微信、qq、微博都需要
            Intent intent = new Intent("BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM");
            intent.putExtra("KEY_LOGIN_TYPE", String.valueOf(loginType));
            LocalBroadcastManager.getInstance(PassportApi.getAppContext()).sendBroadcast(intent);
        }
        TraceInfo traceInfo = TraceInfo.DEFAULT;
        if (loginType == 4 && "登录取消".equals(code)) {
            traceInfo.recordAction("qq_auth_cancel", "qq_auth_cancel", "loginType_" + loginType);
            LoginStatistics.loginCancel("OwvOnThirdLoginCancel");
        } else {
            traceInfo.recordAction(code, message, "loginType_" + loginType);
            LoginStatistics.loginFail("OwvOnThirdLoginFailed");
        }
        if (loginType == 28 && ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
            throw null;
        }
        if ("P00950".equals(code) || "P00951".equals(code)) {
            SecondVerifyHandler handler = new SecondVerifyHandler(activity);
            handler.handleVerifyCodeWithCallback(code, message, null);
        } else {
            String errorMsg = StringUtils.isEmpty(message)
                    ? activity.getString(PassportStrings.psdk_sns_login_fail, activity.getString(passport.login.helper.PassportHelper.getSnsTitleRes(loginType)))
                    : message;
            ToastUtils2.show((Context) activity, errorMsg);
            // During polling on a PhoneAccountActivity host, its third-party buttons are reset
            // after the failure toast.
            if (LoginState.SingletonHolder.instance.isPolling
                    && activity instanceof PhoneAccountActivity) {
                ((PhoneAccountActivity) activity).handleThirdPartyButton(false, true);
            }
        }
    }

    @Override
    public void onAccountList(MultiAccountResult result) {
        if (!StringUtils.isActivityAlive(activity)) {
            return;
        }
        activity.dismissLoading();
        if (result != null && result.success) {
            // 用户有账号并且获取账号列表成功，显示多账号列表
            multiAccountDialog = new MultiAccountDialog();
            multiAccountDialog.dismissListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 用户点击取消
                    FingerLoginHelper.finishWithResult(activity, false);
                    if (activity != null) {
                        activity.setResult(1000);
                        activity.finish();
                    }
                }
            };
            multiAccountDialog.accountSwitcher = accountLoader;
            multiAccountDialog.accountData = result;
            multiAccountDialog.show(activity.getSupportFragmentManager(), "multiAccount");
            multiAccountHelper = new MultiAccountHandler(activity, accountLoader, getRpage());
        } else {
            // 未获取到账号信息，直接关闭界面
            FingerLoginHelper.finishWithResult(activity, false);
            if (activity != null) {
                activity.setResult(1000);
                activity.finish();
            }
        }
    }

    @Override
    public void onAccountLogin(String token, String mobile, String areaCode) {
        // Passes the chosen account to the helper created in onAccountList. It relies on that
        // method having run with a successful result first.
        multiAccountHelper.onSwitchReturn(token, mobile, areaCode);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onProgress(int snsLoginType) {
        // 记录当前的 sns 登录方式
        LoginManager.getInstance().snsLoginType = snsLoginType;
        PassportUtils.putIntValue("SNS_LOGIN_TYPE", snsLoginType, "com.iqiyi.passportsdk.SharedPreferences");
        FingerLoginHelper.setLastLoginWay(String.valueOf(snsLoginType));

        if (fromConLoginVerify) {
            // 微信、qq 会话登录
            if (snsLoginType == 29) {
                LoginStatistics.sendTracePingback("viplgctrl_wxsuc");
            } else if (snsLoginType == 4) {
                LoginStatistics.sendTracePingback("viplgctrl_qqsuc");
            }
        }
        if (snsLoginType == 22) { // 华为第三方登录
            LoginStatistics.sendTracePingback("mba3rdlgnok_hw");
        } else if (snsLoginType == 28) {// FB第三方登录
            LoginStatistics.sendTracePingback("mba3rdlgnok_fb");
        } else if (snsLoginType == 2) { // wb第三方登录
            LoginStatistics.sendTracePingback("mba3rdlgnok_wb");
        }
        LoginStatistics.sendTracePingback(getRpage());
        ToastUtils2.show((Context) activity, activity.getString(PassportStrings.psdk_sns_login_success, activity.getString(passport.login.helper.PassportHelper.getSnsTitleRes(snsLoginType))));

        // When the privacy level is not 1 and the account is bound, the flow goes to the
        // BIND_PHONE_NUMBER page (19) with clearing set. Otherwise loading is shown, and
        // MultiAccountManager reports back to this view through onAccountList.
        if (PassportUtil.getPrivacyLevel() != 1 && passport.login.helper.PassportHelper.isBoundAccount()) {
            NavActivity navActivity = (NavActivity) activity;
            LoginPageType pageType = LoginPageType.BIND_PHONE_NUMBER;
            navActivity.navigateWithDataClearing(19, true, null);
        } else {
            activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
            MultiAccountManager multiAccountManager = new MultiAccountManager(this);
            accountLoader = multiAccountManager;
            multiAccountManager.checkMultiAccount();
        }
    }

    @Override
    public void onBound(String mobile, String uid) {
        activity.dismissLoading();
        // Shows the failed dialog with the uid argument. The mobile argument is not used.
        PassportHelper.showFailedDialog(activity, uid, null);
    }

    @Override
    public void onVerified(String code, String message) {
        activity.dismissLoading();
        // Leaves it to the activity to either retry or close after verification.
        activity.retryOrFinish();
    }

    @Override
    public void onCodeSent(String mobile) {
        activity.dismissLoading();
        passport.login.helper.PassportHelper.showLoginProtectDialog(activity, getRpage());
    }

    @Override
    public void onRetry() {
        activity.dismissLoading();
        NavActivity navActivity = (NavActivity) activity;
        LoginPageType pageType = LoginPageType.VERIFY_DEVICE_H5;
        // Opens the device verification web page (13) with no extra data.
        navActivity.navigateWithData(13, (Object) null);
    }

    @Override
    public void onSkip() {
        passport.login.helper.PassportHelper.showNewDeviceDialog(activity, getRpage());
    }

    @Override
    public void onFinish() {
        // Marks verification as pending and turns auto login off in LoginState before opening the
        // phone verification entrance (36). The later page can then see why it was opened.
        activity.dismissLoading();
        if (LoginState.SingletonHolder.instance == null) {
            throw null;
        }
        LoginState.SingletonHolder.instance.verifyPending = true;
        if (LoginState.SingletonHolder.instance == null) {
            throw null;
        }
        LoginState.SingletonHolder.instance.autoLogin = false;
        NavActivity navActivity = (NavActivity) activity;
        LoginPageType pageType = LoginPageType.VERIFICATION_PHONE_ENTRANCE;
        navActivity.navigateTo(36);
    }

    /**
     * 获取当前页面对应的 rpage
     */
    private String getRpage() {
        // Normalises an empty page name so the string switch falls through to "other_loginpanel".
        if (StringUtils.isEmpty(currentPage)) {
            currentPage = "";
        }
        switch (currentPage) {
            case "LoginBySMSUI":
                return "sms_login";
            case "LoginByPhoneUI":
                return "account_login";
            case "LoginByResmsUI":
                return "re_sms_login";
            case "LoginByQRCodeUI":
                // The QR page reports "qr_login_ok" while LoginState says a scan is in progress,
                // and "qr_login" otherwise.
                return LoginState.SingletonHolder.instance.isScanning ? "qr_login_ok" : "qr_login";
            default:
                return "other_loginpanel";
        }
    }

    /**
     * Returns the protocol checkbox of the known login fragments. Any other fragment, or none,
     * gives null, which isProtocolAccepted treats as nothing to check.
     */
    private PCheckBox getCheckboxView() {
        if (fragment instanceof PwdLoginUI) {
            return ((PwdLoginUI) fragment).protocolBox;
        } else if (fragment instanceof SmsLoginFragment2) {
            return ((SmsLoginFragment2) fragment).protocolCheckBox;
        } else if (fragment instanceof SmsLoginFragment) {
            return ((SmsLoginFragment) fragment).protocolCheckBox;
        } else if (fragment instanceof ResnsLoginFragment) {
            return ((ResnsLoginFragment) fragment).protocolCheckBox;
        } else if (fragment instanceof MobileLoginFragment) {
            return ((MobileLoginFragment) fragment).protocolCheckBox;
        } else if (fragment instanceof QrLoginFragment) {
            return ((QrLoginFragment) fragment).protocolCheckBox;
        }
        return null;
    }

    /**
     * Undoes the side effects of initView and the Xiaomi click. Each step is guarded because the
     * handler exists only after a Xiaomi click and the receiver only when the user was logged out
     * at creation.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (loginSuccessReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(loginSuccessReceiver);
        }
    }

    public void setFromConLoginVerify(boolean fromConLoginVerify) {
        this.fromConLoginVerify = fromConLoginVerify;
    }

    /**
     * Listens for the login-success broadcast registered in initView. It keeps the activity in a
     * WeakReference, so a registered receiver does not hold a destroyed activity.
     */
    public static class LoginSuccessReceiver extends BroadcastReceiver {
        public WeakReference<Activity> activityRef;

        public LoginSuccessReceiver(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes only if the activity still exists and PassportApi confirms the login.
            if (activityRef.get() != null && PassportApi.isLoggedIn()) {
                activityRef.get().finish();
            }
        }
    }

    public LoginSuccessReceiver loginSuccessReceiver;

    /**
     * One login option: type is the code matched by the cases in onClick, and titleRes and iconRes
     * are the text and icon resources for its entry.
     */
    public class LoginWayItem {
        public int type;
        public int titleRes;
        public int iconRes;

        public LoginWayItem(int type, int titleRes, int iconRes) {
            this.type = type;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

}
