package com.iqiyi.fry.edit.musicmaterial;

import androidx.activity.ComponentActivity;

import o.o.ViewModelStore;

import z.v.b.Function0;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Supplies the activity's ViewModelStore to ViewModelLazy, so the view model lives as long as that
 * store, including across configuration changes.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
   public final ComponentActivity $activity;

   public ViewModelStoreProvider(ComponentActivity activity) {
      super(0);
      this.$activity = activity;
   }

   @Override
   public Object invoke() {
      ViewModelStore viewModelStore = this.$activity.getViewModelStore();
      Intrinsics.a(viewModelStore, "viewModelStore");
      return viewModelStore;
   }
}
