/*
 * Suspend lambda that keeps the RelationProductions whose title contains a keyword and posts them
 * to MovieSearchViewModel's productionsLiveData. It has no suspension points. invoke and create
 * each build a new instance carrying the same list, view model and keyword. A null list still
 * posts an empty list, which replaces any earlier results.
 */
package app.obravex.viewmodel;

import com.iqiyi.fry.quick.vo.RelationProductions;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.iqiyi.fry.quick.viewmodel.MovieSearchViewModel$searchProductions$1",
        f = "MovieSearchViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SearchProductionsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<RelationProductions> productions;
    public final MovieSearchViewModel viewModel;
    public final String keyword;

    @Nullable
    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 is ignored; the continuation comes from p2, and the new instance runs at once.
        return new SearchProductionsCoroutine(this.productions, this.viewModel, this.keyword, (Continuation) p2).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A new list is built on each run, so the input list is not modified and observers receive
        // a separate instance.
        ArrayList<RelationProductions> list = new ArrayList<RelationProductions>();
        Iterable<RelationProductions> iterable = this.productions;
        if (iterable != null) {
            String keyword = this.keyword;
            Iterator<RelationProductions> iterator = iterable.iterator();
            while (iterator.hasNext()) {
                RelationProductions element = iterator.next();
                // Matching is case sensitive because ignoreCase is false. For example, the keyword
                // "Star" matches the title "Star Wars" but not "star trek". An empty keyword
                // matches every title.
                if (StringsKt.contains((CharSequence) element.title, (CharSequence) keyword, false)) {
                    list.add(element);
                }
            }

        }
        // postValue makes the update valid from a background dispatcher; LiveData delivers it on
        // the main thread.
        viewModel.productionsLiveData.postValue(list);
        return Unit.INSTANCE;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SearchProductionsCoroutine(this.productions, this.viewModel, this.keyword, (Continuation) completion);
    }

    public SearchProductionsCoroutine(List<RelationProductions> productions, MovieSearchViewModel vm, String keyword, Continuation<? super SearchProductionsCoroutine> completion) {
        super(2, (Continuation) completion);
        this.productions = productions;
        this.viewModel = vm;
        this.keyword = keyword;
    }

}
