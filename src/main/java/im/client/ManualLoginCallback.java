/*
 * Login result handler passed by ImClientService.performManualLogin. Success is only logged;
 * failure is logged and a ShowLoginFailureToast is posted to the main thread, so the toast is
 * shown from the UI thread.
 */
package im.client;

import android.util.Log;

import com.iqiyi.hcim.core.im.HCLogin;

import app.android.AndroidUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ManualLoginCallback
        implements HCLogin.Callback {

  public final ImClientService client;

  public ManualLoginCallback(ImClientService client) {
    this.client = client;
  }

  @Override
  public void onSuccess() {
    Log.d("IMClientService", "manual onSuccess: ");
  }

  @Override
  public void onFailure(HCLogin.ResultCode result) {
    Intrinsics.checkNotNullParameter(result, "result");
    Log.d("IMClientService", "manual onFailure: ");
    AndroidUtilsKt.runOnMainThread(
            this,
            new ShowLoginFailureToast(this.client)
    );
  }
}
