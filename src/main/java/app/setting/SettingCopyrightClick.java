package app.setting;

import android.content.Context;
import android.view.View;

import app.passport.bridge.PassportManager;
import app.editor.WebPageLauncher;

import com.iqiyi.fry.user.setting.SettingActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SettingCopyrightClick implements SettingItemClickListener {
    public final SettingActivity activity;

    public SettingCopyrightClick(SettingActivity activity2) {
        this.activity = activity2;
    }

    @Override // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PassportManager passportManager = PassportManager.INSTANCE;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // The stored SettingActivity hosts the page, not the view's context. The lambda returns
        // Unit to match the Kotlin function type that loginIfNeeded takes.
        passportManager.loginIfNeeded(context, () -> {
            // The arguments false and 2 match the ones the protective-measures entries pass.
            WebPageLauncher.openWebPage(activity, "https://m.vendor.example/u/copyright?p1=2_22_222&social_platform=link", false, 2);
            return Unit.INSTANCE;
        });
    }
}
