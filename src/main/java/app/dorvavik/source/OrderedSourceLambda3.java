/*
 * A two-argument callback that delegates each loaded page to the repository's
 * insertEpisodeDividers. The source and list come from the caller, and the episode order is
 * captured when the callback is created.
 */
package app.dorvavik.source;

import app.activity.PageKeyedSource;
import com.iqiyi.fry.quick.advance.vo.EpisodeOrder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class OrderedSourceLambda3 extends Lambda implements Function2 {
    public final DorvaVikRepository owner;
    public final EpisodeOrder order;

    public OrderedSourceLambda3(DorvaVikRepository dorvaVikRepository, EpisodeOrder episodeOrder) {
        super(2);
        this.owner = dorvaVikRepository;
        this.order = episodeOrder;
    }

    @Override
    public Object invoke(Object source, Object items) {
        PageKeyedSource pageKeyedSource = (PageKeyedSource) source;
        List list = (List) items;
        // A null source or list stops the call here, and the repository is never invoked.
        Intrinsics.checkNotNullParameter(pageKeyedSource, "source");
        Intrinsics.checkNotNullParameter(list, "list");
        // Nothing is added or changed locally; the output is entirely the repository's result.
        return this.owner.insertEpisodeDividers(pageKeyedSource, list, this.order);
    }
}
