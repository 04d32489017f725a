/*
 * Replaces one track's element list with the list an across-track view reports after an
 * adjustment. It stores the before and after lists, with the flags, as the adapter's
 * pendingChange.
 */
package app.edit.effect;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * 轨道片段更新操作：绑定到 AcrossTrackView 的调整回调。
 *
 * 典型流程：
 * - setAdjustedEffectTrack(CollectionUpdateAction(...))：
 *   - AcrossTrackView 调整完成后回传调整前后的片段列表、changed 标记和 type；
 * - 适配器将新列表应用到 effectCollection，并记录 pendingChange 便于上层提交变更。
 */
public final class CollectionUpdateAction extends Lambda implements Function4 {
    public final EffectTrack collection;
    public final EffectElementAdapter adapter;

    @Override
    public Object invoke(Object prev, Object after, Object changed, Object type) {
        this.invoke((List)prev, (List)after, ((Boolean) changed).booleanValue(), ((Number) type).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(List old, final List newEffects, final boolean changed, final int type) {
        // newEffects must be an ArrayList because of the cast, and the track then holds this list
        // as its effects.
        collection.setEffects((ArrayList) newEffects);
        // The four assignments below replace whatever the constructor set.
        EffectChange change = new EffectChange(null, null, 0, false, 15);
        change.oldEffects = old;
        change.curEffects = newEffects;
        change.changed = changed;
        change.type = type;
        // Only the latest adjustment is kept, so a second one overwrites the first.
        adapter.pendingChange = change;
    }

    public CollectionUpdateAction(final EffectTrack collection, final EffectElementAdapter adapter) {
        super(4);
        this.collection = collection;
        this.adapter = adapter;
    }
}
