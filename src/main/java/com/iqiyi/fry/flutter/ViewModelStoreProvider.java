/*
 * Supplies a ViewModelLazy with the ViewModelStore of the activity passed to its constructor,
 * fetched each time invoke runs, so the ViewModels it yields are scoped to that activity.
 */
package com.iqiyi.fry.flutter;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    @Override
    public ViewModelStore invoke() {
        ViewModelStore value = this.activity.getViewModelStore();
        Intrinsics.areEqual(value, "viewModelStore");
        return value;
    }

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    public final ComponentActivity activity;
}
