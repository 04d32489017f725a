/*
 * Handles a view click by asking the owning fragment's activity to perform a back press. The
 * clicked view is only checked for null and is otherwise ignored, and the call returns Unit.
 */
package app.hottopic;

import android.view.View;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

    public final class BackPressClickListener extends Lambda implements Function1 {
        public final HashTagFragment $owner;

        public BackPressClickListener(HashTagFragment hashTagFragment) {
            super(1);
            this.$owner = hashTagFragment;
        }

        @Override
        public Object invoke(Object obj) {
            Intrinsics.checkNotNullParameter((View) obj, "it");
            ComponentActivity activity = this.$owner.getActivity();
            // When the fragment has no activity, the back press is skipped instead of failing.
            if (activity != null) {
                activity.onBackPressed();
            }
            return Unit.INSTANCE;
        }
    }
