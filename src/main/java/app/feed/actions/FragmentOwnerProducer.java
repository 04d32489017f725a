/*
 * Supplies the fragment given at construction. FollowingFragment passes it to
 * ViewModelStoreProducer, which treats it as the ViewModelStoreOwner.
 */
package app.feed.actions;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return fragment;
    }

    public FragmentOwnerProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
