/*
 * Click callback that starts the login flow through PassportManager, using the context of the
 * MyLibraryFragment2 it was built with.
 */
package app.mylibrary.select;

import android.content.Context;
import android.view.View;

import app.passport.bridge.PassportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginClickHandler extends Lambda<Unit> implements Function1<View, Unit>
{
  public final MyLibraryFragment2 this$0;

  public LoginClickHandler(MyLibraryFragment2 $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(View it) {
    Intrinsics.checkNotNullParameter(it, "it");
    PassportManager passportManager = PassportManager.INSTANCE;
    // requireContext throws if the fragment is not attached, so this handler must run only while
    // the fragment has a host.
    Context context = this.this$0.requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    passportManager.startLogin(context);
    return Unit.INSTANCE;
  }
}
