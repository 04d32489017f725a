/*
 * Click handler that opens the cover selection activity. It passes two extras: the current
 * CoverInfo from the fragment's view model and the view model's onlyShowLocal flag.
 */
package app.publish.cover;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.publish.cover.JDCoverSelectActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CoverSelectOpenListener extends Lambda implements Function1 {
    public final CoverEditFragment fragment;

    public CoverSelectOpenListener(CoverEditFragment coverEditFragment) {
        super(1);
        this.fragment = coverEditFragment;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        CoverEditFragment coverEditFragment = this.fragment;
        Context context = coverEditFragment.getContext();
        // A null context means the fragment is not attached; in that case the click starts
        // nothing.
        if (context != null) {
            Intent intent = new Intent(context, JDCoverSelectActivity.class);
            // Uses the same key that CoverPagerAdapter uses for its page arguments.
            intent.putExtra("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.COVER_INFO", CoverEditFragment.getViewModelOf(coverEditFragment).coverInfo);
            // The boolean is copied into the intent here, so changing onlyShowLocal later does not
            // reach the activity being started.
            intent.putExtra("com.iqiyi.fry.publish.cover.JDCoverSelectFragment.ONLY_SHOW_LOCAL", coverEditFragment.getViewModel().onlyShowLocal);
            coverEditFragment.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
