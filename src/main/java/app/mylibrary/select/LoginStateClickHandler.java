/*
 * Click callback on CollectLibraryFragment that branches on login state. When the user is logged
 * in, it applies state 0, hides two layouts from the view binding and reloads the collected
 * libraries through the view model. Otherwise it asks PassportManager to log in if needed, with a
 * callback that does nothing. The binding must be set before a logged-in click, or an
 * uninitialized-property exception is thrown.
 */
package app.mylibrary.select;

import android.content.Context;
import android.view.View;

import app.medialibrary.viewmodel.CollectLibraryViewModel;
import app.ui.binding.PtrListPageBinding;

import app.passport.bridge.PassportManager;
import account.common.ToastUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginStateClickHandler extends Lambda<Unit> implements Function1<View, Unit>
{
  public final CollectLibraryFragment this$0;

  public LoginStateClickHandler(CollectLibraryFragment $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(View it) {
    Intrinsics.checkNotNullParameter(it, "it");
    if (ToastUtils2.isLoggedIn()) {
      // State 0 is applied first; the two layouts are then hidden with setVisibility(8), which is
      // View.GONE and frees their space.
      CollectLibraryFragment.applyState(this.this$0, 0);
      PtrListPageBinding binding = this.this$0.viewBinding;
      View layout;
      if (binding != null) {
        layout = binding.contentLayout;
        Intrinsics.checkNotNullExpressionValue(layout, "mViewBinding.noLoginLayout");
        layout.setVisibility(8);
        binding = this.this$0.viewBinding;
        if (binding != null) {
          layout = binding.listLayout;
          Intrinsics.checkNotNullExpressionValue(layout, "mViewBinding.statePtrList");
          layout.setVisibility(8);
          // The mask 1 makes the $default helper use the declared default for the first parameter,
          // so the false passed here is not used.
          CollectLibraryViewModel.loadMediaLibrary$default(this.this$0.getViewModel(), false, 1);
        }
        else {
          Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
          throw null;
        }
      }
      else {
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
      }
    }
    else {
      PassportManager passportManager = PassportManager.INSTANCE;
      Context context = this.this$0.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      passportManager.loginIfNeeded(context, NoOpAction.INSTANCE);
    }
    return Unit.INSTANCE;
  }
}
