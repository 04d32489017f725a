/*
 * Click handler for the hot-search back button: it finishes the activity hosting the fragment. If
 * the fragment is not attached, getActivity returns null and the click does nothing.
 */
package hotsearch;

import android.app.Activity;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CloseButtonAction extends Lambda implements Function1 {

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((View) p1, "it");
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }

    public CloseButtonAction(HotSearchFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final HotSearchFragment fragment;
}
