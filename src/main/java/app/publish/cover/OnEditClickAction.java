/*
 * Click handler that only calls CoverEditFragment.resetEditState on its fragment; unlike
 * AddTextStickerAction, it creates no sticker and doesn't touch the edit panel.
 */
package app.publish.cover;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnEditClickAction extends Lambda implements Function1 {
    public final CoverEditFragment editor;

    public OnEditClickAction(CoverEditFragment coverEditFragment) {
        super(1);
        this.editor = coverEditFragment;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        CoverEditFragment.resetEditState(this.editor);
    }

    @Override
    // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }
}
