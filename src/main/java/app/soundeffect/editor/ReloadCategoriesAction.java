/*
 * Zero-argument function installed as the panel's retry action; invoking it puts the panel back
 * into loading state and requests the categories again.
 */
package app.soundeffect.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReloadCategoriesAction extends Lambda implements Function0 {
    public final SoundEffectPanelView panel;

    @Override
    public Object invoke() {
        SoundEffectPanelView.reloadCategories(panel);
        return Unit.INSTANCE;
    }

    public ReloadCategoriesAction(SoundEffectPanelView panel) {
        super(0);
        this.panel = panel;
    }
}
