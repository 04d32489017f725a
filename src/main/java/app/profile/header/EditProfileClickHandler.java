/*
 * Opens the profile editor when the edit entry of a user header is tapped, then logs a pingback
 * that names the editprofile block.
 */
package app.profile.header;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.main.widget.UserHeaderView;
import com.iqiyi.fry.user.information.InfoEditActivity;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EditProfileClickHandler extends Lambda implements Function1 {
    public final UserHeaderView headerView;

    public EditProfileClickHandler(UserHeaderView userHeaderView) {
        super(1);
        this.headerView = userHeaderView;
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        // The intent uses the tapped view's context, while the pingback's page name comes from the
        // header's followEnabled flag: "homepage" when true, "center" when false.
        Intent intent = new Intent(view.getContext(), InfoEditActivity.class);
        view.getContext().startActivity(intent);
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.headerView.followEnabled ? "homepage" : "center", "profile", "0", "editprofile", (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 1008);
        return Unit.INSTANCE;
    }
}
