/*
 * Builds a bottom-sheet view with four stacked containers for the content, empty, error and
 * loading states. onCreateView inflates the layout, requires all four containers and puts fresh
 * error and empty views in place. It wires the error view's retry to onRetry through RetryAction
 * and shows only the content container at first. Subclasses override onRetry to react when the
 * error view fires its retry callback.
 */
package app.feed.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.RetryErrorBinding;

import com.iqiyi.fry.ui.JDPageEmptyLayout;
import com.iqiyi.fry.ui.JDPageErrorLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class BaseStateFragment extends ShareBottomSheetBase {

    /**
     * Does nothing when view is null, so the calls below that pass null leave the content and
     * loading containers untouched. Otherwise the container ends up holding exactly that one view.
     */
    public final void replaceChild(ViewGroup viewGroup, View view) {
        if (view != null) {
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            if (viewGroup != null) {
                viewGroup.addView(view);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.iqiyi.zenvaro.R.layout.base_state_bottom_fragment, viewGroup, false);
        String missingId;
        // The containers are looked up in the order content, empty, error, loading, and the first
        // one missing is the one named in the exception.
        FrameLayout contentLayout = (FrameLayout) inflate.findViewById(com.iqiyi.zenvaro.R.id.contentLayout);
        if (contentLayout != null) {
            FrameLayout emptyLayout = (JDPageEmptyLayout) inflate.findViewById(com.iqiyi.zenvaro.R.id.emptyLayout);
            if (emptyLayout != null) {
                FrameLayout errorLayout = (JDPageErrorLayout) inflate.findViewById(com.iqiyi.zenvaro.R.id.errorLayout);
                if (errorLayout != null) {
                    RelativeLayout loadingLayout = (RelativeLayout) inflate.findViewById(com.iqiyi.zenvaro.R.id.loadingLayout);
                    if (loadingLayout != null) {
                        // The inflated root is cast to ConstraintLayout, so the layout's root
                        // element must be one.
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        replaceChild(contentLayout, null);
                        replaceChild(loadingLayout, null);
                        Context context = layoutInflater.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "inflater.context");
                        JDPageErrorLayout errorView = new JDPageErrorLayout(context);
                        // -1 is MATCH_PARENT in both directions, so the state view fills its
                        // container.
                        errorView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        RetryErrorBinding.bind(errorView);
                        replaceChild(errorLayout, errorView);
                        JDPageErrorLayout rootErrorLayout = errorView;
                        if (rootErrorLayout != null) {
                            // Retry on the error view goes to this fragment's onRetry through
                            // RetryAction.
                            rootErrorLayout.setRetryCallback(new RetryAction());
                        }
                        Context context2 = layoutInflater.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "inflater.context");
                        JDPageEmptyLayout emptyView = new JDPageEmptyLayout(context2);
                        emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        RetryErrorBinding.bind(emptyView);
                        replaceChild(emptyLayout, emptyView);
                        // Initial state: only the content container is visible, and the loading,
                        // error and empty containers are GONE and take no space.
                        loadingLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
                        return constraintLayout;
                    }
                    missingId = "loadingLayout";
                } else {
                    missingId = "errorLayout";
                }
            } else {
                missingId = "emptyLayout";
            }
        } else {
            missingId = "contentLayout";
        }
        // An exception is thrown instead of returning a partial view; for example, a layout
        // without errorLayout fails with "Missing required view with ID: errorLayout".
        String concat = "Missing required view with ID: ".concat(missingId);
        throw new NullPointerException(concat);
    }

    /**
     * Empty by default; subclasses override it to reload when the error view's retry fires.
     */
    public void onRetry() {
    }

    /**
     * An inner class, so it can call onRetry on the enclosing fragment; it returns Unit to satisfy
     * Function0.
     */
    public final class RetryAction extends Lambda implements Function0 {
        public RetryAction() {
            super(0);
        }

        @Override // z.v.b.Function0
        public Object invoke() {
            BaseStateFragment.this.onRetry();
            return Unit.INSTANCE;
        }
    }
}
