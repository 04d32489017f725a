package app.creation;

import android.view.View;

import app.analytics.PingbackReporter;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Click handler for the create entry. It sends the create pingback, then opens the media picker,
 * the same as CreateClickListener.
 */
public final class CreateEntryListener extends Lambda implements Function1 {
    public final CreationFragment editHome;

    public CreateEntryListener(CreationFragment fragment) {
        super(1);
        editHome = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Unit unit;
        Intrinsics.c((View) obj, "it");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "edithome", "block", "0", "create", "create", null, null, null, null, null, 992);
        CreationFragment.openMediaPicker(editHome);
        unit = Unit.INSTANCE;
        return unit;
    }
}
