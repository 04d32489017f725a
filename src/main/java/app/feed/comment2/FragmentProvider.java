/*
 * Function0 that returns the fragment it was given. FeedDetailFragment wraps it in
 * ViewModelStoreProvider, so the view model store comes from that fragment itself.
 */
package app.feed.comment2;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
