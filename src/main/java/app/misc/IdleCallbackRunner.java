package app.misc;

import android.os.Looper;
import android.os.MessageQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IdleCallbackRunner implements Runnable {

  public final Function0<Unit> block;

  public IdleCallbackRunner(Function0<Unit> block) {
    this.block = block;
  }

  @Override
  public final void run() {
    // Registers on the queue of the thread running this, so it must run on a Looper thread.
    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
      @Override
      public final boolean queueIdle() {
        block.invoke();
        // Returning false removes the handler, so block runs only on the first idle pass.
        return false;
      }
    });
  }
}
