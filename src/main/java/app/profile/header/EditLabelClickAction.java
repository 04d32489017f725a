/*
 * Opens InfoEditActivity from UserHeaderView and sends a perfectlabel pingback on every tap,
 * without the userProfile check that the intro action makes.
 */
package app.profile.header;

import android.content.Intent;
import android.view.View;

import app.analytics.PingbackReporter;

import com.iqiyi.fry.main.widget.UserHeaderView;
import com.iqiyi.fry.user.information.InfoEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EditLabelClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final UserHeaderView this$0;

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        this.this$0.getContext().startActivity(new Intent(this.this$0.getContext(), InfoEditActivity.class));
        // The first pingback argument is homepage when followEnabled is true and center otherwise,
        // and it is sent after startActivity returns.
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.this$0.followEnabled ? "homepage" : "center", "profile", "0", "perfectlabel", null, null, null, null, null, null, 1008);
        return Unit.INSTANCE;
    }

    public EditLabelClickAction(UserHeaderView userHeaderView) {
        super(1);
        this.this$0 = userHeaderView;
    }
}
