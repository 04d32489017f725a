/*
 * Supplies an activity's own ViewModelStore to MusicMaterialActivity's ViewModelLazy. The view
 * model therefore lives as long as that store: it survives configuration changes and is cleared
 * when the activity finishes.
 */
package com.iqiyi.fry.edit.musicmaterial;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
   public final ComponentActivity $activity;

   public ViewModelStoreProvider(ComponentActivity activity) {
      super(0);
      this.$activity = activity;
   }

   @Override
   public Object invoke() {
      ViewModelStore viewModelStore = this.$activity.getViewModelStore();
      Intrinsics.areEqual(viewModelStore, "viewModelStore");
      return viewModelStore;
   }
}
