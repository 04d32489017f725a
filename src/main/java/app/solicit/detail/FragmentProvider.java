/*
 * Zero-argument function returning the fragment it was built with; SolicitFragment passes it to
 * ViewModelStoreProvider so its view model is kept in that fragment's own store.
 */
package app.solicit.detail;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    
    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke() {
        return fragment;
    }
}
