/*
 * Turns a pushed message body, given as a JSON string, into a dialog hosted by this activity.
 * startWithBody passes the body as the "body" extra in a new task. onCreate parses it and
 * dispatches on the nested "biz_sub_id" to handleSubMessage. Sub id 156 first checks auth status
 * over the network when the user is logged in, and hands the result to an OfflineDialogCallback
 * that holds the same fields showOfflineDialog takes. Sub id 177 shows a single-button notice. Any
 * missing body, parse error, absent params or unknown id finishes the activity.
 */
package org.velreren.android.video.ui.account.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.login.page.PassportStrings;
import app.login.third.CloseClickListener;
import app.login.third.DismissClickListener;
import app.login.third.OfflineDialogCallback;
import app.ui.alert.GeneralAlertDialog;
import app.ui.alert.SingleButtonAlert;
import app.helpers.Helpers;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.helper.PassportHelper;
import net.rentarex.proxy.HttpProxy;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.login2.LoginManager;
import app.passport.login2.SimpleResultCallback;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import passport.dialog.OfflineDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDialogActivity extends FragmentActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String body = StringUtils.getStringExtraSafe(getIntent(), "body");
        // An empty extra is caught here, before parsing, so no JSONException path is needed for
        // it.
        if (TextUtils.isEmpty(body)) {
            finish();
            return;
        }

        try {
            // The expected shape is an outer object whose "biz_params" holds "biz_sub_id" and an
            // inner "biz_params". For example,
            // {"biz_params":{"biz_sub_id":177,"biz_params":{"msg":"..."}}} dispatches 177 with the
            // inner object.
            JSONObject obj = new JSONObject(body);
            JSONObject bizParams = PassportHelper.getJsonObject(obj, "biz_params");
            // A null outer params object means there is nothing to dispatch, so the activity
            // closes.
            if (bizParams != null) {
                JSONObject bp = PassportHelper.getJsonObject(bizParams, "biz_params");
                handleSubMessage(PassportHelper.getJsonInt(bizParams, "biz_sub_id"), bp);
            } else {
                finish();
            }
        } catch (JSONException e) {
            // A malformed body finishes the activity and logs the parser message; the raw body is
            // still logged below.
            finish();
            LoginStatistics.logMessage("MsgDialogActivity--->", e.getMessage());
        }

        // This runs after every parse attempt, whether it succeeded or failed, so each non-empty
        // body reaches the log.
        Helpers.logPair("push msg body is : ", body, "MsgDialogActivity--->");
    }

    public static void startWithBody(Context context, String msgBody) {
        // An empty body is ignored. A null context falls back to the application context, which is
        // why the new-task flag is added.
        if (TextUtils.isEmpty(msgBody)) {
            return;
        }

        if (context == null) {
            context = PassportApi.getAppContext();
        }

        Intent i = new Intent(context, MsgDialogActivity.class);
        i.putExtra("body", msgBody);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public final void handleSubMessage(int subId, JSONObject jobj) {
        switch (subId) {
            // offline notice: checks the auth status before the dialog is shown
            case 156: {
                final String msg = PassportHelper.getJsonString(jobj, "msg");
                final String msgHigh = PassportHelper.getJsonString(jobj, "msg_highlight");
                final String subMsg = PassportHelper.getJsonString(jobj, "sub_msg");
                final String url = PassportHelper.getJsonString(jobj, "link_url");
                final int type = PassportHelper.getJsonInt(jobj, "msg_type");
                LoginManager loginManager = LoginManager.getInstance();
                OfflineDialogCallback callback = new OfflineDialogCallback(this, jobj, msg, msgHigh, subMsg, url, type);
                // The auth check runs only for a logged-in user. Its result goes through
                // SimpleResultCallback, which wraps the login manager and the offline callback.
                // Logged out, there is no session to warn about, so the activity finishes.
                if (PassportApi.isLoggedIn()) {
                    PassportRequest request = PassportApi.getPassportApi().checkAuthStatus(PassportUtils.getCookieQencry());
                    request.method = 1;
                    request.callback = new SimpleResultCallback(loginManager, callback);
                    ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
                } else {
                    finish();
                }
            }
            // The activity stays open while the request is in flight; nothing in this case
            // finishes it on the logged-in path.
            break;
            // primary device changed
            case 177: {
                String msg = PassportHelper.getJsonString(jobj, "msg");
                // The single button gets a DismissClickListener bound to this activity. Outside
                // taps are disabled, and the trace pingback is sent after the dialog is shown.
                GeneralAlertDialog.Builder builder = new SingleButtonAlert.SingleButtonAlertBuilder(this);
                builder.setTitle(PassportStrings.psdk_primary_device_change);
                builder.messageText = msg;
                builder.setPositiveButton(PassportStrings.psdk_multieditinfo_exit_y, new DismissClickListener(this));
                builder.cancelOnTouchOutside = false;
                builder.show();
                LoginStatistics.sendTracePingback("devmng-mainupd");
            }
            break;
            default:
                // Any other sub id, including the value returned when "biz_sub_id" is absent, logs
                // and closes the activity.
                LoginStatistics.logMessage("MsgDialogActivity--->", "sub_id is not match ,so finish");
                finish();
        }

    }

    public static void showOfflineDialog(final MsgDialogActivity activity, String msg, String msgHigh, String subMsg, String url, int type) {
        OfflineDialogFragment dialogFragment = new OfflineDialogFragment(activity);
        // The arguments reuse the same keys the fields were read from, so the fragment receives
        // them under their message names.
        Bundle args = Helpers.bundleOfPairs("msg", msg, "msg_highlight", msgHigh);
        args.putString("sub_msg", subMsg);
        args.putString("link_url", url);
        args.putInt("msg_type", type);
        dialogFragment.setArguments(args);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, "OfflineDialog");
        // The fragment is added without a container, as a dialog. commitAllowingStateLoss avoids
        // the IllegalStateException that commit throws once the activity state has been saved.
        ft.commitAllowingStateLoss();
        dialogFragment.dismissListener = new CloseClickListener(activity);
    }
}
