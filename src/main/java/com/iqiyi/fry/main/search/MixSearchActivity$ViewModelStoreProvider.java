/*
 * Zero-argument function that returns the wrapped activity's ViewModelStore each time it is
 * invoked. The search activity gives it to ViewModelLazy as the place to look up or keep its view
 * model.
 */
package com.iqiyi.fry.main.search;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MixSearchActivity$ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        // Throws if the activity reports a null store, so callers never receive null.
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public MixSearchActivity$ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
