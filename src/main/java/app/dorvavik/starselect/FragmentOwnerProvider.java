/*
 * Wraps a Fragment as a no-argument Kotlin function whose invoke returns it;
 * SubjectMaterialFragment uses it to pick itself as the owner of its view model store.
 */
package app.dorvavik.starselect;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment fragment;

    @Override
    public Fragment invoke() {
        return this.fragment;
    }

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
