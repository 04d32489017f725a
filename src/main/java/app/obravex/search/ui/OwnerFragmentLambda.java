/*
 * Returns the fragment it was given, acting as the owner supplier that ViewModelStoreLambda reads
 * the store from.
 */
package app.obravex.search.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerFragmentLambda extends Lambda implements Function0 {
    public final Fragment fragment;

    public OwnerFragmentLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}
