/*
 * Shows a modal list of accounts taken from accountData, with one tappable row per account, and
 * lets the user switch to one or dismiss the prompt. Tapping a row stores that account in
 * LoginState.SingletonHolder.instance, shows a loading indicator and sends a switch request whose
 * reply goes to the listener of the MultiAccountManager held in accountSwitcher. The cancel,
 * never-remind and back actions dismiss the dialog and then call dismissListener with a null view.
 * Never-remind also asks the server to stop the tip. accountData must be set before the dialog
 * starts.
 */
package passport.multiaccount;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import account.login.flow.AuthCookieCallback;
import account.login.flow.IgnoreResponseCallback;
import account.login.flow.LoginManager;
import account.login.flow.LoginState;
import account.multi.AccountListener;
import account.multi.MultiAccountManager;
import account.multi.MultiAccountResult;
import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.theme.ThemeColors;
import app.passport.bridge.theme.ConfigHolder;

import app.login.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.ui.BaseLoginActivity;

import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;

import psdk.view.PLL;
import psdk.v.PLV;
import psdk.v.PRL;

import java.util.List;

public class MultiAccountDialog extends DialogFragment implements View.OnClickListener {
    public PLL accountList;
    public TextView tipView;
    public View contentView;
    public BaseLoginActivity activity;
    /**
     * Called with a null view after each dismissal by cancel, never-remind or back, so the host
     * can react to the prompt closing.
     */
    public View.OnClickListener dismissListener;
    /**
     * Cast to MultiAccountManager when a row is tapped, so it must be of that type.
     */
    public AccountListener accountSwitcher;
    /**
     * Source of the tip text and the account rows; onStart reads it, so it must be assigned before
     * the dialog is shown.
     */
    public MultiAccountResult accountData;
    /**
     * Guards row creation so rows are added once. onStart runs again each time the dialog returns
     * to the foreground, and without this flag every account would be listed again.
     */
    public boolean initialized = false;

