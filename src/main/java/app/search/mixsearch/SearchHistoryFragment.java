/*
 * Shows the saved search history as a collapsible flow of tags with a header and a clear button.
 * The entries come from the activity-scoped MixSearchViewModel's historyList LiveData, and each
 * change rebuilds the tag adapter; a tag click turns the stored entry into a MixSearchHint for
 * onHintSelected, and the clear button deletes all history in a coroutine. viewModelFactory must
 * be injected in onAttach before the view model is first read, because the lazy factory getter
 * throws while it is null.
 */
package app.search.mixsearch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;

import com.iqiyi.fry.main.search.MixSearchHint;
import com.iqiyi.fry.widget.AutoFlowLayout;
import com.iqiyi.jiandan.R;

import java.util.List;

import javax.inject.Inject;

import app.draft.db.MixSearchHistoryDbItem;
import app.feed.share.BaseNotchFragment;
import app.fry.JDAppDelegate;
import app.settings.ViewModelFactory;
import app.ui.binding.AutoFlowBinding;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SearchHistoryFragment extends BaseNotchFragment {

  /**
   * Set by the host; while null, history tag clicks do nothing.
   */
  public Function1<? super MixSearchHint, Unit> onHintSelected;
  @Inject
  public ViewModelFactory viewModelFactory;
  /**
   * Created on first getValue using the activity's store, so the same MixSearchViewModel is shared
   * with anything else reading from that store.
   */
  public final Lazy viewModel$delegate;
  public AutoFlowBinding binding;

  public SearchHistoryFragment() {
    class ViewModelFactoryGetter extends Lambda implements Function0 {
      ViewModelFactoryGetter() {
        super(0);
      }

      @Override
      public Object invoke() {
        // Throws if the view model is read before onAttach has injected the factory.
        ViewModelFactory factory = SearchHistoryFragment.this.viewModelFactory;
        if (factory != null) {
          return factory;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
          throw null;
        }
      }
    }

    this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
            this, Reflection.getOrCreateKotlinClass(MixSearchViewModel.class),
            new ActivityViewModelStoreProvider(this), new ViewModelFactoryGetter());
  }

  /**
   * The launch lives in the view model's scope, so leaving this view does not cancel a clear
   * already started.
   */
  public static final void onClearClicked(SearchHistoryFragment fragment, View view) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    final MixSearchViewModel viewModel = fragment.getViewModel();

    // clears the stored history off the main thread
    BuildersKt.launch(
            ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT,
            new ClearAllHistorySuspend(viewModel, null));
  }

  /**
   * Observer of historyList: a new SearchHistoryAdapter is built for each list, and the header is
   * hidden (8, GONE) for an empty list and shown (0, VISIBLE) otherwise. Nothing happens while the
   * fragment has no context.
   */
  public static final void onHistoryChanged(SearchHistoryFragment fragment, List list) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    Context context = fragment.getContext();
    if (context != null) {
      AutoFlowLayout flowLayout = fragment.binding.tagLayout;
      SearchHistoryAdapter adapter = new SearchHistoryAdapter(context, list);
      flowLayout.setAdapter(adapter);

      RelativeLayout header = fragment.binding.headerLayout;
      Intrinsics.checkNotNullExpressionValue(header, "binding.searchHistoryTitle");

      Intrinsics.checkNotNullExpressionValue(list, "it");
      header.setVisibility(list.isEmpty() ? 8 : 0);
    }
  }

  /**
   * Builds the hint from the historyList entry at the clicked position, using its entityId and
   * keyWord; when the LiveData holds no value, both hint fields are null.
   */
  public static final void onHistoryItemClicked(SearchHistoryFragment fragment, int position, View view) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");

    MixSearchViewModel viewModel = fragment.getViewModel();
    List<MixSearchHistoryDbItem> list = viewModel.historyList.getValue();
    MixSearchHistoryDbItem item = list == null ? null : list.get(position);
    Function1<? super MixSearchHint, Unit> function1 = fragment.onHintSelected;
    if (function1 != null) {
      String str2 = null;
      MixSearchHint hint = new MixSearchHint(item == null ? null : item.entityId,
              item == null ? str2 : item.keyWord);
      function1.invoke(hint);
    }
  }

  public final MixSearchViewModel getViewModel() {
    return (MixSearchViewModel) this.viewModel$delegate.getValue();
  }

  @Override
  public void onAttach(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);

    JDAppDelegate.Companion.injectorOf(context).getComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle2) {
    // The binding is built by hand: each required child is looked up and a missing one throws
    // naming its id, checked in the order clear button, container, title.
    View root = inflater.inflate(R.layout.fragment_search_history, container, false);
    View clearView = root.findViewById(R.id.searchHistoryClear);
    if (clearView != null) {
      AutoFlowLayout historyContainer = root.findViewById(R.id.searchHistoryContainer);
      if (historyContainer != null) {
        RelativeLayout titleLayout = root.findViewById(R.id.searchHistoryTitle);
        if (titleLayout != null) {
          // The root must be a LinearLayout or the cast throws.
          AutoFlowBinding newBinding = new AutoFlowBinding((LinearLayout) root, clearView, historyContainer, titleLayout);
          Intrinsics.checkNotNullExpressionValue(newBinding, "inflate(inflater, container, false)");
          this.binding = newBinding;
          LinearLayout rootLayout = newBinding.rootLayout;
          Intrinsics.checkNotNullExpressionValue(rootLayout, "binding.root");
          return rootLayout;
        } else {
          String missingId = "searchHistoryTitle";
          throw new NullPointerException("Missing required view with ID: " + missingId);
        }
      } else {
        String missingId = "searchHistoryContainer";
        throw new NullPointerException("Missing required view with ID: " + missingId);
      }
    } else {
      String missingId = "searchHistoryClear";
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      // Hiding resets the flow to 3 collapsed lines, so it starts collapsed when shown again.
      this.binding.tagLayout.setCollapseLines(3);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // binding.divider carries the clear-all click.
    this.binding.divider.setOnClickListener((View.OnClickListener) view1 -> {
      onClearClicked(this, view1);
    });
    // The flow starts collapsed to 3 lines, the same value onHiddenChanged restores.
    this.binding.tagLayout.setCollapseLines(3);
    this.binding.tagLayout.setOnItemClickListener((position, view1) -> {
      onHistoryItemClicked(this, position, view1);
    });

    // Observed with the view lifecycle owner, so the observer ends with the view and the binding
    // it writes to.
    this.getViewModel().historyList.observe(this.getViewLifecycleOwner(), (object) -> {
      onHistoryChanged(this, object);
    });
  }
}
