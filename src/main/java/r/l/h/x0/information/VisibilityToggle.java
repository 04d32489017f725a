/*
 * Callback taking a Boolean that shows the activity's save text when true (VISIBLE, 0) and hides
 * it when false (GONE, 8).
 */
package r.l.h.x0.information;

import com.iqiyi.fry.user.information.InfoEditActivity;

import app.ui.binding.EditInfoBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VisibilityToggle extends Lambda implements Function1 {
    public final InfoEditActivity activity;

    @Override
    public Object invoke(Object obj) {
        boolean bool = ((Boolean) obj).booleanValue();
        // Throws UninitializedPropertyAccessException if the activity's binding has not been set
        // yet.
        EditInfoBinding editInfoBinding = this.activity.binding;
        if (editInfoBinding != null) {
            editInfoBinding.saveText.setVisibility(bool ? 0 : 8);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public VisibilityToggle(InfoEditActivity infoEditActivity) {
        super(1);
        this.activity = infoEditActivity;
    }
}
