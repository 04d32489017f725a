/*
 * Shows solicitation entries as a two-column grid with pull-to-refresh and load-more. The view
 * model is created lazily in this fragment's own ViewModelStore through an injected factory, so
 * the first access must come after onAttach has run the injection. createContentView builds the
 * binding by hand; onViewCreated wires the list, observes the view model's activities LiveData and
 * starts the first load. Every emission goes through renderFeedList, which chooses between
 * content, empty and error states. An item click reported by the adapter opens the media picker
 * for that item, behind the same login check as the detail screen's upload button.
 */
package app.solicit.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.ui.JDStatePtrListLayout2;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.feed.share.BasePageFragment;
import app.feed.share.StateLayout;
import app.fry.JDAppDelegate;
import app.creation.ItemClickCallback;
import app.creation.MediaLibraryAdapter;
import app.edithome.panel.model.MediaLibraryItem;
import media.picker.data.MediaPickerReqData;
import app.ui.decoration.GridSpacingDecoration;
import solicit.viewmodel.SolicitViewModel2;
import app.editor.LoginManager;
import app.analytics.PingbackReporter;
import app.settings.ViewModelFactory;
import app.ui.binding.PtrListBinding;
import common.view.ViewUtils2;
import androidx.core.view.OneShotPreDrawListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.android.ActivityUtilsKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SolicitFragment extends BasePageFragment implements OnRefreshLoadMoreListener, ItemClickCallback {
    /**
     * Set only in createContentView; read through getBinding, which throws before then.
     */
    public PtrListBinding binding;
    /**
     * Not assigned in this class; it must be filled before the view model is first read, or the
     * factory provider throws.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Resolved on first getValue rather than in the constructor, because the factory field is
     * still null while the fragment is being constructed.
     */
    public final Lazy viewModel;
    /**
     * Final, so one adapter instance outlives view recreation; onViewCreated attaches it to each
     * new RecyclerView.
     */
    public final MediaLibraryAdapter adapter;

    public SolicitFragment() {
        final class FactoryProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Reads the field when the view model is created, not when the lazy is built,
                // since the constructor runs before injection.
                ViewModelFactory factory = SolicitFragment.this.viewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return factory;
            }

            FactoryProvider() {
                super(0);
            }
        }

        FactoryProvider factoryProvider = new FactoryProvider();
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // Keeps the view model in this fragment's own store (through FragmentProvider) rather than
        // the activity's, so it is cleared with the fragment.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                                                                Reflection.getOrCreateKotlinClass(SolicitViewModel2.class),
                                                                new ViewModelStoreProvider(
                                                                        fragmentProvider),
                                                                factoryProvider);
        adapter = new MediaLibraryAdapter();
    }

    public static final SolicitViewModel2 viewModelOf(SolicitFragment fragment) {
        return fragment.getViewModel();
    }

    public final SolicitViewModel2 getViewModel() {
        return (SolicitViewModel2) viewModel.getValue();
    }

    /**
     * Throws Kotlin's uninitialized-property exception if called before createContentView has
     * assigned the binding.
     */
    public final PtrListBinding getBinding() {
        PtrListBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        return binding;
    }

    /**
     * Passes false, unlike the first load and the refresh, which pass true: the next page is
     * appended.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        getViewModel().loadActivities(false);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Runs before onViewCreated reads the view model, which needs the factory this injection
        // provides.
        JDAppDelegate.from(context).getLazyService().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so returning to this screen reports again.
        PingbackReporter.actionReport(
                PingbackReporter.INSTANCE,
                "videoinvitations",
                "22", null,
                null, null,
                null, null, null, null, null, 1020);
    }

    @Override
    public View createContentView(LayoutInflater inflater,
                                  ViewGroup container,
                                  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding is assembled by hand: each required child is looked up, and a missing one
        // aborts with its id in the message.
        View rootView = inflater.inflate(R.layout.fragment_solicit_layout, container, false);
        ImageView targetView = (ImageView) rootView.findViewById(R.id.solicit_back);
        String missingId;
        if (targetView != null) {
            JDStatePtrListLayout2 listLayout = (JDStatePtrListLayout2) rootView.findViewById(R.id.statePtrList);
            if (listLayout != null) {
                // The cast requires the inflated root to be a ConstraintLayout.
                PtrListBinding binding = new PtrListBinding((ConstraintLayout) rootView, targetView, listLayout);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
                Intrinsics.checkNotNullParameter(binding, "<set-?>");
                this.binding = binding;
                ConstraintLayout constraintLayout = (ConstraintLayout) this.getBinding().getRoot();
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "mViewBinding.root");
                return constraintLayout;
            }
            missingId = "statePtrList";
        } else {
            missingId = "solicitBack";
        }

        // Reached only when one of the two required views is absent; a layout without
        // statePtrList, for example, throws naming statePtrList.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ImageView imaSolicitBack = getBinding().image;
        Intrinsics.checkNotNullExpressionValue(imaSolicitBack, "mViewBinding.solicitBack");
        ViewUtils2.setDebouncedClick(imaSolicitBack, 1000, new FinishActivityAction(this));
        RecyclerView recyclerView = getBinding().listLayout.getRecyclerView();
        // With clipping off, rows scroll through the 10dp top padding instead of being cut at its
        // edge.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, ActivityUtilsKt.dipToPx(10), 0, 0);
        adapter.listener = this;
        recyclerView = getBinding().listLayout.getRecyclerView();
        Context context = getContext();
        // Two columns, vertical, not reversed; the spacing decoration below uses the same count of
        // 2.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
        // No item animator, so the full-list replacement in renderFeedList redraws without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Tells RecyclerView that adapter content does not change its own size, so updates skip
        // re-measuring it.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(
                new GridSpacingDecoration(2,
                                          ActivityUtilsKt.dipToPx(11),
                                          false, false));
        JDStatePtrListLayout2 listLayout = getBinding().listLayout;
        Intrinsics.checkNotNullExpressionValue(listLayout, "mViewBinding.statePtrList");
        // The height adjustment runs once, just before the list layout's next draw when its size
        // is known, and the listener then removes itself.
        ContentHeightAdjuster onPreDraw = new ContentHeightAdjuster(listLayout, this);
        Intrinsics.areEqual(OneShotPreDrawListener.add(listLayout, onPreDraw),
                     "OneShotPreDrawListener.add(this) { action(this) }");
        // This fragment receives both pull-to-refresh, which reloads the first page, and
        // load-more, which appends the next.
        getBinding().listLayout.setOnRefreshLoadMoreListener(this);
        getBinding().listLayout.getErrorContent().setRetryCallback(new ShowLoadingAction(this));
        // Observed with the view lifecycle, so emissions stop once the view is destroyed and never
        // reach a stale binding.
        getViewModel().activities.observe(
                getViewLifecycleOwner(), list -> {
                    renderFeedList(this, list);
                });
        setState(1);
        // The list stays in its loading state until the first emission reaches renderFeedList.
        getBinding().listLayout.setState(StateLayout.State.Loading.instance);
        // true starts from the first page, the same as a pull-to-refresh.
        getViewModel().loadActivities(true);
    }

    public static final void renderFeedList(SolicitFragment fragment, ArrayList list) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Both spinners are stopped on every emission, since nothing here tracks whether a refresh
        // or a load-more produced it.
        fragment.getBinding().listLayout.getPtrLayout().finishRefresh(true);
        fragment.getBinding().listLayout.getPtrLayout().finishLoadMore(true);
        // Non-empty: content state with load-more on, and the adapter shows exactly this list, so
        // each emission must hold every row to display, not only a new page.
        if (list.size() > 0) {
            fragment.getBinding().listLayout.setState(StateLayout.State.Content.instance);
            fragment.getBinding().listLayout.getPtrLayout().setEnableLoadMore(true);
            MediaLibraryAdapter adapter = fragment.adapter;
            Intrinsics.checkNotNullExpressionValue(list, "it");
            Intrinsics.checkNotNullParameter(list, "dataList");
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
            // With no further pages the footer shows its end state; otherwise the no-more flag is
            // reset, so a refresh after reaching the end can page again.
            if (!fragment.getViewModel().hasMore) {
                fragment.getBinding().listLayout.getPtrLayout().finishLoadMoreWithNoMoreData();
            } else {
                fragment.getBinding().listLayout.getPtrLayout().setNoMoreData(false);
            }
        } else {
            // An empty list is an error only if the view model flagged the load as failed,
            // otherwise it is a real empty result; either way load-more is turned off.
            if (fragment.getViewModel().loadFailed) {
                fragment.getBinding().listLayout.setState(StateLayout.State.Error.instance);
            } else {
                fragment.getBinding().listLayout.setState(StateLayout.State.Empty.instance);
            }
            fragment.getBinding().listLayout.getPtrLayout().setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        getViewModel().loadActivities(true);
    }

    @Override
    public void onItemClick(MediaLibraryItem item, int position) {
        Intrinsics.checkNotNullParameter(item, "mMediaLibraryItem");
        // Same gate as the detail upload button: only when the login manager is neither
        // initialized nor logged in does the user get a toast and the login flow.
        if (!LoginManager.INSTANCE.isInitialized()
                && !LoginManager.INSTANCE.isLoggedIn()) {
            ViewUtils2.showToast(this, R.string.not_initialized_yet, 0);
            LoginManager.startLogin(LoginManager.INSTANCE, getContext(), null, 2);
        } else {
            Context context = this.getContext();
            if (context != null) {
                Intent intent = new Intent(context, MediaPickerSelectActivity.class);
                // The request carries the tapped library item and a bottom tip string, read
                // through requireContext.
                MediaPickerReqData data = new MediaPickerReqData(
                        8,
                        true, null,
                        false, null,
                        0L, null, null,
                        null, requireContext().getString(
                        R.string.select_bottom_tip_media_library),
                        null, item,
                        false, null,
                        0L, true, false,
                        95740);
                intent.putExtra(
                        "com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", data);
                startActivity(intent);
            }
        }
        // Runs after either branch; requireActivity throws if the fragment has been detached by
        // then.
        requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold);
    }
}
