/*
 * Shows search hints for the typed text as a list. onAttach injects the fragment, which fills
 * viewModelFactory before onViewCreated first reads the lazily created MixSearchViewModel; the
 * view model's store comes from ActivityViewModelStoreProducer. onViewCreated sets up the
 * RecyclerView and observes searchHints. Each pair it emits goes to showSearchHints, which filters
 * the hints, marks the match in each and caps the list at ten before replacing the adapter's
 * contents. A tap on a hint item is handed to suggestListener.
 */
package app.search.mixsearch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.main.search.MixSearchHint;

import java.util.ArrayList;
import java.util.List;

import app.editor.menu.BaseListAdapter;
import app.feed.share.RecyclerViewFragment;
import app.fry.JDAppDelegate;
import app.oneclick.edit.SearchInfoAdapter;
import app.settings.ViewModelFactory;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class MixSearchFragment extends RecyclerViewFragment {
    /**
     * Built in the constructor with SuggestClickListener for item taps and the no-op
     * IgnoreKeywordListener as its second callback.
     */
    public final SearchInfoAdapter adapter;
    /**
     * Set by the inject call in onAttach; FactoryProducer throws if the view model is requested
     * before that.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Lazy, so the view model and its factory are resolved only on the first getValue, which here
     * happens in onViewCreated after injection.
     */
    public final Lazy viewModel$delegate;
    /**
     * Set from outside this class; while it is null, hint taps are dropped.
     */
    public Function1<? super MixSearchHint, Unit> suggestListener;

    public MixSearchFragment() {
        // Supplies the injected factory for the activity-scoped view model.
        final class FactoryProducer extends Lambda implements Function0 {
            FactoryProducer() {
                super(0);
            }

            @Override
            public Object invoke() {
                ViewModelFactory factory = MixSearchFragment.this.viewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                }
                return factory;
            }
        }
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MixSearchViewModel.class), new ActivityViewModelStoreProducer(this), new FactoryProducer());

        final class SuggestClickListener extends Lambda implements Function2 {
            SuggestClickListener() {
                super(2);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                SearchInfoAdapter.SearchInfoAdapterItemInfo suggestItem = (SearchInfoAdapter.SearchInfoAdapterItemInfo) p1;
                ((Number) p2).intValue();
                Intrinsics.checkNotNullParameter(suggestItem, "suggestItem");
                // Only HintSearchItem entries carry a hint; other item kinds are ignored, and the
                // position argument is not used.
                if (suggestItem instanceof SearchInfoAdapter.HintSearchItem) {
                    Function1<? super MixSearchHint, Unit> listener = MixSearchFragment.this.suggestListener;
                    if (listener != null) {
                        listener.invoke(((SearchInfoAdapter.HintSearchItem) suggestItem).getHint());
                    }
                }
                return Unit.INSTANCE;
            }
        }
        adapter = new SearchInfoAdapter(new SuggestClickListener(), IgnoreKeywordListener.INSTANCE);
    }

    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Fills viewModelFactory; this has to happen before the lazy view model is first read in
        // onViewCreated.
        JDAppDelegate.Companion.get(context).getComponent().inject(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Paging and pull-to-refresh are off; the list is only ever replaced in full by
        // showSearchHints.
        setPreloadEnabled(false);
        setRefreshEnabled(false);
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setAdapter(this.adapter);
        // With no item animator, each full replacement redraws without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        ((MixSearchViewModel) this.viewModel$delegate.getValue()).getSearchHints().observe(getViewLifecycleOwner(), pair -> showSearchHints(this, pair));
    }

    public static final void showSearchHints(MixSearchFragment this$0, Pair pair) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // searchHints pairs the typed text with the hints that answer it.
        String key = (String) pair.component1();
        List<MixSearchHint> list = (List) pair.component2();
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(key, "keyword");
        // The adapter is emptied first, so an empty hint list leaves an empty panel.
        BaseListAdapter.clearDefault(this$0.adapter, false, 1, null);
        List<MixSearchHint> items = new ArrayList();
        for (MixSearchHint hint : list) {
            CharSequence hintText = hint.hintText;
            // Hints with null or empty text are dropped and never shown, even if their id would
            // match.
            if (!(hintText == null || hintText.length() == 0)) {
                items.add(hint);
            }
        }
        // The capacity comes from the filtered list's size; 10 is only the fallback for inputs
        // that are not collections.
        List<SearchInfoAdapter.HintSearchItem> destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (MixSearchHint it : items) {
            CharSequence hintText = it.hintText;
            if (hintText == null) {
                hintText = "";
            }
            // Case-insensitive search for the key in the hint text: for example, key "ca" in "Cat"
            // gives index 0 and a highlight span from 0 to 2.
            int index = StringsKt.indexOf(hintText, key, 0, true);
            if (index < 0) {
                Long hintId2 = it.hintId;
                if (hintId2 != null) {
                    // Fallback search in the id's decimal digits, case-sensitive, tried only when
                    // the text does not contain the key.
                    index = StringsKt.indexOf(String.valueOf(hintId2.longValue()), key, 0, false);
                    if (index >= 0) {
                        // Matches in the id are shifted past the hint text and its separator.
                        String hintText2 = it.hintText;
                        // For example, with text "cat", id 12345 and key "234", the id match at 1
                        // becomes 1 + 3 + 4 = 8, giving a span from 8 to 11.
                        index += (hintText2 != null ? hintText2.length() : 0) + 4;
                    }
                }
            }
            // A match yields a span from index to index plus the key length. With no match the
            // span is 0 to 0, but the hint is still listed.
            destination.add(index >= 0 ? new SearchInfoAdapter.HintSearchItem(it, index, key.length() + index, 1) : new SearchInfoAdapter.HintSearchItem(it, 0, 0, 1));
        }
        List<SearchInfoAdapter.HintSearchItem> take = destination;
        // Only the first ten converted hints are kept, in the order received; the empty-text
        // filter runs before this cap.
        if (take.size() > 10) {
            take = take.subList(0, 10);
        }
        BaseListAdapter.replaceAllDefault(this$0.adapter, take, false, 2, null);
    }
}
