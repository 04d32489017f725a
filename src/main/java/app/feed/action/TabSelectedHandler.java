package app.feed.action;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Reselecting the follow or for-you tab refreshes the page it shows, through the composite's
 * onRefresh (as MainTabSelectedHandler does for the main tabs).
 */
public final class TabSelectedHandler extends Lambda implements Function1 {
    public final FeedCompositeFragment fragment;

    public TabSelectedHandler(FeedCompositeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object tab) {
        Intrinsics.checkNotNullParameter((TabLayout.Tab) tab, "it");
        fragment.onRefresh();
        return Unit.INSTANCE;
    }
}
