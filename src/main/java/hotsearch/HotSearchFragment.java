/*
 * Screen showing a horizontal list of trending search queries. onAttach injects the view model
 * factory, and the view model is created lazily on first use, scoped to this fragment.
 * createContentView builds the view binding. onViewCreated configures the list and wires the back
 * button. It also observes the view model's data to refill the adapter, and launches the hot-query
 * load. Tapping a query opens a search screen for a result. When the search returns successfully,
 * this screen opens the media picker if login state allows, and otherwise starts a login.
 */
package hotsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import app.android.ActivityUtilsKt;
import app.editor.LoginManager;
import app.feed.share.BasePageFragment;
import app.fry.JDAppDelegate;
import app.hotsearch.binding.HotSearchAdapter;
import app.hotsearch.viewmodel.HotQueryCoroutineKt;
import app.hotsearch.viewmodel.HotSearchViewModel;
import app.mediapicker.select.SpacingItemDecoration;
import app.settings.ViewModelFactory;
import app.ui.binding.ImageListBinding;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager;
import com.iqiyi.jiandan.R;
import common.view.ViewUtils2;
import media.picker.data.MediaPickerReqData;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class HotSearchFragment extends BasePageFragment {

    /**
     * Injected in onAttach; it must be set before the view model lazy is first read, or the
     * factory producer throws.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Resolved on the first getValue, which happens in onViewCreated, through the producers built
     * in the constructor.
     */
    public final Lazy viewModel;
    /**
     * Created only when null in onViewCreated, so the same adapter and its list survive view
     * recreation.
     */
    public HotSearchAdapter adapter;
    /**
     * Set in createContentView; read through getBinding, which throws while it is still unset.
     */
    public ImageListBinding binding;

    public HotSearchFragment() {
        // Reads viewModelFactory only when the lazy resolves, because the field is injected later,
        // in onAttach, not during construction.
        final class FactoryProducer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ViewModelFactory factory = HotSearchFragment.this.viewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return factory;
            }

            FactoryProducer() {
                super(0);
            }
        }
        final Function0 factoryProducer = new FactoryProducer();
        final Function0 ownerProducer = new FragmentOwnerProducer(this);
        // Only the lazy is built here; the store comes from this fragment via
        // FragmentOwnerProducer and the factory from the injected field once getValue runs.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HotSearchViewModel.class), new ViewModelStoreProducer(ownerProducer), factoryProducer);
    }

    public final ImageListBinding getBinding() {
        ImageListBinding imageListBinding = this.binding;
        if (imageListBinding != null) {
            return imageListBinding;
        }
        // Reached when the binding is read before createContentView has run.
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_hot_search, container, false);
        // Each required child is checked in turn, and the first one missing raises a
        // NullPointerException naming it, so the binding is built only when all four exist.
        ImageView imageButton = (ImageView) view.findViewById(R.id.hot_search_back);
        if (imageButton != null) {
            TextView textView = (TextView) view.findViewById(R.id.hot_search_describe);
            if (textView != null) {
                TextView textView2 = (TextView) view.findViewById(R.id.hot_search_page_title);
                if (textView2 != null) {
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.hot_search_recycleView);
                    if (recyclerView != null) {
                        ImageListBinding inflated = new ImageListBinding((ConstraintLayout) view, imageButton, textView, textView2, recyclerView);
                        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
                        Intrinsics.checkNotNullParameter(inflated, "<set-?>");
                        this.binding = inflated;
                        ConstraintLayout root = (ConstraintLayout) getBinding().getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "mViewBinding.root");
                        return root;
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat("hotSearchRecycleView"));
                }
                throw new NullPointerException("Missing required view with ID: ".concat("hotSearchPageTitle"));
            }
            throw new NullPointerException("Missing required view with ID: ".concat("hotSearchDescribe"));
        }
        throw new NullPointerException("Missing required view with ID: ".concat("hotSearchBack"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; request code 2 matches the search started by
        // HotSearchItemAction.
        if (resultCode == -1 && data != null && requestCode == 2) {
            // Either check passing is enough to open the media picker directly.
            if (LoginManager.instance.isInitialized() || LoginManager.instance.isLoggedIn()) {
                Context context = getContext();
                if (context != null) {
                    Intent intent = new Intent(context, MediaPickerSelectActivity.class);
                    intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", new MediaPickerReqData(8, true, Integer.valueOf(2), false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, true, 65528));
                    // Forwards the clip-selection values returned by the search screen; the index
                    // defaults to 0 when absent.
                    intent.putExtra("mix_clip_select", data.getIntExtra("mix_clip_select", 0));
                    intent.putExtra("mix_clip_select_data", data.getStringExtra("mix_clip_select_data"));
                    startActivity(intent);
                }
            }
            else {
                // In this branch no picker is opened; a toast is shown and login is started
                // instead.
                ViewUtils2.showToast(this, R.string.not_initialized_yet, 0);
                LoginManager.login(LoginManager.instance, getContext(), null, 2);
            }
            // The transition is applied in both branches whenever the result code, data and
            // request code matched.
            requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold);
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Runs before any view model access, which is what makes viewModelFactory available to the
        // lazy's factory producer.
        JDAppDelegate.Companion.from(context).getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (this.adapter == null) {
            HotSearchAdapter tmpAdapter = new HotSearchAdapter(new HotSearchItemAction(this));
            this.adapter = tmpAdapter;
        }
        RecyclerView recyclerView = getBinding().itemList;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // Orientation 0 matches RecyclerView.HORIZONTAL, with reverse layout off.
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context, 0, false));
        // No item animator, so the whole-list refresh in updateList redraws without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        int innerSpacing = ActivityUtilsKt.dipToPx(15);
        int startSpacing = ActivityUtilsKt.dipToPx(15);
        recyclerView.addItemDecoration(new SpacingItemDecoration(innerSpacing, 0, startSpacing, ActivityUtilsKt.dipToPx(15)));
        ImageView imageView = getBinding().imageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "mViewBinding.hotSearchBack");
        // Tapping the back image finishes the host activity through CloseButtonAction.
        ViewUtils2.setClickListener(imageView, 0L, new CloseButtonAction(this), 1);
        ((HotSearchViewModel) this.viewModel.getValue()).data.observe(getViewLifecycleOwner(), list -> updateList(this, list));
        // The observer registered above is bound to the view lifecycle, while the load below runs
        // in viewModelScope. That scope is cancelled only when the view model is cleared, not when
        // the view is destroyed.
        HotSearchViewModel viewModel = (HotSearchViewModel) this.viewModel.getValue();
        if (viewModel != null) {
            // Each call of onViewCreated, including after view recreation, launches a new load.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> HotQueryCoroutineKt.hotQuery(viewModel, continuation));
        }
        else {
            throw null;
        }
    }

    /**
     * Observer body: it replaces the adapter's entire list with the new one and redraws all items.
     * It does nothing while no adapter exists.
     */
    public static final void updateList(HotSearchFragment fragment, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        HotSearchAdapter adapter = fragment.adapter;
        if (adapter != null) {
            Intrinsics.checkNotNullExpressionValue(arrayList, "it");
            Intrinsics.checkNotNullParameter(arrayList, "dataList");
            adapter.dataList.clear();
            adapter.dataList.addAll(arrayList);
            adapter.notifyDataSetChanged();
        }
    }
}
