/*
 * A list of process names guarded by locking on the list itself. ProxyHandler's binder death
 * recipient removes a process from it.
 */
package cable.ipc;

import java.util.ArrayList;
import java.util.List;

public class ProcessRegistry {

  public static final List<String> processes = new ArrayList<>();

  public static boolean isRegistered(String name) {
    synchronized (processes) {
      return processes.contains(name);
    }
  }

  public static void unregister(String name) {
    synchronized (processes) {
      processes.remove(name);
    }
  }

}
