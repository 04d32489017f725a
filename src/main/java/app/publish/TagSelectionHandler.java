/*
 * Toggles one tag on the tag panel: tags already present are removed and absent ones are added.
 */
package app.publish;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 切换标签的选中状态。
 */
public final class TagSelectionHandler extends Lambda implements Function1 {
    public final TagPanel presenter;

    public TagSelectionHandler(TagPanel presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        // Membership is checked against the panel's current tags, so two calls with the same
        // string undo each other.
        if (presenter.getTags().contains(str)) {
            presenter.removeTag(str, false);
        } else {
            presenter.addTag(str);
        }
        return Unit.INSTANCE;
    }
}
