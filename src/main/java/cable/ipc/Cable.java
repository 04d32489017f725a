/*
 * Builds dynamic proxies for remote interfaces and holds the application context. init must run
 * first, because getContext throws IllegalStateException while appContext is unset and
 * CableConfig.getCurrent throws while no config is installed. createProxy keeps one proxy per
 * interface and target process, and each proxy routes its calls through a ProxyHandler.
 */
package cable.ipc;

import android.content.Context;
import android.text.TextUtils;

import app.helpers.Helpers;
import cable.ipc.util.ProcessUtils2;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Cable {

  public static Context appContext;

  public static final Map<String, Object> proxyCache = new ConcurrentHashMap<>();

  public static final Map<String, Object> moduleCache = new ConcurrentHashMap<>();

  @SuppressWarnings("unchecked")
  public static <Interface> Interface createProxy(Class<Interface> ifClz, String fullIf, String procName) {
    // The key joins the interface name and the process name, so one interface aimed at two
    // processes gets two separate proxies.
    String key = Helpers.concatTwo(fullIf, procName);
    if (proxyCache.containsKey(key)) {
      Object impl = proxyCache.get(key);
      if (impl != null) {
        return (Interface) impl;
      }
    }
    Object impl = Proxy.newProxyInstance(
        ifClz.getClassLoader(),
        new Class[] { ifClz },
        new ProxyHandler(procName, fullIf)
    );
    proxyCache.put(key, impl);
    return (Interface) impl;
  }

  public static boolean isEnabled() {
    return CableConfig.getCurrent().isDebug();
  }

  public static Context getContext() {
    if (appContext == null) {
      throw new IllegalStateException("Cable not init");
    }
    return appContext;
  }

  public static void init(Context context, CableConfig config) {
    appContext = context;
    // With no config, an existing configuration is left in place, and a default CableConfig is
    // installed only when none is set. The debug flag and the one-time setup below are skipped.
    if (config == null) {
      if (CableConfig.current == null) {
        CableConfig.current = new CableConfig();
      }
      return;
    }
    CableConfig.current = config;
    CableConfig.debugEnabled = true;
    // getAndSet lets the process-name check run only on the first init that passes a config,
    // however many times init is called.
    if (!CableConfig.initialized.getAndSet(true)) {
      Context ctx = getContext();
      if (!TextUtils.equals(ProcessUtils2.getProcessName(ctx), ctx.getPackageName())) {
        // outside the main process the config has to be in place
        CableConfig.getCurrent();
      }
    }
  }

}
