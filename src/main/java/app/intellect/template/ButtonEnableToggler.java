/*
 * A one-argument Kotlin function object that turns a Boolean into the opacity and enabled state of
 * two views in the text template screen's view binding. Its Function1<Boolean, Unit> shape matches
 * StickerAdapter.onSelectionChanged. selectSticker calls that listener with true when
 * selectedPosition is 0 or more and with false otherwise. The only state it keeps is the activity
 * whose binding it reads.
 */
package app.intellect.template;

import com.iqiyi.fry.template.IntellectTemplateTextActivity;

import app.base.layout.databinding.ActivityIntellectTemplateTextBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Enables or disables the current cover's sticker actions, delete (delSignatureText) and apply to all
 * (applyAll), together, as the sticker list has a selection or not, so the two always look and
 * behave the same. When disabled, both are dimmed to 26% opacity.
 */
public final class ButtonEnableToggler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    /**
     * The binding is read from here on every call, so the views changed are those of whatever
     * binding the activity holds at that moment.
     */
    public final IntellectTemplateTextActivity activity;

    public ButtonEnableToggler(IntellectTemplateTextActivity activity) {
        // Arity 1 tells the Kotlin Lambda base how many arguments invoke takes.
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean booleanValue) {
        // Unboxing means a null argument throws NullPointerException before any view is touched.
        boolean enable = booleanValue.booleanValue();
        if (enable) {
            ActivityIntellectTemplateTextBinding binding = activity.binding;
            // Each access checks the binding again. If it was never set, Kotlin's
            // uninitialized-property exception is thrown, and the throw null after it is never
            // reached.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.delSignatureText.setAlpha(1.0f);
            ActivityIntellectTemplateTextBinding binding1 = activity.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding1.applyAll.setAlpha(1.0f);
            ActivityIntellectTemplateTextBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The enabled flags are what stop taps on the two views; alpha on its own only changes
            // how they look.
            binding2.delSignatureText.setEnabled(true);
            ActivityIntellectTemplateTextBinding binding3 = activity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.applyAll.setEnabled(true);
        } else {
            ActivityIntellectTemplateTextBinding binding4 = activity.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding4.delSignatureText.setAlpha(.26f);
            ActivityIntellectTemplateTextBinding binding5 = activity.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding5.applyAll.setAlpha(.26f);
            ActivityIntellectTemplateTextBinding binding6 = activity.binding;
            if (binding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding6.delSignatureText.setEnabled(false);
            ActivityIntellectTemplateTextBinding binding7 = activity.binding;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding7.applyAll.setEnabled(false);

        }
        // Unit.INSTANCE is the Kotlin result expected from a Function1 that returns Unit.
        return Unit.INSTANCE;
    }
}
