package app.feed.action2;

import android.app.Dialog;
import android.content.Context;

import app.passport.bridge.PassportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when the block confirmation is accepted. It requires login, then runs BlockUserAction
 * for the fragment.
 */
public final class BlockConfirmHandler extends Lambda implements Function1 {
    public final UserInfoFragment fragment;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Dialog) obj, "it");
        PassportManager passportManager = PassportManager.INSTANCE;
        // Throws if the fragment is no longer attached when the dialog button is pressed.
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        passportManager.loginIfNeeded(context, new BlockUserAction(fragment));
        return Unit.INSTANCE;
    }

    public BlockConfirmHandler(UserInfoFragment userInfoFragment) {
        super(1);
        this.fragment = userInfoFragment;
    }
}
