/*
 * Click callback that finishes the activity hosting a CoverScaleFragment, and does nothing more.
 */
package app.publish.cover;

import android.app.Activity;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityFinishListener extends Lambda implements Function1 {
    public final CoverScaleFragment editor;

    public ActivityFinishListener(CoverScaleFragment coverScaleFragment) {
        super(1);
        this.editor = coverScaleFragment;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        Activity activity = this.editor.getActivity();
        // getActivity returns null once the fragment is detached; the click then does nothing.
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
