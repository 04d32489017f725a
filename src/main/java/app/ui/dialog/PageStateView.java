/*
 * Extends a state layout with slots for loading, error and empty content views and an optional
 * retry callback. Only the empty view is built here: createEmptyView creates an empty-page layout,
 * stores it and returns it. The loading and error slots must be filled through their setters
 * before their getters are used. Each getter throws an uninitialized-property exception while its
 * slot is unset, so calling getEmptyContent before createEmptyView has run fails.
 */
package app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.fry.ui.JDPageEmptyLayout;
import com.iqiyi.fry.ui.JDPageErrorLayout;
import com.iqiyi.fry.ui.JDPageLoadingLayout;

import app.feed.share.StateLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class PageStateView extends StateLayout {
    /**
     * Null until setRetryAction is called; RetryAction reads it at each invocation and skips the
     * call while it is null.
     */
    public Function0<Unit> retryAction;
    public JDPageLoadingLayout loadingContent;
    public JDPageErrorLayout errorContent;
    public JDPageErrorLayout emptyContent;

    /**
     * Each constructor only forwards to the base layout and checks the context; none of them fills
     * the content slots.
     */
    public PageStateView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void setRetryAction(Function0<Unit> retry) {
        Intrinsics.checkNotNullParameter(retry, "retry");
        retryAction = retry;
    }

    @Override
    public View createEmptyView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        JDPageEmptyLayout jDPageEmptyLayout = new JDPageEmptyLayout(context);
        // Stored before returning, so getEmptyContent works once this method has run.
        setEmptyContent(jDPageEmptyLayout);
        return jDPageEmptyLayout;
    }

    /**
     * Throws rather than returning null when the slot is unset.
     */
    public final JDPageErrorLayout getEmptyContent() {
        JDPageErrorLayout emptyContent = this.emptyContent;
        if (emptyContent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyContent");
            throw null;
        }
        return emptyContent;
    }

    public final JDPageErrorLayout getErrorContent() {
        JDPageErrorLayout errorContent = this.errorContent;
        if (errorContent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorContent");
            throw null;
        }
        return errorContent;
    }

    public final JDPageLoadingLayout getLoadingContent() {
        JDPageLoadingLayout loadingContent = this.loadingContent;
        if (loadingContent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingContent");
            throw null;
        }
        return loadingContent;
    }

    /**
     * Declared with the error-layout type, so the empty layout created above is stored through
     * that type.
     */
    public final void setEmptyContent(JDPageErrorLayout emptyContent) {
        Intrinsics.checkNotNullParameter(emptyContent, "<set-?>");
        this.emptyContent = emptyContent;
    }

    public final void setErrorContent(JDPageErrorLayout errorContent) {
        Intrinsics.checkNotNullParameter(errorContent, "<set-?>");
        this.errorContent = errorContent;
    }

    public final void setLoadingContent(JDPageLoadingLayout loadingContent) {
        Intrinsics.checkNotNullParameter(loadingContent, "<set-?>");
        this.loadingContent = loadingContent;
    }

    public PageStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public PageStateView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public PageStateView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
    }

}
