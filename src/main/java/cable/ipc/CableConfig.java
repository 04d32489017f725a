/*
 * Holds process-wide settings in static fields: Cable.init installs current, and getCurrent throws
 * until then. The base class reports mode 0 and debug off. Subclasses override getMode and
 * isDebug, which ProxyHandler and Cable read through getCurrent.
 */
package cable.ipc;

import cable.ipc.util.CableLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class CableConfig {

  public static CableConfig current;

  public static ServiceProvider bridge;

  public static ModuleHook hook;

  public static boolean debugEnabled;

  /**
   * Set once by Cable.init, so its first-run check happens a single time per process.
   */
  public static AtomicBoolean initialized = new AtomicBoolean();

  public static CableConfig getCurrent() {
    if (current == null) {
      throw new IllegalStateException("Cable not init");
    }
    return current;
  }

  public int getMode() {
    return 0;
  }

  public boolean isDebug() {
    return false;
  }

  public interface ModuleHook {
  }

  public interface ServiceProvider {
  }

  public interface Logger2 {

    /**
     * @param tag 指定TAG
     * @param msg 指定文本描述
     */
    void d(String tag, String msg);

    /**
     * @param tag 指定TAG
     * @param msg 指定文本描述
     */
    void w(String tag, String msg);

    /**
     * @param tag 指定TAG
     * @param msg 指定文本描述
     */
    void e(String tag, String msg);

  }

  public Logger2 createLogger() {
    return new CableLog.LogcatLogger();
  }

}
