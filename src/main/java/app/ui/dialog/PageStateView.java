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

import z.Unit;
import z.v.b.Function0;
import z.v.c.Intrinsics;

/**
 * Holds the loading, error and empty content views. Their getters throw until the matching setter
 * has run.
 */
public abstract class PageStateView extends StateLayout {
    /**
     * Null until setRetryAction is called.
     */
    public Function0<Unit> retryAction;
    public JDPageLoadingLayout loadingContent;
    public JDPageErrorLayout errorContent;
    public JDPageErrorLayout emptyContent;

    public PageStateView(Context context) {
        super(context);
        Intrinsics.c(context, "context");
    }

    public final void setRetryAction(Function0<Unit> retry) {
        Intrinsics.c(retry, "retry");
        retryAction = retry;
    }

    @Override
    public View createEmptyView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.c(layoutInflater, "layoutInflater");
        Intrinsics.c(viewGroup, "parent");
        Context context = getContext();
        Intrinsics.b(context, "context");
        JDPageEmptyLayout jDPageEmptyLayout = new JDPageEmptyLayout(context);
        setEmptyContent(jDPageEmptyLayout);
        return jDPageEmptyLayout;
    }

    /**
     * Throws if called before createEmptyView or setEmptyContent.
     */
    public final JDPageErrorLayout getEmptyContent() {
        JDPageErrorLayout emptyContent = this.emptyContent;
        if (emptyContent == null) {
            Intrinsics.b("emptyContent");
            throw null;
        }
        return emptyContent;
    }

    /**
     * Throws until setErrorContent has been called.
     */
    public final JDPageErrorLayout getErrorContent() {
        JDPageErrorLayout errorContent = this.errorContent;
        if (errorContent == null) {
            Intrinsics.b("errorContent");
            throw null;
        }
        return errorContent;
    }

    /**
     * Throws until setLoadingContent has been called.
     */
    public final JDPageLoadingLayout getLoadingContent() {
        JDPageLoadingLayout loadingContent = this.loadingContent;
        if (loadingContent == null) {
            Intrinsics.b("loadingContent");
            throw null;
        }
        return loadingContent;
    }

    /**
     * Rejects null, so once set the content can only be replaced, never cleared.
     */
    public final void setEmptyContent(JDPageErrorLayout emptyContent) {
        Intrinsics.c(emptyContent, "<set-?>");
        this.emptyContent = emptyContent;
    }

    public final void setErrorContent(JDPageErrorLayout errorContent) {
        Intrinsics.c(errorContent, "<set-?>");
        this.errorContent = errorContent;
    }

    public final void setLoadingContent(JDPageLoadingLayout loadingContent) {
        Intrinsics.c(loadingContent, "<set-?>");
        this.loadingContent = loadingContent;
    }

    public PageStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.c(context, "context");
    }

    public PageStateView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.c(context, "context");
    }

    public PageStateView(Context context, AttributeSet attributeSet, int i, int i1) {
        super(context, attributeSet, i, i1);
        Intrinsics.c(context, "context");
    }

}
