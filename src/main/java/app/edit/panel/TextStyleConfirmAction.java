/*
 * Handles a tap on the given view by showing the soft keyboard for the cover text field. If a
 * style callback is set, it then reports the stored text content, the subtitle's current text, and
 * both the temporary and the current style config.
 */
package app.edit.panel;

import android.view.View;
import android.widget.EditText;

import app.edit.effect.TextSubtitle;
import app.helper.AppHelperKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextStyleConfirmAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final TextStylePanelView panel;
    
    public TextStyleConfirmAction(TextStylePanelView panel) {
        super(1);
        this.panel = panel;
    }
    
    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        EditText editText = this.panel.binding.coverText;
        Intrinsics.checkNotNullExpressionValue(editText, "binding.coverText");
        AppHelperKt.showSoftKeyboard(editText);
        // The keyboard is shown even when no callback is set.
        TextStylePanelView.Callback2 textStyleCallBack = this.panel.getTextStyleCallBack();
        if (textStyleCallBack != null) {
            TextStylePanelView textStylePanelView = this.panel;
            String textContent = this.panel.textContent;
            TextSubtitle textSubtitle = this.panel.textItem;
            // textItem must be assigned before the first tap; otherwise this throws an
            // uninitialized-property exception.
            if (textSubtitle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("textItem");
                throw null;
            }
            textStyleCallBack.onCoverTextChanged(textContent, textSubtitle.text, textStylePanelView.getTempTextStyleConfig(), this.panel.getTextStyleConfig());
        }
        return Unit.INSTANCE;
    }
}
