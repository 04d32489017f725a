package app.intellect.template;

import com.iqiyi.fry.template.IntellectTemplateTextActivity;

import app.ui.binding.DateChoicePageBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Enables or disables closeIcon and headerLayout together, so the two always look and behave the
 * same. When disabled, both are dimmed to 26% opacity.
 */
public final class ButtonEnableToggler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final IntellectTemplateTextActivity activity;

    public ButtonEnableToggler(IntellectTemplateTextActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean booleanValue) {
        boolean enable = booleanValue.booleanValue();
        if (enable) {
            // binding is lateinit and is read again before each view update. Any read before it is
            // set throws UninitializedPropertyAccessException.
            DateChoicePageBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.closeIcon.setAlpha(1.0f);
            DateChoicePageBinding binding1 = activity.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding1.headerLayout.setAlpha(1.0f);
            DateChoicePageBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.closeIcon.setEnabled(true);
            DateChoicePageBinding binding3 = activity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.headerLayout.setEnabled(true);
        } else {
            // Disabled views ignore clicks; the .26f alpha only shows that state visually.
            DateChoicePageBinding binding4 = activity.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding4.closeIcon.setAlpha(.26f);
            DateChoicePageBinding binding5 = activity.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding5.headerLayout.setAlpha(.26f);
            DateChoicePageBinding binding6 = activity.binding;
            if (binding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding6.closeIcon.setEnabled(false);
            DateChoicePageBinding binding7 = activity.binding;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding7.headerLayout.setEnabled(false);

        }
        return Unit.INSTANCE;
    }
}
