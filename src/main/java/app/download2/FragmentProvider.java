/*
 * Supplies its fragment as a Function0, so ViewModelStoreProvider can fetch that fragment's
 * ViewModelStore when DraftListFragment's view model lazy first resolves.
 */
package app.download2;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
