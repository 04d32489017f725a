/*
 * Wraps one fragment in a no-argument Kotlin function that returns that same fragment on every
 * call, so lazy view-model setup can reach it as the owner only when needed.
 */
package app.creation.download;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return this.fragment;
    }

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
