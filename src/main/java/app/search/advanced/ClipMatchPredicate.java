/*
 * Kotlin one-argument predicate that tells whether a dock selection item carries the given clip as
 * its extra.
 */
package app.search.advanced;

import com.iqiyi.fry.quick.advance.widget.JDOKSelectionDockView;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClipMatchPredicate
extends Lambda<Boolean>
implements Function1<JDOKSelectionDockView.SelectionItem, Boolean> {
    public final VideoClipVO clip;

    public ClipMatchPredicate(VideoClipVO videoClipVO) {
        super(1);
        this.clip = videoClipVO;
    }

    @Override
    public Boolean invoke(JDOKSelectionDockView.SelectionItem selectionItem) {
        Intrinsics.checkNotNullParameter(selectionItem, "it");
        // Intrinsics.areEqual makes a null extra match only a null clip; otherwise the extra's
        // equals decides.
        return Intrinsics.areEqual(selectionItem.getExtra(), this.clip);
    }
}
