/*
 * View base that wraps subclass content in a pull-to-refresh layout. createContentView builds the
 * refresh layout, stores it for getPtrLayout, adds a header, a footer and auto load-more, then
 * places the view returned by getContentView inside it with full-size params. getPtrLayout can
 * only be used after createContentView has run.
 */
package app.feed.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.helper.AppHelperKt;
import app.ui.dialog.PageStateView;

import kotlin.jvm.internal.Intrinsics;

public class RefreshFragmentBase extends PageStateView {
    /**
     * Set only by createContentView and read through getPtrLayout, which fails while it is still
     * null.
     */
    public SmartRefreshLayout ptrLayout;

    public RefreshFragmentBase(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup parent) {
        SmartRefreshLayout layout = new SmartRefreshLayout(getContext());
        // Stored before the helper calls below, because they reach the layout through
        // getPtrLayout.
        setPtrLayout(layout);
        AppHelperKt.attachHeader(getPtrLayout());
        AppHelperKt.attachFooter(getPtrLayout());
        getPtrLayout().setEnableAutoLoadMore(true);
        // These params go on this view itself, not on the refresh layout, so this view fills a
        // FrameLayout parent.
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        // Null by default, in which case the refresh layout is returned empty; subclasses override
        // getContentView to supply the body.
        View contentView = getContentView();
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp == null) {
                getPtrLayout().addView(contentView, new SmartRefreshLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
            } else if (!(lp instanceof SmartRefreshLayout.LayoutParams)) {
                // Params of any other type are rebuilt as full-size SmartRefreshLayout params and
                // only the margins survive; for example, start 16 and top 8 carry over, while the
                // old width and height do not.
                ViewGroup refreshLayout = getPtrLayout();
                ViewGroup.MarginLayoutParams params = new SmartRefreshLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                // carry the existing margins over to the refresh layout's params
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) lp;
                    params.setMarginEnd(marginParams.getMarginEnd());
                    params.setMarginStart(marginParams.getMarginStart());
                    params.topMargin = marginParams.topMargin;
                    params.bottomMargin = marginParams.bottomMargin;
                }
                refreshLayout.addView(contentView, params);
            } else {
                // Params that are already SmartRefreshLayout params are kept as they are.
                getPtrLayout().addView(contentView);
            }
        }
        return layout;
    }

    public final SmartRefreshLayout getPtrLayout() {
        if (ptrLayout == null) {
            // Throws UninitializedPropertyAccessException naming ptrLayout when called before
            // createContentView.
            Intrinsics.throwUninitializedPropertyAccessException("ptrLayout");
        }
        return ptrLayout;
    }

    public final void setPtrLayout(SmartRefreshLayout ptrLayout) {
        this.ptrLayout = ptrLayout;
    }

    public RefreshFragmentBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshFragmentBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RefreshFragmentBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public View getContentView() {
        return null;
    }
}
