/*
 * Supplies the panel's TransitionAdapter when first needed; because the adapter is an inner class,
 * it is created through the stored panel.
 */
package com.iqiyi.fry.edit.panel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda implements Function0 {
    public final TextAnimationPanelView panel;

    @Override
    public Object invoke() {
        return this.panel.new TransitionAdapter();
    }

    public AdapterFactory(TextAnimationPanelView panel) {
        super(0);
        this.panel = panel;
    }
}
