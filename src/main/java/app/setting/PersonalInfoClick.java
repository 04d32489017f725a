/*
 * Opens a nested PrivacyCenterActivity screen for personal information after a login check,
 * passing a privacy type code and a title as intent extras.
 */
package app.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.passport.bridge.PassportManager;

import com.iqiyi.fry.user.setting.PrivacyCenterActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalInfoClick implements SettingItemClickListener {
    public final PrivacyCenterActivity activity;

    public PersonalInfoClick(PrivacyCenterActivity activity2) {
        this.activity = activity2;
    }

    @Override // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PassportManager passportManager = PassportManager.INSTANCE;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // The activity starts only from inside the callback, so it waits on whatever
        // PassportManager.loginIfNeeded does first.
        passportManager.loginIfNeeded(context, () -> {
            Intent intent = new Intent(view.getContext(), PrivacyCenterActivity.class);
            // 4100 is this entry's value under privacy_type. Other entries use 4096 and 4097 under
            // the same key, so a new entry should not reuse one of them.
            intent.putExtra("privacy_type", 4100);
            intent.putExtra("privacy_title", "个人信息查询");
            activity.startActivity(intent);
            return Unit.INSTANCE;
        });
    }
}
