/*
 * Supplies an activity's ViewModelStore as a no-argument Kotlin function, so ViewModelLazy in
 * ObraVexActivity reads the store only when the view model is first requested.
 */
package com.iqiyi.fry.quick;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final  class ViewModelStoreGetter extends Lambda implements Function0 {

    public final ComponentActivity activity;

    public ViewModelStoreGetter(ComponentActivity receiver) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.activity = receiver;
    }

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();

        return viewModelStore;
    }
}
