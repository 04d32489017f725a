/*
 * Shows the appeal records of one feed item and lets the user start or continue an appeal.
 * onAttach injects viewModelFactory, createContentView builds binding, and onViewCreated reads the
 * feed id, sets up the list and observers, then loads. The view model's appealList drives
 * handleLoadState, which switches the list layout between loading, empty, content and error
 * states. Its appealStatus drives onStatusChanged, which stores the status and restyles the submit
 * button. onSubmitClick reads that stored status to open AppealSubmitActivity with request code 1
 * or show a wait toast, and a RESULT_OK for that request reloads the list.
 */
package app.feed.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.main.AppealSubmitActivity;
import com.iqiyi.fry.main.widget.JDTitleBar;
import com.iqiyi.fry.ui.JDStatePtrListLayout;
import com.iqiyi.jiandan.R;

import java.util.List;

import app.android.ActivityUtilsKt;
import app.fry.JDAppDelegate;
import app.editor.menu.BaseListAdapter;
import app.settings.ViewModelFactory;
import app.helper.AppHelperKt;
import app.chat.net.Resource;
import app.feed.appeal.AppealRecord;
import app.feed.appeal.FeedAppeal;
import app.feed.share.StateLayout;
import app.feed.share.TitleBarFragment;
import app.ui.dialog.BallPulseFooter;
import app.core.ui.share.refresh.PtrHeaderView;
import app.ui.binding.StatePtrListBinding;
import app.util.ViewUtils2;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AppealRecordFragment extends TitleBarFragment {

    /**
     * Built in createContentView and read by onViewCreated and both observers, so it is null until
     * the content view exists.
     */
    public StatePtrListBinding binding;

    /**
     * The first call creates the view model through viewModelDelegate, which reads
     * viewModelFactory at that moment, so it must not run before onAttach has injected the
     * factory.
     */
    public final AppealRecordViewModel getViewModel() {
        return (AppealRecordViewModel) viewModelDelegate.getValue();
    }

    /**
     * Scopes the view model to this fragment's own ViewModelStore; the factory is fetched only on
     * the first getValue, through ViewModelFactoryGetter.
     */
    public final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(AppealRecordViewModel.class),
            fragmentViewModelStore(this),
            new ViewModelFactoryGetter(this)
    );

    /**
     * Stays null when the fragment has no arguments; every load call checks it first, so no
     * request is made without it.
     */
    public Long feedId;
    public AppealRecordAdapter appealAdapter;
    /**
     * -1 until the first status arrives; onSubmitClick ignores -1, so the button does nothing
     * before the status loads.
     */
    public int appealStatus = -1;
    public ViewModelFactory viewModelFactory;

    /**
     * Returns whatever the injected field holds when the view model is first requested, not when
     * the fragment is constructed.
     */
    private static class ViewModelFactoryGetter extends Lambda<ViewModelFactory> implements Function0<ViewModelFactory> {
        final AppealRecordFragment fragment;

        ViewModelFactoryGetter(final AppealRecordFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public ViewModelFactory invoke() {
            return fragment.viewModelFactory;
        }
    }

    private static Function0<ViewModelStore> fragmentViewModelStore(final Fragment fragment) {
        return new Function0<ViewModelStore>() {
            @Override
            public ViewModelStore invoke() {
                Function0<ViewModelStoreOwner> ownerProducer = new Function0<ViewModelStoreOwner>() {
                    @Override
                    public ViewModelStoreOwner invoke() {
                        return fragment;
                    }
                };
                ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
                Intrinsics.areEqual(viewModelStore, "ownerProducer().viewModelStore");
                return viewModelStore;
            }
        };
    }

    @Override
    public View createHeaderView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.createHeaderView(inflater, container, savedInstanceState);
        ((JDTitleBar) view).setTitle("作品申诉");
        // The height is 44dp plus the top inset chosen on the next line; if dipToPx(44) returns
        // 132 and the inset is 72, the bar is 204 pixels tall. The -1 width is MATCH_PARENT.
        final int titleHeight = ActivityUtilsKt.dipToPx(44);
        final int statusBarHeight = hasNotch() ? isDialogShowing() : getStatusBarHeight();
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, titleHeight + statusBarHeight));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onSubmitClick uses; after a successful submit the list and
        // status are reloaded so the new record shows.
        if (requestCode==1 && resultCode== Activity.RESULT_OK) {
            if (feedId != null) getViewModel().loadAppealList(feedId);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Fills viewModelFactory, which has to happen before onViewCreated calls getViewModel, or
        // the lazy view model would be built with a null factory.
        JDAppDelegate.Companion.from(context).getComponent().inject(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class's preloading and refreshing are off; this screen loads only on entry, on
        // retry and after a submit.
        setPreloadEnabled(false);
        setRefreshEnabled(false);
        setRootBackground(R.color.background_dark_5);
        getTitleBar().setBackgroundColor(Color.TRANSPARENT);
        setTitleBarOverlap(false);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getLong yields 0 when the key is absent, so any arguments bundle makes feedId
            // non-null.
            feedId = arguments.getLong("com.iqiyi.fry.main.AppealRecordActivity.FEED");
        }

        // Pull-to-refresh and auto load-more are disabled, so gestures never reload the list.
        binding.listLayout.getPtrLayout().setEnableRefresh(false);
        binding.listLayout.getPtrLayout().setEnableAutoLoadMore(false);
        binding.listLayout.getPtrLayout().setOnRefreshListener(this);
        binding.listLayout.getPtrLayout().setRefreshHeader(new PtrHeaderView(getPtrBinding().getRoot().getContext(), null, 2));
        binding.listLayout.getPtrLayout().setRefreshFooter(new BallPulseFooter(getPtrBinding().getRoot().getContext(), null, 2));

        // The error state's retry runs RetryAction, which reloads the list for feedId.
        binding.listLayout.setRetryAction(new RetryAction(this));
        final RecyclerView recyclerView = binding.listLayout.getRecyclerView();
        appealAdapter = new AppealRecordAdapter();
        recyclerView.setAdapter(appealAdapter);
        final Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The tap goes through onSubmitClick, which decides from the latest appealStatus whether
        // to open the submit screen.
        binding.emptyText.setOnClickListener(v -> onSubmitClick(this, v));

        // Observers follow the view lifecycle, so they stop delivering once this view is
        // destroyed.
        getViewModel().appealList.observe(getViewLifecycleOwner(), value -> handleLoadState(this, value));
        getViewModel().appealStatus.observe(getViewLifecycleOwner(), value -> onStatusChanged(this, value));

        // Offline, the error state is shown without any request; its retry action can load later.
        boolean isNetWorkConnect = AppHelperKt.isNetworkConnected();
        if (isNetWorkConnect) {
            if (feedId != null) getViewModel().loadAppealList(feedId);
        } else {
            binding.listLayout.setState(StateLayout.State.Error.instance);
        }
    }

    /**
     * Maps one Resource update to a list layout state. SUCCESS with items shows the content,
     * replaces the adapter's items and scrolls to the last one; SUCCESS with no data or an empty
     * list shows the empty state.
     */
    public static void handleLoadState(final AppealRecordFragment fragment, final Resource<FeedAppeal> value) {
        List<AppealRecord> appeals;
        switch (value.status) {
            case LOADING:
                fragment.binding.listLayout.setState(StateLayout.State.Loading.instance);
                break;
            case SUCCESS:
                // Null data and a null appeals list are both treated as empty.
                appeals = value.data == null ? null : value.data.appeals;
                if (appeals == null || appeals.isEmpty()) {
                    fragment.binding.listLayout.setState(StateLayout.State.Empty.instance);
                }else {
                    fragment.binding.listLayout.setState(StateLayout.State.Content.instance);
                    // Clearing first makes a repeated SUCCESS, such as the reload after a submit,
                    // replace the items instead of appending them.
                    fragment.appealAdapter.clear(false);
                    BaseListAdapter.addAllDefault(fragment.appealAdapter, appeals, false, 2, null);
                    final RecyclerView.LayoutManager layoutManager = fragment.binding.listLayout.getRecyclerView().getLayoutManager();
                    if (layoutManager == null) {
                        break;
                    }
                    // With three records this scrolls to position 2, the last item.
                    layoutManager.scrollToPosition(appeals.size() - 1);
                }
                break;
            case ERROR:
                fragment.binding.listLayout.setState(StateLayout.State.Error.instance);
                break;
        }
    }

    /**
     * Inflates the layout and binds it; if a required view is missing it throws a
     * NullPointerException naming it, checking statePtrListLayout before submitBtn.
     */
    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_appeal_record, container, false);
        final JDStatePtrListLayout statePtrListLayout = view.findViewById(R.id.statePtrListLayout);
        final String missingId;
        if (statePtrListLayout != null) {
            final TextView submitBtn = view.findViewById(R.id.submitBtn);
            if (submitBtn != null) {
                binding = new StatePtrListBinding((ConstraintLayout) view, statePtrListLayout, submitBtn);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
                return binding.rootLayout;
            }
            missingId = "submitBtn";
        } else {
            missingId = "statePtrListLayout";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Statuses 2 and 4 open AppealSubmitActivity for a result; 0, 3 and any status not listed show
     * the wait toast; -1 and 1 do nothing.
     */
    public static void onSubmitClick(final AppealRecordFragment fragment, final View view) {
        switch (fragment.appealStatus) {
            case 2:
            case 4:
                final Context context = fragment.getContext();
                // A detached fragment has no context, so the click is dropped.
                if (context == null) {
                    return;
                }
                final Intent intent = new Intent(context, AppealSubmitActivity.class);
                intent.putExtra("com.iqiyi.fry.main.AppealSubmitActivity.FEED", fragment.feedId);
                fragment.startActivityForResult(intent, 1);
                break;
            case 0:
            case 3:
                ViewUtils2.showToast(fragment, "正在为您申诉反馈，敬请耐心等待...", 0, 2);
                break;
            case -1:
            case 1:
                break;
            default:
                ViewUtils2.showToast(fragment, "正在为您申诉反馈，敬请耐心等待...", 0, 2);
                break;
        }
    }

    /**
     * Stores the status for onSubmitClick and the adapter, then styles the button: 4 gets the
     * enabled colors with the first label, 2 the enabled colors with its own label, and every
     * other value the muted colors with the first label. The enabled styles go with the two
     * statuses that open the submit screen in onSubmitClick.
     */
    public static void onStatusChanged(final AppealRecordFragment fragment, final Integer it) {
        final TextView submitBtn = fragment.binding.emptyText;
        fragment.appealStatus = it;
        fragment.appealAdapter.stage = it;
        if (it==4) {
            submitBtn.setText("我要申诉");
            submitBtn.setTextColor(ContextCompat.getColor(submitBtn.getContext(), R.color.white));
            submitBtn.setBackground(submitBtn.getContext().getDrawable(R.color.appeal_enable));
        } else if (it==0 || it==3) {
            submitBtn.setText("我要申诉");
            submitBtn.setTextColor(ContextCompat.getColor(submitBtn.getContext(), R.color.white_40));
            submitBtn.setBackground(submitBtn.getContext().getDrawable(R.color.background_dark_3));
        } else if (it==2) {
            submitBtn.setText("继续申诉");
            submitBtn.setTextColor(ContextCompat.getColor(submitBtn.getContext(), R.color.white));
            submitBtn.setBackground(submitBtn.getContext().getDrawable(R.color.appeal_enable));
        } else {
            submitBtn.setText("我要申诉");
            submitBtn.setTextColor(ContextCompat.getColor(submitBtn.getContext(), R.color.white_40));
            submitBtn.setBackground(submitBtn.getContext().getDrawable(R.color.background_dark_3));
        }
    }
}
