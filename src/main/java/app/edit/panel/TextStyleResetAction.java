/*
 * No-argument function object that clears the owner panel's textStyleChanged flag. If a Callback2
 * is set, it then reports a style replacement from the panel's temporary config to its current
 * one, with the final flag true. It returns Unit.
 */
package app.edit.panel;

import com.iqiyi.fry.edit.panel.TextStyleConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextStyleResetAction extends Lambda implements Function0 {
    public final TextStylePanelView owner;

    public TextStyleResetAction(TextStylePanelView owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // The flag is cleared even when there is no callback to notify.
        owner.setTextStyleChanged(false);

        TextStylePanelView.Callback2 callback = owner.getTextStyleCallBack();
        if (callback != null) {
            TextStyleConfig tempTextStyleConfig = owner.getTempTextStyleConfig();
            TextStyleConfig currentConfig = owner.getTextStyleConfig();
            callback.onStyleReplaced(tempTextStyleConfig, currentConfig, true);
        }

        return Unit.INSTANCE;
    }
}
