/*
 * Zero-argument producer that returns the fragment passed to its constructor;
 * MovieMaterialsFragment passes itself, so its own view model store is used.
 */
package app.dorvavik.stars;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParentFragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return fragment;
    }

    public ParentFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
