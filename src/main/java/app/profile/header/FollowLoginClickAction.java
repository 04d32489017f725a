/*
 * Handles a follow tap in UserHeaderView by passing a FollowToggleAction to
 * PassportManager.loginIfNeeded with the header's context. The toggle is handed to loginIfNeeded
 * rather than called here.
 */
package app.profile.header;

import android.content.Context;
import android.view.View;

import app.passport.bridge.PassportManager;

import com.iqiyi.fry.main.widget.UserHeaderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FollowLoginClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final UserHeaderView this$0;

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        PassportManager passportManager = PassportManager.INSTANCE;
        Context context = this.this$0.getContext();
        // A null context fails this Kotlin check before loginIfNeeded is reached.
        Intrinsics.checkNotNullExpressionValue(context, "context");
        passportManager.loginIfNeeded(context, new FollowToggleAction(this.this$0));
        return Unit.INSTANCE;
    }

    public FollowLoginClickAction(UserHeaderView userHeaderView) {
        super(1);
        this.this$0 = userHeaderView;
    }
}
