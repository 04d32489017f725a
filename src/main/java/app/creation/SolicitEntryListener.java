/*
 * Reports a "videoinvitation" click and then opens SolicitActivity from the fragment. As an
 * arity-1 Kotlin function it takes the clicked View and returns Unit.
 */
package app.creation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.solicit.SolicitActivity;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SolicitEntryListener extends Lambda implements Function1 {
    public final CreationFragment editHome;

    public SolicitEntryListener(CreationFragment fragment) {
        super(1);
        editHome = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "edithome", "block", "0", "videoinvitation", null, null, null, null, null, null, 1008);
        CreationFragment creationFragment = editHome;
        // A detached fragment has no context, so nothing is launched, but the report has already
        // gone out.
        Context context = creationFragment.getContext();
        if (context != null) {
            creationFragment.startActivity(new Intent(context, SolicitActivity.class));
        }
        return Unit.INSTANCE;
    }
}
