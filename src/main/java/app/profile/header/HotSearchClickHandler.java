/*
 * Handles a tap on the hot-search entry of a user header. It logs a searchboard pingback in the
 * data block, then opens the hot-search screen from the header's context.
 */
package app.profile.header;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.hotsearch.HotSearchActivity;
import com.iqiyi.fry.main.widget.UserHeaderView;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HotSearchClickHandler extends Lambda implements Function1 {
    public final UserHeaderView headerView;

    public HotSearchClickHandler(UserHeaderView userHeaderView) {
        super(1);
        this.headerView = userHeaderView;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The page name is "homepage" when the header's followEnabled is true and "center"
        // otherwise. The null arguments and the trailing 1008 are passed unchanged to the defaults
        // variant of the reporter.
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.headerView.followEnabled ? "homepage" : "center", "data", "0", "searchboard", (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 1008);
        this.headerView.getContext().startActivity(new Intent(this.headerView.getContext(), HotSearchActivity.class));
        return Unit.INSTANCE;
    }
}
