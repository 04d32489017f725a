/*
 * Click handler that ignores which view was clicked and makes the owning AiMediaLibFragment launch
 * material selection with index 1. The view must be non-null, and the untyped invoke returns Unit.
 */
package app.mediapicker.select;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SecondTabClickListener extends Lambda implements Function1 {
    public final AiMediaLibFragment owner;

    @Override
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        this.owner.launchMaterialSelect(1);
    }

    public SecondTabClickListener(AiMediaLibFragment aiMediaLibFragment) {
        super(1);
        this.owner = aiMediaLibFragment;
    }
}
