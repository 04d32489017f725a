/*
 * Handler bound to a given looper. For a message whose obj is a UserInfo, it waits until the
 * client's init latch is released, then runs LoginAfterInit on the main thread; it ignores other
 * messages.
 */
package im.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.android.AndroidUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ImClientHandler
        extends Handler {

  public final ImClientService client;

  public ImClientHandler(ImClientService client, Looper looper) {
    super(looper);
    this.client = client;
  }

  @Override
  public void handleMessage(Message msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      super.handleMessage(msg);
      final Object obj = msg.obj;
      if (!(obj instanceof ImClientService.UserInfo)) {
          return;
      }

      try {
          // Blocks this handler's looper thread until releaseInitLatch counts down, so login never
          // starts before initialization.
          client.imInitLatch.await();
      } catch (InterruptedException e) {
          throw rethrow(e);
      }
      AndroidUtilsKt.runOnMainThread(this, new LoginAfterInit(client, obj));
  }

  // Rethrows a checked exception without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
  }
}
