/*
 * Wraps one fragment in a zero-argument Kotlin function whose invoke returns that same fragment on
 * every call, for APIs that take a supplier instead of a value.
 */
package app.oneclick.edit;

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
