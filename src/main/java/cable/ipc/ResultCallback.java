/*
 * Caller-side callback for asynchronous proxy calls: onResult receives the value, and onProgress
 * does nothing unless overridden.
 */
package cable.ipc;

public abstract class ResultCallback<ResultType> {

  public void onProgress(Object progress) {
  }

  public abstract void onResult(ResultType result);

}
