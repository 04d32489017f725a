/*
 * A Runnable that, when run, sets flag to true on the val$b object of the callback it was given.
 */
package app.misc;

public final class FlagSetter implements Runnable {

  public final Tasks.Task.Runner.Callback owner;

  public FlagSetter(Tasks.Task.Runner.Callback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.val$b.flag = true;
  }
}
