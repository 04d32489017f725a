/*
 * Wraps one fragment in a no-argument Kotlin function that returns that same fragment on every
 * invoke, so it can act as the owner producer for a view-model lazy.
 */
package app.feed.comment2;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentSupplier extends Lambda<Fragment> implements Function0<Fragment> {
        public final Fragment $this_viewModels;

        public FragmentSupplier(Fragment fragment) {
            super(0);
            this.$this_viewModels = fragment;
        }

        @Override
        public final Fragment invoke() {
            return this.$this_viewModels;
        }
    }
