/*
 * Shows a horizontal row of alternative sign-in entries and starts the one tapped. refreshItems
 * turns the platform keys in items into adapter items of three kinds. While folded it cuts a list
 * longer than four down to four entries plus a fold entry, and it widens the gaps so a short row
 * fills the width. onPlatformSelected handles the fold, password and SMS entries directly, and for
 * every other entry it first requires the protocol to be accepted.
 */
package com.iqiyi.pui.lite;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.passport.bridge.login.LoginHost;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;
import app.passport.login.PassportLoginHelper;
import app.login.sms.BaseLiteFragment;
import app.login.sms.SmsLoginFragment;
import passport.ui.account.AccountUiHelper;
import passport.xiaomi.LoginClickGuard;
import passport.xiaomi.XiaomiLoginHandler;
import account.lite.ui2.LiteNoValidateLoginFragment;
import account.lite.ui2.LitePhonePwdLoginUi;
import account.lite.ui2.LiteUpSmsVerifyFragment;
import account.lite.ui2.OtherLoginAdapter;
import account.lite.ui2.QrLoginFragment;
import account.lite.ui2.ScrollToLastItemTask;
import psdk.switchaccount.widget.ItemSpacingDecoration;
import psdk.switchaccount.widget.IconPagerAdapter;

import psdk.view.PCheckBox;
import psdk.v.PRL;

import fingerprint.core.FingerPrintUtils;

/**
 * Row of other login entries at the bottom of the lite login pages.
 */
public class LiteOtherLoginView extends PRL implements IconPagerAdapter.PageSelectListener {
    /**
     * These three keys share the items list with third-party platform keys. refreshItems gives the
     * password and SMS keys item kind 0, the fold key kind 2 and every other key kind 1, and
     * onPlatformSelected handles all three before any protocol check.
     */
    private static final String PLATFORM_FOLD = "LITE_FOLD_ITEM";
    private static final String PLATFORM_PWD_LOGIN = "LITE_PWD_OTHER";
    private static final String PLATFORM_SMS_LOGIN = "LITE_SMS_OTHER";
    /**
     * Set only when the view's context is a LiteAccountActivity; otherwise it stays null, yet it
     * is still handed to the adapter and used by refreshItems.
     */
    public LiteAccountActivity activity;
    public ItemSpacingDecoration itemDecoration;
    /**
     * loginHelper, rpage and loginPage are never assigned in this class, and onPlatformSelected
     * reads them, so the host must set them before entries can be tapped.
     */
    public LoginHost loginHelper;
    public OtherLoginAdapter adapter;
    public RecyclerView recyclerView;
    public String rpage;
    public BaseLiteFragment loginPage;
    /**
     * Ordered platform keys to show. refreshItems only reads this list, so a change takes effect
     * on the next refreshItems call.
     */
    public final List<String> items = new ArrayList();

    /**
     * Only onPlatformSelected changes it, from 0 to 1, and nothing here sets it back.
     */
    public int foldState = 0;  // 收起状态 0 展开状态 1

    public LiteOtherLoginView(Context context) {
        super(context);
        initView(context);
    }

