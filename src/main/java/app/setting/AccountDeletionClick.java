/*
 * Opens an in-app web page for account deletion from the privacy center once the user is logged
 * in. onClick asks the PassportManager singleton for a login check and passes it a callback, and
 * that callback builds the WebActivity intent with a fixed title and URL and starts it from the
 * stored activity.
 */
package app.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.passport.bridge.PassportManager;

import com.iqiyi.fry.main.WebActivity;
import com.iqiyi.fry.user.setting.PrivacyCenterActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AccountDeletionClick implements SettingItemClickListener {
    /**
     * Host screen that performs the launch; the clicked view supplies only the context for the
     * intent.
     */
    public final PrivacyCenterActivity activity;

    public AccountDeletionClick(PrivacyCenterActivity activity2) {
        this.activity = activity2;
    }

    @Override // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PassportManager passportManager = PassportManager.INSTANCE;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // Nothing opens until loginIfNeeded calls the callback. The lambda returns Unit because
        // the login check takes a Kotlin function type.
        passportManager.loginIfNeeded(context, () -> {
            Intent intent = new Intent(view.getContext(), WebActivity.class);
            intent.putExtra("webTitle", "个人信息删除");
            intent.putExtra("url", "https://m.vendor.example/m/security/cancellation?isHideNav=1&fc=baselineios&agenttype=454");
            activity.startActivity(intent);
            return Unit.INSTANCE;
        });
    }
}
