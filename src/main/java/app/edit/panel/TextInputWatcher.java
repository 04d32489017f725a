/*
 * Copies edits from a text field into the owner's TextSubtitle. After each change the new text is
 * written to owner.textItem. The owner's Callback2 is told through onTextItemChanged only when
 * that text differs from the previous one. Nothing happens while textItem is null, and the other
 * two TextWatcher methods do nothing.
 */
package app.edit.panel;

import android.text.Editable;
import android.text.TextWatcher;

import app.edit.effect.TextSubtitle;

import kotlin.jvm.internal.Intrinsics;

public final class TextInputWatcher implements TextWatcher {
    public final TextStylePanelView owner;

    public TextInputWatcher(TextStylePanelView owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = String.valueOf(s);
        TextSubtitle textItem = owner.textItem;
        if (textItem == null) return;
        if (textItem == null) Intrinsics.throwUninitializedPropertyAccessException("textItem");

        // The old text is captured before setText so the change can be detected. For example,
        // retyping "a" over "a" leaves the texts equal and sends no callback.
        String oldText = textItem.text;
        TextSubtitle target = owner.textItem;
        if (target == null) Intrinsics.throwUninitializedPropertyAccessException("textItem");

        if (text.length() == 0) text = "";
        target.setText(text);

        TextSubtitle updated = owner.textItem;
        if (updated == null) Intrinsics.throwUninitializedPropertyAccessException("textItem");

        // areEqual compares with equals and also treats two nulls as equal.
        if (!Intrinsics.areEqual(oldText, updated.text)) {
            TextStylePanelView.Callback2 callback = owner.getTextStyleCallBack();
            if (callback == null) return;

            TextSubtitle item = owner.textItem;
            if (item == null) Intrinsics.throwUninitializedPropertyAccessException("textItem");
            callback.onTextItemChanged(item);
        }
    }
}
