/*
 * Shows the login entries as pages of icons with a dot indicator, and turns a tapped entry into
 * the matching login action. The constructor builds the ViewPager, its IconPagerAdapter over the
 * shared pages array, and the two dot drawables. setup must run next: it fills loginTypes, splits
 * it into pages of at most five, adds one dot per page and refreshes the adapter.
 * onPlatformSelected is the PageSelectListener callback given to the adapter. It applies a click
 * guard and a protocol-consent check, then maps the entry's string key to a pingback and a launch.
 */
package com.iqiyi.pui.lite;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.login.page.PassportStrings;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PCheckBox;
import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;
import app.passport.helper.PassportHelper;
import app.passport.bridge.login.LoginHost;
import account.common.ToastUtils2;
import psdk.switchaccount.widget.IconPagerAdapter;
import passport.xiaomi.LoginClickGuard;
import passport.xiaomi.XiaomiLoginHandler;
import account.lite.ui2.LitePhonePwdLoginUi;
import account.lite.ui2.LiteUpSmsVerifyFragment;
import account.lite.ui2.PageChangeListener;
import account.lite.ui2.QrLoginFragment;
import passport.statistics.LoginStatistics;
import app.passport.login2.UserSession;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.sms.BaseLiteFragment;
import passport.ui.account.AccountUiHelper;

public class LiteOwvView extends RelativeLayout implements IconPagerAdapter.PageSelectListener {

    public LiteAccountActivity activity;
    public BaseLiteFragment loginPage;
    public LoginHost thirdPartyLogin;
    public ViewPager viewPager;
    /**
     * Maps a page index to the login keys shown on that page. The adapter is built over this same
     * instance, so setup fills it in place and then notifies the adapter.
     */
    public SparseArray<List<String>> pages;
    public IconPagerAdapter pagerAdapter;
    /**
     * Holds one indicator dot per page, in page order; selectPoint indexes it by page number.
     */
    public List<View> pointViews;
    public String pageName;
    public GradientDrawable selectedDrawable;
    public GradientDrawable normalDrawable;
    /**
     * Dot sizes are converted from dp to pixels once per instance. A selected dot is 7dp wide and
     * the others are 3dp; all are 3dp tall, with a 3dp left margin between them.
     */
    public final int cornerRadius = StringUtils.dpToPxDefault(2);
    public final int selectedDotWidth = StringUtils.dpToPxDefault(7);
    public final int dotWidth = StringUtils.dpToPxDefault(3);
    public final int dotHeight = StringUtils.dpToPxDefault(3);
    public final int dotMargin = StringUtils.dpToPxDefault(3);
    public final List<String> loginTypes = new ArrayList<>();

    public LiteOwvView(Context context) {
        this(context, null);
    }

