/*
 * A thread that lowers its own priority to Android's background level before running the given
 * task, so the change affects only this thread.
 */
package app.misc;

import android.os.Process;

public final class PriorityThread extends Thread {

  public final Runnable task;

  public PriorityThread(Runnable task) {
    this.task = task;
  }

  @Override
  public void run() {
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    task.run();
  }
}
