/*
 * Builds a paged pull-to-refresh page: onCreateView inflates a state frame and adds a
 * SmartRefreshLayout to its content area. It then fills the content, title, error and empty slots
 * with the views returned by createContentView, createHeaderView, createErrorView and
 * createEmptyView. The fragment registers itself as the layout's refresh and load-more listener,
 * so pulls arrive in onRefresh and onLoadMore. By default those two callbacks only pass 1500 to
 * the layout's finish calls. The flags live in fields, and the setters push them to the layout.
 * Every method that touches mPtrBinding needs onCreateView to have run first.
 */
package app.feed.share;

import app.core.ui.feed.action.ActionHost;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.helper.AppHelperKt;
import app.core.ui.share.refresh.PtrHeaderView;
import app.ui.dialog.BallPulseFooter;
import app.ui.binding.BaseStateFragmentBinding;
import app.ui.binding.PtrFragmentBinding;
import app.ui.binding.RetryErrorBinding;

import com.iqiyi.fry.ui.JDPageErrorLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 1.通用页面（界面状态）
 * 2.通用标题
 * 3.内容（分页刷新）
 */
public abstract class BaseRefreshFragment extends BasePageFragment implements OnLoadMoreListener, OnRefreshListener, ActionHost {

    /**
     * Assigned in onCreateView and null before then, so finishRefresh, the setters and the loading
     * checks throw if they are called earlier.
     */
    public PtrFragmentBinding mPtrBinding;
    public boolean loadMoreEnabled;
    /**
     * Read once in onCreateView and passed to setEnableAutoLoadMore on the refresh layout.
     */
    public boolean preloadEnabled;
    /**
     * True by default, and onCreateView pushes this value to the layout, so a value written to the
     * field before the view exists still takes effect.
     */
    public boolean refreshEnabled = true;

    /**
     * 完成刷新
     */
    public void finishRefresh() {
        // Passing true closes the header indicator as a successful refresh.
        mPtrBinding.ptrLayout.finishRefresh(true);
    }

    /**
     * 完成加载
     */
    public void finishLoadMore() {
        mPtrBinding.ptrLayout.finishLoadMore(true);
    }

    public final PtrFragmentBinding getPtrBinding() {
        return mPtrBinding;
    }

    /**
     * Delegates to AppHelperKt.isFooterLoading on the refresh layout, and isLoadingShown uses it
     * as its footer check.
     */
    public boolean isContentScrolling() {
        SmartRefreshLayout layout = mPtrBinding.ptrLayout;
        Intrinsics.checkNotNullExpressionValue(layout, "mPtrBinding.ptrLayout");
        return AppHelperKt.isFooterLoading(layout);
    }

    /**
     * Delegates to AppHelperKt.isHeaderRefreshing on the refresh layout, and isLoadingShown uses
     * it as its header check.
     */
    public boolean isContentEmpty() {
        SmartRefreshLayout layout = mPtrBinding.ptrLayout;
        Intrinsics.checkNotNullExpressionValue(layout, "mPtrBinding.ptrLayout");
        return AppHelperKt.isHeaderRefreshing(layout);
    }

    /**
     * True while the header refresh or the footer load-more indicator runs.
     */
    public boolean isLoadingShown() {
        // Example: with the header idle and the footer loading, the first call gives false and the
        // second gives true, so the result is true. When the header is refreshing, the footer
        // check is skipped.
        return isContentEmpty() || isContentScrolling();
    }

    /**
     * Closes both the header refresh and the footer load-more indicators.
     */
    public void hideLoading() {
        // Both calls pass true to the layout, so each indicator is closed as successful.
        finishRefresh();
        finishLoadMore();
    }

    /**
     * Starts a refresh without a pull, only when the layout is idle and refresh is enabled;
     * otherwise nothing happens.
     */
    public final void autoRefresh() {
        SmartRefreshLayout refreshLayout = mPtrBinding.ptrLayout;
        // Runs at once when attached to a window, otherwise waits 400 ms.
        refreshLayout.autoRefresh();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // The default only passes 1500 to the layout's finishLoadMore(); no data is loaded unless a subclass
        // overrides this.
        refreshLayout.finishLoadMore(1500);
    }

    public void setLoadMoreEnabled(boolean isEnabled) {
        loadMoreEnabled = isEnabled;
        mPtrBinding.ptrLayout.setNoMoreData(isEnabled);
    }

    public final void setPreloadEnabled(boolean isEnabled) {
        preloadEnabled = isEnabled;
        SmartRefreshLayout layout = mPtrBinding.ptrLayout;
        // Load-more counts as set by hand on every call, even when preloading is being turned off.
        layout.setEnableLoadMore(isEnabled);
    }

