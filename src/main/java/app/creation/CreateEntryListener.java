/*
 * Reports a "create" click and then opens the fragment's media picker through the static
 * CreationFragment.openMediaPicker. As an arity-1 Kotlin function it takes the clicked View and
 * returns Unit.
 */
package app.creation;

import android.view.View;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreateEntryListener extends Lambda implements Function1 {
    public final CreationFragment editHome;

    public CreateEntryListener(CreationFragment fragment) {
        super(1);
        editHome = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Unit unit;
        // The report goes out before the picker opens, so it is sent even if opening fails.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "edithome", "block", "0", "create", "create", null, null, null, null, null, 992);
        CreationFragment.openMediaPicker(editHome);
        unit = Unit.INSTANCE;
        return unit;
    }
}
