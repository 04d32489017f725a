/*
 * Click handler that does nothing beyond checking its view for null; the single shared INSTANCE
 * can serve every use because the handler holds no state.
 */
package app.publish.cover;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpClickAction extends Lambda implements Function1 {
    public static final NoOpClickAction INSTANCE = new NoOpClickAction();

    public NoOpClickAction() {
        super(1);
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
    }

    @Override
    // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }
}
