/*
 * Opens InfoEditActivity from UserHeaderView and sends a perfectintro pingback, but only when
 * userProfile is set; otherwise the tap does nothing.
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

public final class EditIntroClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final UserHeaderView this$0;

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        if (this.this$0.userProfile != null) {
            this.this$0.getContext().startActivity(new Intent(this.this$0.getContext(), InfoEditActivity.class));
            // The first pingback argument is homepage when followEnabled is true and center
            // otherwise. The pingback is sent after startActivity returns.
            PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.this$0.followEnabled ? "homepage" : "center", "profile", "0", "perfectintro", null, null, null, null, null, null, 1008);
        }
        return Unit.INSTANCE;
    }

    public EditIntroClickAction(UserHeaderView userHeaderView) {
        super(1);
        this.this$0 = userHeaderView;
    }
}