    /**
     * Static form of the cancel path, used by the back key: dismiss first, then notify
     * dismissListener if one is set.
     */
    public static void dismissAndNotify(MultiAccountDialog dialog) {
        dialog.dismiss();
        View.OnClickListener dismissListener = dialog.dismissListener;
        if (dismissListener != null) {
            dismissListener.onClick(null);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null for any other host. onStart builds the rows with it and onDismiss
        // checks it.
        if (context instanceof BaseLoginActivity)
            activity = (BaseLoginActivity) context;
    }

    @Override
    public void onClick(View v) {
        // Account rows are the only PRL views given this listener, so this test picks out a row.
        // The row's tag, set in onStart, holds its account.
        if (v instanceof PRL) {
            activity.showLoading(activity.getString(PassportStrings.psdk_loading_wait), true);
            MultiAccountResult.Account selectedAccount = (MultiAccountResult.Account) v.getTag();
            // The choice is stored in LoginState.SingletonHolder.instance before the request, so that later steps
            // can read its name, token and phone.
            LoginState.SingletonHolder.instance.authResult = selectedAccount;
            MultiAccountManager manager = (MultiAccountManager) accountSwitcher;
            LoginManager loginManager = LoginManager.getInstance();
            MultiAccountManager.CallbackRef switchCallback = manager.listener;
            // The request carries the current auth cookie and the chosen account's token. Its
            // reply goes to an AuthCookieCallback built from the login manager and the manager's
            // listener.
            PassportRequest request = PassportApi.getPassportApi().switchAccount(PassportUtils.getCookieQencry(), selectedAccount.token, "");
            request.callback = new AuthCookieCallback(loginManager, switchCallback);
            ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
            // The dialog is not dismissed here; the loading indicator shown above is cleared in
            // onDismiss whenever the dialog later closes.
            return;
        }
        if (null == v) return;
        int id = v.getId();
        // Both buttons close the dialog and notify dismissListener. Only never-remind then also
        // sends the disable-tip request, and each button sends its own pingback type.
        if (id == ViewIds.tv_cancel || id == ViewIds.tv_no_longer_remind) {
            dismiss();
            View.OnClickListener dismissListener = this.dismissListener;
            if (dismissListener != null)
                dismissListener.onClick(null);
            if (id == ViewIds.tv_no_longer_remind) {
                //去除提醒
                LoginManager loginManager = LoginManager.getInstance();
                PassportRequest request = PassportApi.getPassportApi().disableTip(PassportUtils.getCookieQencry(), "");
                // The reply to the disable-tip request only goes to IgnoreResponseCallback,
                // because the dialog has already been dismissed.
                request.callback = new IgnoreResponseCallback(loginManager);
                ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
                LoginStatistics.sendPingbackWithBtype("Multi_account_noremind", "Passport", "Multi_account_page", "");
            } else {
                LoginStatistics.sendPingbackWithBtype("Multi_account_cancel", "Passport", "Multi_account_page", "");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(LayoutRes.psdk_multi_account, container);
        if (null != getDialog().getWindow()) {
            Window window = getDialog().getWindow();
            // Window.requestFeature has to be called before the window gets content, so the title
            // is removed while the view is being created.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Dims what is behind the dialog by 0.3 on the 0 to 1 scale; dimAmount takes effect
            // together with FLAG_DIM_BEHIND.
            window.getAttributes().dimAmount = 0.3f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        }

        // Outside taps do nothing. Back is caught by the key listener below, so it goes through
        // dismissAndNotify instead of a plain cancel.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAndNotify(MultiAccountDialog.this);
                    // Returning true consumes the back key so the default cancel does not also
                    // run; other keys fall through.
                    return true;
                }
                return false;
            }
        });
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != activity) {
            // Clears the loading indicator shown when a row was tapped, on any dismissal.
            activity.dismissLoading();
        }
    }

    @Override
    public void onStart() {
        // Sent on every start, including restarts.
        LoginStatistics.sendTracePingback("Multi_account_page");
        // Views and click listeners are looked up and bound on each start; only the row building
        // below is guarded.
        TextView cancelButton = (TextView) contentView.findViewById(ViewIds.tv_cancel);
        TextView neverRemindButton = (TextView) contentView.findViewById(ViewIds.tv_no_longer_remind);
        tipView = (TextView) contentView.findViewById(ViewIds.tv_multi_account_tip);
        accountList = (PLL) contentView.findViewById(ViewIds.pl_multi_account);
        cancelButton.setOnClickListener(this);
        neverRemindButton.setOnClickListener(this);
        if (!initialized) {
            initialized = true;
            tipView.setText(accountData.message);
            List<MultiAccountResult.Account> accounts = accountData.accounts;
            if (!(accounts == null || accounts.isEmpty())) {
                // Values from StringUtils.dpToPxDefault: 10 is the gap between the name and the
                // mark, 16 is the left and right row margin, and 45 is the row height, held in
                // otherMargin.
                int startPadding = StringUtils.dpToPxDefault(10);
                int leftRightMargin = StringUtils.dpToPxDefault(16);
                int otherMargin = StringUtils.dpToPxDefault(45);
                ThemeColors themeColors = ConfigHolder.DeviceColors.current;
                for (MultiAccountResult.Account account : accountData.accounts) {
                    // Each account adds a full-width divider one pixel high, then its row. The
                    // list therefore has two children per account: three accounts give six
                    // children, starting with a divider.
                    PLV lineView = new PLV(activity);
                    LinearLayout.LayoutParams lvLp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
                    lineView.setLayoutParams(lvLp);
                    PRL containerLayout = new PRL(activity);
                    LinearLayout.LayoutParams containerLayoutLp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, otherMargin);
                    containerLayoutLp.leftMargin = leftRightMargin;
                    containerLayoutLp.rightMargin = leftRightMargin;
                    containerLayout.setLayoutParams(containerLayoutLp);
                    containerLayout.setOnClickListener(this);
                    containerLayout.setTag(account);
                    RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tvLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    TextView tv = new TextView(activity);
                    tv.setLayoutParams(tvLp);
                    tv.setText(account.name);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    // The name color comes from the current theme colors. A long name is cut in
                    // the middle to fit one line, and the mark drawable sits on the right.
                    tv.setTextColor(StringUtils.getColor(themeColors.textColor));
                    tv.setSingleLine();
                    tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.psdk_multi_account_mark, 0);
                    tv.setCompoundDrawablePadding(startPadding);
                    containerLayout.addView(tv);
                    accountList.addView(lineView);
                    accountList.addView(containerLayout);

                }
            }

        }
        super.onStart();
    }

}