    public LiteOwvView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiteOwvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means this view can only be built with a LiteAccountActivity context; any other
        // Context throws ClassCastException.
        activity = (LiteAccountActivity) context;
        viewPager = new ViewPager(context);
        pages = new SparseArray<>();
        pagerAdapter = new IconPagerAdapter(activity, pages, this);
        viewPager.setAdapter(pagerAdapter);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(viewPager, layoutParams);
        pointViews = new ArrayList<>();
        ThemeColors themeData = ConfigHolder.INSTANCE.themeColors;
        // A theme colour replaces the built-in fallback only when its string is non-empty;
        // otherwise that end of the gradient keeps its default.
        int primaryColor = 0xff00cc36;
        if (!StringUtils.isEmpty(themeData.primaryColor)) {
            primaryColor = StringUtils.getColor(themeData.primaryColor);
        }
        int secondaryColor = 0xff16e09d;
        if (!StringUtils.isEmpty(themeData.secondaryColor)) {
            secondaryColor = StringUtils.getColor(themeData.secondaryColor);
        }
        // The selected dot uses a bottom-left to top-right gradient from the primary to the
        // secondary colour. The normal dot uses the same grey at both ends, so it draws as a flat
        // colour.
        selectedDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{primaryColor, secondaryColor});
        selectedDrawable.setGradientType(GradientDrawable.RECTANGLE);
        selectedDrawable.setCornerRadius(cornerRadius);
        normalDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0xffd8d8d8, 0xffd8d8d8});
        normalDrawable.setGradientType(GradientDrawable.RECTANGLE);
        normalDrawable.setCornerRadius(cornerRadius);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    private GradientDrawable getNormalDrawable() {
        return normalDrawable;
    }

    private GradientDrawable getSelectedDrawable() {
        return selectedDrawable;
    }

    /**
     * Must run before any tap, because onPlatformSelected uses loginPage, thirdPartyLogin and
     * pageName set here. fromType picks the single entry to drop: 1 drops PSDK_WECHAT, 2 drops
     * PSDK_QQ and 4 drops PSDK_SINA; any other value keeps every entry.
     */
    public void setup(BaseLiteFragment loginPage, LoginHost thirdPartyLogin, int fromType, String pageName) {
        this.thirdPartyLogin = thirdPartyLogin;
        this.loginPage = loginPage;
        this.pageName = pageName;
        FingerLoginHelper.addIqiyiAuthApp(activity, loginTypes);
        //按照不同登录入口移除对应的三方登录
        switch (fromType) {
            // Removing a key that was never added leaves the list unchanged, because
            // List.remove(Object) just returns false.
            case 1:
                loginTypes.remove("PSDK_WECHAT");
                break;
            case 2:
                loginTypes.remove("PSDK_QQ");
                break;
            case 4:
                loginTypes.remove("PSDK_SINA");
                break;
        }
        //按照5个一页的规则图片集
        if (loginTypes.size() > 5) {
            // Runs once per started group of five. With 12 types, page 0 takes items 0-4, page 1 takes items
            // 5-9, and page 2 takes the remaining 12 % 5 = 2.
            for (int pageNum = 0; pageNum * 5 < loginTypes.size(); pageNum++) {
                // With exactly 10 types, pages 0 and 1 are both full and the loop stops before a
                // third page. So the remainder branch runs only when the size is not a multiple of
                // five, and copySize is always 1 to 4.
                if (loginTypes.size() >= (pageNum + 1) * 5) {
                    List<String> plats = new ArrayList<>(5); // 初始的时候就定义好大小Max=5
                    plats.addAll(loginTypes.subList(pageNum * 5, pageNum * 5 + 5));
                    pages.put(pageNum, plats);
                } else {
                    int copySize = loginTypes.size() % 5; // 最后1页装不满5个
                    List<String> plats = new ArrayList<>(copySize); // 初始的时候就定义好大小copySize
                    plats.addAll(loginTypes.subList(pageNum * 5, loginTypes.size()));
                    pages.put(pageNum, plats);
                }
            }
        } else {
            // With five or fewer types, a single page 0 holds the loginTypes list itself rather
            // than a copy.
            pages.append(0, loginTypes);
        }
        LiteAccountActivity lcontext = this.activity;
        LinearLayout linearLayout = new LinearLayout(lcontext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams w4p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dots start with wrap-content params and no background; selectPoint(0) gives them
        // their real size and drawable. Since setup always creates at least page 0, it always adds
        // at least one dot.
        for (int i = 0; i < pages.size(); i++) {
            View view = new View(lcontext);
            pointViews.add(view);
            linearLayout.addView(view, w4p);
        }
        this.addView(linearLayout);
        selectPoint(0);
        // The adapter was created over the empty pages array, so it must be notified after the
        // pages are filled.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * The dot at index is widened to selectedDotWidth and given the gradient; the others stay
     * narrow and grey. Fresh params on each call let a previously selected dot shrink back.
     * Example with three pages and index 1: widths are 3dp, 7dp, 3dp and left margins are 0, 3dp,
     * 3dp. An index outside the range leaves every dot normal.
     */
    public final void selectPoint(int index) {
        int pointSize = pointViews.size();
        // No dots means setup has not run yet. A single page hides its only dot, since there is
        // nothing to switch to.
        if (0 == pointSize) {
            LoginStatistics.logMessage("LiteOwvView-->", "point view is null ,so return");
            return;
        } else if (1 == pointSize) {
            pointViews.get(0).setVisibility(View.INVISIBLE);
            LoginStatistics.logMessage("LiteOwvView-->", "point view size is 1  ,so invisible");
            return;
        }
        for (int i = 0; i < pointSize; i++) {
            View view = pointViews.get(i);
            if (index == i) {
                LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(selectedDotWidth, dotHeight);
                if (i != 0) parames.leftMargin = dotMargin;
                view.setLayoutParams(parames);
                view.setBackground(getSelectedDrawable());
            } else {
                LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(dotWidth, dotHeight);
                if (i != 0) parames.leftMargin = dotMargin;
                view.setLayoutParams(parames);
                view.setBackground(getNormalDrawable());
            }
        }
    }

    /**
     * Works through its steps in order: rapid-click guard, protocol consent, clearing
     * PassportHelper.setReSnsLoginType to an empty string, then a two-step dispatch. The dispatch
     * maps the key to an index 0 to 7 and runs that index's action. Any other key maps to -1 and
     * falls through to FingerLoginHelper.loginByPlatform.
     */
    @Override
    public void onPlatformSelected(String plat) {
        if (LoginClickGuard.isRapidClick()) {
            LoginStatistics.logMessage("LiteOwvView-->", "click so fast, so return");
            return;
        }
        // On a LiteUpSmsVerifyFragment page, consent counts as given without reading any checkbox.
        if (loginPage instanceof LiteUpSmsVerifyFragment) {
            UserSession.InstanceHolder.instance.protocolChecked = true;
        }
        // The consent flag lives in the shared UserSession. The checkbox is read only while that
        // flag is false, and only if the view is a PCheckBox.
        if (!UserSession.InstanceHolder.instance.protocolChecked) {
            View view = loginPage.getProtocolCheckBox();
            if (view instanceof PCheckBox) {
                PCheckBox cb = (PCheckBox) view;
                boolean checked = cb.isChecked();
                UserSession.InstanceHolder.instance.protocolChecked = checked;
            }
        }

        // Without consent the tap is refused and no login starts. The user sees a toast anchored
        // on the checkbox, a pingback is sent with code pssdkhf-xy, and the protocol layout
        // shakes.
        if (!UserSession.InstanceHolder.instance.protocolChecked) {
            LoginStatistics.logMessage("LiteOwvView-->", "not click the protocol, so return");
            ToastUtils2.showToast(activity, loginPage.getProtocolCheckBox(), PassportStrings.psdk_not_select_protocol_info);
            LoginStatistics.sendActPingbackWithCode(pageName, "pssdkhf-xy");
            AccountUiHelper.shakeView(FingerLoginHelper.getProtocolLayout(loginPage));
            return;
        }

        PassportHelper.setReSnsLoginType("");
        int i;
        switch (plat) {
            case "PSDK_WECHAT":
                i = 0;
                break;
            case "PSDK_QQ":
                i = 1;
                break;
            case "PSDK_SINA":
                i = 2;
                break;
            case "PSDK_BAIDU":
                i = 3;
                break;
            case "PSDK_PHONE_PWD":
                i = 4;
                break;
            case "PSDK_QR":
                i = 5;
                break;
            case "PSDK_XIAOMI":
                i = 6;
                break;
            case "PSDK_APPLE":
                i = 7;
                break;
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                LoginStatistics.sendPingbackAndLog("pssdkhf-ph-wx", "Passport", pageName);
                thirdPartyLogin.bindActivity(activity);
                break;
            case 1:
                LoginStatistics.sendPingbackAndLog("pssdkhf-ph-qq", "Passport", pageName);
                thirdPartyLogin.startLogin(activity);
                break;
            case 2:
                loginSina();
                break;
            // This path, PSDK_APPLE and the installed-client Sina path hand off through
            // AccountUiHelper.startPhoneAccountAction and then finish the hosting activity. The
            // WeChat, QQ, phone-password, QR and Xiaomi paths leave it open.
            case 3:
                LoginStatistics.sendPingbackAndLog("pssdkhf-ph-bd", "Passport", pageName);
                UserSession.InstanceHolder.instance.baiduLoginFlag = false;
                AccountUiHelper.startPhoneAccountAction(activity, 6);
                activity.finish();
                break;
            case 4:
                LoginStatistics.sendPingbackAndLog("pssdkhf-ph-other", "Passport", pageName);
                LitePhonePwdLoginUi.launch(activity);
                break;
            case 5:
                LoginStatistics.sendPingbackAndLog("pssdkhf-ph-other", "Passport", pageName);
                new QrLoginFragment().showInActivity(activity, "LoginByQRCodeUI");
                break;
            // This case and PSDK_APPLE check the network first. When offline, the toast shows and
            // break skips both the pingback and the login.
            case 6:
                //无网络弹出网络异常提示
                if (!share.util.ShareUtils.isNetworkAvailable(activity)) {
                    ToastUtils2.showToast(activity, PassportStrings.psdk_toast_account_vip_net_failure);
                    break;
                }
                LoginStatistics.sendPingbackAndLog("pssdkhf-otxm", "Passport", pageName);
                new XiaomiLoginHandler(activity).startXiaomiLogin();
                break;
            case 7:
                //无网络弹出网络异常提示
                if (!share.util.ShareUtils.isNetworkAvailable(activity)) {
                    ToastUtils2.showToast(activity, PassportStrings.psdk_toast_account_vip_net_failure);
                    break;
                }
                LoginStatistics.sendPingbackAndLog("pssdkhf-ph-other", "Passport", pageName);
                AccountUiHelper.startPhoneAccountAction(activity, 52);
                activity.finish();
                break;
            default:
                FingerLoginHelper.loginByPlatform(plat, activity, pageName);
                break;
        }
    }

    /**
     * The pingback is sent before the branch, so it is logged whether the installed-client path or
     * thirdPartyLogin.attachContext runs.
     */
    public void loginSina() {
        LoginStatistics.sendPingbackAndLog("pssdkhf-ph-sina", "Passport", pageName);
        if (StringUtils.isSinaInstalled(activity)) {
            AccountUiHelper.startPhoneAccountAction(activity, 39);
            activity.finish();
        } else {
            thirdPartyLogin.attachContext(activity);
        }
    }
}
