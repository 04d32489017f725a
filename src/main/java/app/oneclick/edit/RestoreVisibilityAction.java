package app.oneclick.edit;

import android.view.View;

import z.Unit;
import z.v.b.Function0;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class RestoreVisibilityAction extends Lambda implements Function0 {
    public final ClipFragment fragment;

    @Override
    public Object invoke() {
        View searchLayout = fragment.getBinding().searchLayout;
        Intrinsics.b(searchLayout, "mBinding.searchLayout");
        // 8 is View.GONE, so the search layout is hidden before the other views come back.
        searchLayout.setVisibility(8);
        ClipFragment clipFragment = fragment;
        // Each hidden view gets back the visibility that was saved under its view id.
        for (View view : clipFragment.hiddenViews) {
            Object visibility = clipFragment.savedVisibility.get(view.getId());
            Intrinsics.b(visibility, "preVisibility[it.id]");
            view.setVisibility(((Number) visibility).intValue());
        }
        // Emptied so the next hide records fresh values.
        fragment.savedVisibility.clear();
        return Unit.INSTANCE;
    }

    public RestoreVisibilityAction(ClipFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
