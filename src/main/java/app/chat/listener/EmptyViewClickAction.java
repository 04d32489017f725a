/*
 * Shared click action that does nothing except check that the clicked view is non-null and return
 * Unit.
 */
package app.chat.listener;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyViewClickAction extends Lambda implements Function1 {
    public static final EmptyViewClickAction instance = new EmptyViewClickAction();

    public EmptyViewClickAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to View, so a non-View argument throws ClassCastException.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        return Unit.INSTANCE;
    }
}
