/*
 * Returns the hosting activity's ViewModelStore for UserSearchFragment's lazy MixSearchViewModel2,
 * so that view model is held by the activity rather than by the fragment.
 */
package app.search.mixsearch;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserSearchFragmentStore extends Lambda implements Function0 {
    public final Fragment fragment;

    public UserSearchFragmentStore(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // requireActivity throws when the fragment is detached, so the view model must first be
        // read while the fragment is attached.
        ComponentActivity activity = this.fragment.requireActivity();
        Intrinsics.areEqual(activity, "requireActivity()");
        ViewModelStore viewModelStore = activity.getViewModelStore();
        Intrinsics.areEqual(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
