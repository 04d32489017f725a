/*
 * Wraps a fragment as a no-argument Kotlin function that returns that same fragment, used as the
 * owner source when a view model is built lazily.
 */
package com.iqiyi.fry.edit.soundeffect;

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
