/*
 * Sets the host fragment's tip view visibility from an integer state. States 0, 1 and 2 show it, 3
 * hides it (GONE), and 4 hides it only while the host is dragging. Any other value leaves the view
 * as it is, since the switch has no default case.
 */
package app.oneclick.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VisibilityUpdater extends Lambda implements Function1 {
    public final SubstituteItemFragment host;

    public VisibilityUpdater(SubstituteItemFragment host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object invoke(Object value) {
        int it = ((Number) value).intValue();
        switch(it) {
            case 0:
            case 1:
            case 2:
                this.host.getBinding().tipView.setVisibility(0);
                break;
            case 3:
                this.host.getBinding().tipView.setVisibility(8);
                break;
            case 4:
                this.host.getBinding().tipView
                        .setVisibility(this.host.isDragging?8:0);
        }

        return Unit.INSTANCE;
    }
}
