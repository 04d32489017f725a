/*
 * Attaches the client's callback adapter to the IM service binder when the bound service connects,
 * registering it for both regular and new-feature callbacks. It clears the client's binder when
 * the service disconnects.
 */
package im.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iqiyi.hcim.service.IMBinder;

import kotlin.jvm.internal.Intrinsics;

public final class ImServiceConnection
        implements ServiceConnection {

  public final ImClientService client;

  public ImServiceConnection(ImClientService client) {
    this.client = client;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(service, "service");
      // The IBinder is cast to IMBinder, so a binder of any other type would throw
      // ClassCastException here.
      client.imBinder = (IMBinder) service;

      IMBinder iMBinder = client.imBinder;
      Intrinsics.checkNotNull(iMBinder);
      iMBinder.setImCallback(client.imCallback);

      iMBinder = client.imBinder;
      Intrinsics.checkNotNull(iMBinder);
      iMBinder.setImNewFeatureCallback(client.imCallback);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
      Intrinsics.checkNotNullParameter(name, "name");
      client.imBinder = null;
  }
}
