/*
 * Two-argument callback that ignores its first argument and redraws the single row at the given
 * position in the fragment's adapter. The position must be a Number.
 */
package app.edit.music;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NotifyItemChangedCallback extends Lambda implements Function2 {

    public final MusicMaterialFragment fragment;

    public NotifyItemChangedCallback(MusicMaterialFragment fragment) { super(2);
        this.fragment = fragment;
    }

    @Override public Object invoke(Object mmv, Object pos) {
        int pos2 = ((Number) pos).intValue();
        fragment.adapter.notifyItemRangeChanged(pos2, 1);
        return Unit.INSTANCE;
    }

}
