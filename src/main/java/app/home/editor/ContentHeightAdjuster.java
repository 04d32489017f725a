/*
 * Sizes the fragment's error, loading and empty state views to the space below the app bar, which
 * is the list layout's height minus the app bar's height. It reads host.mViewBinding again before
 * each use and throws if that binding has not been set.
 */
package app.home.editor;

import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.CoordinatorAppBarBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ContentHeightAdjuster implements Runnable {
   public final IntellectCreationFragment host;
   public final View contentView;

   public final void run() {
      CoordinatorAppBarBinding viewBinding = this.host.mViewBinding;
      if (viewBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
      }

      // getHeight is 0 until layout has run, so this must run after both views are laid out; e.g.
      // a 1800px list under a 300px app bar gives 1500.
      int newHeight = viewBinding.listLayout.getHeight();
      viewBinding = this.host.mViewBinding;
      if (viewBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
      }

      // the state views take the list height below the app bar
      newHeight -= viewBinding.appBar.getHeight();
      viewBinding = this.host.mViewBinding;
      if (viewBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
      }

      View stateView = viewBinding.listLayout.getErrorContent();
      ViewGroup.LayoutParams params = stateView.getLayoutParams();
      // Passing the params back through setLayoutParams requests a new layout; changing the height
      // field alone would not.
      params.height = newHeight;
      stateView.setLayoutParams(params);
      viewBinding = this.host.mViewBinding;
      if (viewBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
      }

      stateView = viewBinding.listLayout.getLoadingContent();
      params = stateView.getLayoutParams();
      params.height = newHeight;
      stateView.setLayoutParams(params);
      viewBinding = this.host.mViewBinding;
      if (viewBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
      }

      stateView = viewBinding.listLayout.getEmptyContent();
      params = stateView.getLayoutParams();
      params.height = newHeight;
      stateView.setLayoutParams(params);
   }

   public ContentHeightAdjuster(View contentView, IntellectCreationFragment host) {
      this.contentView = contentView;
      this.host = host;
   }
}
