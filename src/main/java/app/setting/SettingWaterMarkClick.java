/*
 * Opens WaterMarkActivity from the settings screen, but only inside the callback passed to
 * PassportManager's login check.
 */
package app.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.passport.bridge.PassportManager;

import com.iqiyi.fry.user.setting.SettingActivity;
import com.iqiyi.fry.user.setting.WaterMarkActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SettingWaterMarkClick implements SettingItemClickListener {
    public final SettingActivity activity;

    public SettingWaterMarkClick(SettingActivity activity2) {
        this.activity = activity2;
    }

    @Override // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PassportManager passportManager = PassportManager.INSTANCE;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // Nothing starts until loginIfNeeded calls back. The lambda returns Unit because the login
        // check takes a Kotlin function type, and the stored SettingActivity performs the launch.
        passportManager.loginIfNeeded(context, () -> {
            activity.startActivity(new Intent(view.getContext(), WaterMarkActivity.class));
            return Unit.INSTANCE;
        });
    }
}
