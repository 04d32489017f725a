/*
 * Two-argument function bound to a list fragment that, given an item and its position, redraws
 * only that row of the fragment's list adapter and ignores the item itself.
 */
package app.soundeffect.editor;

import com.iqiyi.fry.edit.soundeffect.SoundEffectListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FragmentItemClickHandler extends Lambda implements Function2 {
    public final SoundEffectListFragment fragment;

    @Override
    public Object invoke(Object item, Object position) {
        int pos = ((Number) position).intValue();
        SoundEffectListFragment.adapterOf(fragment).notifyItemChanged(pos);
        return Unit.INSTANCE;
    }

    public FragmentItemClickHandler(SoundEffectListFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