    /**
     * Keeps the field and the layout in step, and onCreateView calls this with the stored value.
     */
    public final void setRefreshEnabled(boolean isEnabled) {
        refreshEnabled = isEnabled;
        mPtrBinding.ptrLayout.setEnableRefresh(isEnabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // baseBinding must be set before any getBaseBinding() call below, because the refresh
        // binding is inflated into its contentLayout.
        BaseStateFragmentBinding binding = BaseStateFragmentBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        baseBinding = binding;
        // Inflated with attach set to false, then added by hand with -1 (MATCH_PARENT) width and
        // height, so the refresh layout fills the content area.
        PtrFragmentBinding ptrBinding = PtrFragmentBinding.inflate(inflater, getBaseBinding().contentLayout, false);
        Intrinsics.checkNotNullExpressionValue(ptrBinding, "inflate(inflater, baseBi\u2026ing.contentLayout, false)");
        mPtrBinding = ptrBinding;
        getBaseBinding().contentLayout.addView(getPtrBinding().getRoot(), new FrameLayout.LayoutParams(-1, -1));
        View contentView = createContentView(inflater, getPtrBinding().ptrLayout, savedInstanceState);
        // The content view is placed inside the refresh layout, so it is the part that scrolls
        // under pull-to-refresh and load-more.
        replaceChildView(getPtrBinding().ptrLayout, contentView);
        View header = createHeaderView(inflater, getBaseBinding().titleLayout, savedInstanceState);
        replaceChildView(getBaseBinding().titleLayout, header);
        // The loading slot is given null instead of a created view.
        replaceChildView(getBaseBinding().loadingLayout, null);
        View error = createErrorView(inflater, getBaseBinding().errorLayout, savedInstanceState);
        replaceChildView(getBaseBinding().errorLayout, error);
        View empty = createEmptyView(inflater, getBaseBinding().emptyLayout, savedInstanceState);
        replaceChildView(getBaseBinding().emptyLayout, empty);
        // The retry callback is attached only when an error view was created and the errorBinding
        // root is a JDPageErrorLayout; otherwise only the click listener below reaches onRetry.
        if (error != null) {
            RetryErrorBinding retryErrorBinding = this.errorBinding;
            View root = retryErrorBinding == null ? null : retryErrorBinding.getRoot();
            JDPageErrorLayout jdError = (JDPageErrorLayout) (root instanceof JDPageErrorLayout ? root : null);
            if (jdError != null) {
                jdError.setRetryCallback(new RetryClickAction());
            }
        }
        // A tap anywhere on the error slot also calls onRetry, through the static
        // onErrorLayoutClick.
        getBaseBinding().errorLayout.setOnClickListener(view -> onErrorLayoutClick(this, view));
        final boolean isRefreshEnabled = this.refreshEnabled;
        // Re-applies the stored flag to the layout that now exists.
        setRefreshEnabled(isRefreshEnabled);
        final boolean isPreloadEnabled = this.preloadEnabled;
        getPtrBinding().ptrLayout.setEnableAutoLoadMore(isPreloadEnabled);
        // Both listeners are this fragment, which routes pulls to onRefresh and onLoadMore.
        getPtrBinding().ptrLayout.setOnRefreshListener(this);
        getPtrBinding().ptrLayout.setOnLoadMoreListener(this);
        SmartRefreshLayout layout = getPtrBinding().ptrLayout;
        Context context = getPtrBinding().getRoot().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "mPtrBinding.root.context");
        layout.setRefreshHeader(new PtrHeaderView(context, null, 2));
        getPtrBinding().ptrLayout.setRefreshFooter(new BallPulseFooter(getPtrBinding().getRoot().getContext(), null, 2));
        setState(1);
        ConstraintLayout root = getBaseBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "baseBinding.root");
        return root;
    }

    public static final void onErrorLayoutClick(BaseRefreshFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.onRetry();
    }

    /**
     * Given to JDPageErrorLayout as its retry callback; invoke calls the enclosing fragment's
     * onRetry and returns Unit, as Function0 requires.
     */
    private final class RetryClickAction extends Lambda<Unit> implements Function0<Unit> {
        RetryClickAction() {
            super(0);
        }

        @Override
        public Unit invoke(){
            onRetry();
            return Unit.INSTANCE;
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The default passes 1500 to the layout's finishRefresh(), mirroring the other callback, which uses
        // finishLoadMore().
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        refreshLayout.finishRefresh(1500);
    }
}