    public LiteOtherLoginView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public LiteOtherLoginView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }


    /**
     * The activity is captured before the adapter is built because the adapter receives it. The
     * row starts with 25dp spacing until refreshItems recalculates it.
     */
    public final void initView(Context context) {
        if (context instanceof LiteAccountActivity) {
            this.activity = (LiteAccountActivity) context;
        }
        LayoutInflater.from(context).inflate(LayoutRes.lite_bottom_other_login_layout, this);
        this.recyclerView = (RecyclerView) findViewById(ViewIds.psdk_lite_other_login_rv);
        // An IndexOutOfBoundsException thrown while laying out children is logged and not
        // rethrown, so that layout pass ends without a crash.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, 1, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    FingerPrintUtils.logException(e);
                }
            }
        };
        // 0 is LinearLayoutManager.HORIZONTAL, which replaces the vertical orientation (1) passed
        // to the constructor.
        linearLayoutManager.setOrientation(0);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new OtherLoginAdapter(this.activity, this);
        this.recyclerView.setAdapter(this.adapter);
        this.itemDecoration = new ItemSpacingDecoration(StringUtils.dpToPxDefault(25.0f));
        this.recyclerView.addItemDecoration(this.itemDecoration);
    }


    public final void refreshItems() {
        ArrayList arrayList = new ArrayList();
        // With six keys and foldState 0, the list becomes the first four keys plus the fold key,
        // five entries in all. With four keys or fewer, or with foldState 1, every key is shown
        // and there is no fold entry.
        if (this.foldState != 0 || this.items.size() <= 4) {
            arrayList.addAll(this.items);
        } else {
            arrayList.addAll(this.items.subList(0, 4));
            arrayList.add(PLATFORM_FOLD);
        }
        // An empty list returns without touching the adapter or the spacing, so the entries shown
        // before stay on screen.
        if (arrayList.size() != 0) {
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String platform = (String) it.next();
                if (PLATFORM_PWD_LOGIN.equals(platform) || PLATFORM_SMS_LOGIN.equals(platform)) {
                    arrayList2.add(new OtherLoginAdapter.OtherLoginItem(platform, 0));
                } else if (PLATFORM_FOLD.equals(platform)) {
                    arrayList2.add(new OtherLoginAdapter.OtherLoginItem(platform, 2));
                } else {
                    arrayList2.add(new OtherLoginAdapter.OtherLoginItem(platform, 1));
                }
            }
            // Spacing defaults to 25dp. A single entry, or six entries and more, skips the
            // calculation, which also keeps the divisor (size minus one) from being zero.
            int spacing = StringUtils.dpToPxDefault(25.0f);
            // spread a short row of entries over the available width
            if (arrayList2.size() > 1 && arrayList2.size() < 6) {
                DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;
                if (screenWidth > screenHeight) {
                    screenWidth = screenHeight;
                }
                // Portrait uses the screen's shorter side, and landscape mode uses a fixed 400dp.
                // Example in dp with five entries on a 360dp side: 360 - 2*32 = 296, the items
                // take 4*30 + 76 = 196, and the spacing is (296 - 196) / 4 = 25.
                int dispalyWidth = this.activity.isLandscapeMode() ? StringUtils.dpToPxDefault(400.0f) : screenWidth;
                int sideMargin = StringUtils.dpToPxDefault(32.0f);
                int itemsWidth = StringUtils.dpToPxDefault((((arrayList2.size() - 1) * 30) + 76) * 1.0f);
                spacing = ((dispalyWidth - (sideMargin * 2)) - itemsWidth) / (arrayList2.size() - 1);
            }
            // The gap never goes below 15dp. Five entries on a 300dp side give (236 - 196) / 4 =
            // 10, which is raised to 15, and a negative result on a narrow screen is raised the
            // same way.
            if (spacing < StringUtils.dpToPxDefault(15.0f)) {
                spacing = StringUtils.dpToPxDefault(15.0f);
            }
            // The decoration object is reused, so the new gap takes effect when the list is
            // rebound by notifyDataSetChanged below.
            this.itemDecoration.spacing = spacing;
            if (arrayList2.size() > 0) {
                this.adapter.items.clear();
                this.adapter.items.addAll(arrayList2);
                this.adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onPlatformSelected(String platform) {
        // The fold entry only reacts while folded. It sends a pingback, sets foldState to 1,
        // rebuilds the full list and posts the scroll task 200 ms later. Once expanded, the fold
        // entry is no longer listed.
        if (PLATFORM_FOLD.equals(platform)) {
            if (this.foldState == 0) {
                LoginStatistics.sendPingbackAndLog("more_login", "Passport", this.rpage);
                this.foldState = 1;
                refreshItems();
                this.recyclerView.postDelayed(new ScrollToLastItemTask(this), 200L);
            }
        } else if (PLATFORM_PWD_LOGIN.equals(platform)) {
            LoginStatistics.sendPingbackAndLog("pssdkhf-ph-ps", "Passport", this.rpage);
            LitePhonePwdLoginUi.launch(this.activity);
        } else if (PLATFORM_SMS_LOGIN.equals(platform)) {
            LoginStatistics.sendPingbackAndLog("pssdkhf-ph-dx", "Passport", this.rpage);
            // On the no-validate page, the SMS entry starts login through that fragment's own
            // activity and does nothing when that activity is null. On any other page it opens
            // SmsLoginFragment on this view's activity.
            if (this.loginPage instanceof LiteNoValidateLoginFragment) {
                LiteAccountActivity liteAccountActivity = ((LiteNoValidateLoginFragment) this.loginPage).activity;
                if (liteAccountActivity != null) {
                    PassportLoginHelper.InstanceHolder.instance.startLogin(liteAccountActivity, true, false, true);
                }
            } else {
                SmsLoginFragment.show(this.activity);
            }
        } else {
            // Only third-party entries pass through the rapid-click guard and the protocol check;
            // the fold, password and SMS entries were handled above without them.
            if (LoginClickGuard.isRapidClick()) {
                LoginStatistics.logMessage("LiteOtherLoginView-->", "click so fast, so return");
                return;
            }
            // the SMS verify page counts as an accepted protocol
            if (this.loginPage instanceof LiteUpSmsVerifyFragment) {
                UserSession.InstanceHolder.instance.protocolChecked = true;
            }
            // The accepted flag lives in the shared UserSession. When unset, it is copied from the
            // page's checkbox, but only if that view is a PCheckBox, and nothing here clears it
            // afterwards.
            if (!UserSession.InstanceHolder.instance.protocolChecked) {
                View protocolView = this.loginPage.getProtocolCheckBox();
                if (protocolView instanceof PCheckBox) {
                    PCheckBox pCheckBox = (PCheckBox) protocolView;
                    UserSession.InstanceHolder.instance.protocolChecked = pCheckBox.isChecked();
                }
            }
            // A rejected tap shows the not-selected toast anchored at the checkbox, sends the
            // pssdkhf-xy pingback and shakes the protocol layout, and then starts no login.
            if (!UserSession.InstanceHolder.instance.protocolChecked) {
                LoginStatistics.logMessage("LiteOtherLoginView-->", "not click the protocol, so return");
                ToastUtils2.showToast(this.activity, this.loginPage.getProtocolCheckBox(), PassportStrings.psdk_not_select_protocol_info);
                LoginStatistics.sendActPingbackWithCode(this.rpage, "pssdkhf-xy");
                AccountUiHelper.shakeView(FingerLoginHelper.getProtocolLayout(this.loginPage));
                return;
            }
            PassportHelper.setReSnsLoginType("");
            // Platform keys are matched as exact strings. Any key not listed here goes to
            // FingerLoginHelper.loginByPlatform in the default branch.
            switch (platform) {
                case "PSDK_WECHAT":
                    LoginStatistics.sendPingbackAndLog("pssdkhf-ph-wx", "Passport", this.rpage);
                    this.loginHelper.bindActivity(this.activity);
                    break;
                case "PSDK_QQ":
                    LoginStatistics.sendPingbackAndLog("pssdkhf-ph-qq", "Passport", this.rpage);
                    this.loginHelper.startLogin(this.activity);
                    break;
                case "PSDK_SINA":
                    LoginStatistics.sendPingbackAndLog("pssdkhf-ph-sina", "Passport", this.rpage);
                    // When the Sina app is installed, a phone account page opens and this activity
                    // closes in place of the direct Sina login.
                    if (StringUtils.isSinaInstalled(this.activity)) {
                        AccountUiHelper.startPhoneAccountAction(this.activity, 39);
                        this.activity.finish();
                        break;
                    }
                    this.loginHelper.attachContext(this.activity);
                    break;
                case "PSDK_BAIDU":
                    LoginStatistics.sendPingbackAndLog("pssdkhf-ph-bd", "Passport", this.rpage);
                    // Baidu resets baiduLoginFlag to false, opens the phone account page with
                    // action 6 and closes this activity, just as Sina uses 39 when its app is
                    // installed.
                    UserSession.InstanceHolder.instance.baiduLoginFlag = false;
                    AccountUiHelper.startPhoneAccountAction(this.activity, 6);
                    this.activity.finish();
                    break;
                case "PSDK_QR": {
                    LoginStatistics.sendPingbackAndLog("pssdkhf-ph-other", "Passport", this.rpage);
                    LiteAccountActivity liteAccountActivity2 = this.activity;
                    new QrLoginFragment().showInActivity(liteAccountActivity2, "LoginByQRCodeUI");
                    break;
                }
                case "PSDK_XIAOMI":
                    // Without a network, the Xiaomi entry shows a failure toast and sends no
                    // pingback. A new handler is created for each tap.
                    if (!share.util.ShareUtils.isNetworkAvailable(this.activity)) {
                        ToastUtils2.showToast(this.activity, PassportStrings.psdk_toast_account_vip_net_failure);
                        break;
                    }
                    LoginStatistics.sendPingbackAndLog("pssdkhf-otxm", "Passport", this.rpage);
                    new XiaomiLoginHandler(this.activity).startXiaomiLogin();
                    break;
                case "PSDK_FINGER":
                    LoginStatistics.sendPingbackAndLog("pssdkhf-ph-f", "Passport", this.rpage);
                    FingerLoginHelper.startFingerLogin(this.activity, true, true);
                    break;
                default:
                    FingerLoginHelper.loginByPlatform(platform, this.activity, this.rpage);
                    break;
            }
        }
    }

}
