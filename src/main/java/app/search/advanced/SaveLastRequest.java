/*
 * Coroutine body that saves the view model's latest advanced-search condition. Unless the current
 * request's source is 3, it replaces the view model's request with one built from the condition's
 * star, movie and emotion-tag lists. It then serializes that request with the view model's Gson
 * and writes the JSON to its KvStorage under a fixed key. create and invoke each build a fresh
 * instance around the same view model and condition, and invokeSuspend finishes in one pass
 * without suspending.
 */
package app.search.advanced;

import com.iqiyi.fry.quick.advance.SearchRequest;

import app.search.advanced.model.SearchCondition;
import app.settings.KvStorage;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.iqiyi.fry.quick.advance.JDOKAdvancedSearchVM$saveLastRequest$1", f = "JDOKAdvancedSearchVM.kt", l = {}, m = "invokeSuspend")
public final class SaveLastRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchCondition $condition;
    public final AdvancedSearchViewModel this$0;

    public SaveLastRequest(AdvancedSearchViewModel advancedSearchViewModel, SearchCondition searchCondition, Continuation<? super SaveLastRequest> continuation) {
        // The arity 2 given to the superclass matches the two-argument invoke.
        super(2, (Continuation) continuation);
        this.this$0 = advancedSearchViewModel;
        this.$condition = searchCondition;
    }

    @Override
    public final Continuation<Unit> create(Object p1, Continuation<?> p2) {
        return (Continuation<Unit>) (Continuation) new SaveLastRequest(this.this$0, this.$condition, (Continuation) p2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Runs at once with Unit as the resumed value; the first argument is ignored.
        return new SaveLastRequest(this.this$0, this.$condition, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it was resumed with is a failure, before any state is touched.
        ResultKt.throwOnFailure(obj);
        // With source 3 the existing request is kept and nothing is written.
        if (this.this$0.request.source == 3) {
            return Unit.INSTANCE;
        }
        AdvancedSearchViewModel advancedSearchViewModel = this.this$0;
        SearchCondition searchCondition = this.$condition;

        // The field is reassigned before serializing, so the stored JSON is exactly the request
        // the view model now holds.
        advancedSearchViewModel.request = new SearchRequest(
                0,
                searchCondition.starList,
                searchCondition.movieList,
                searchCondition.emotionTagList,
                0, null, 49
        );
        String json = this.this$0.gson.toJson(this.this$0.request);
        KvStorage kvStorage = this.this$0.kvStorage;
        Intrinsics.checkNotNullExpressionValue(json, "lastRequest");
        // Overwrites any earlier saved request under this key.
        kvStorage.putString("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchVM.LAST_SEARCH_REQUEST", json);
        return Unit.INSTANCE;
    }
}
