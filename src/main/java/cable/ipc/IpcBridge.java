/*
 * Receives calls in the target process: a singleton binder service finds an implementation by
 * class name and invokes the named method by reflection. invoke2 serves synchronous calls and
 * returns the method's result. query serves calls whose last argument was swapped for a callback
 * id: it rebuilds a ResultCallback that sends the result back over the caller's callback binder.
 * send just forwards to query. An implementation comes from the module center when a
 * ServiceProvider is set, and otherwise from a per-process cache filled by reflective
 * construction.
 */
package cable.ipc;

import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.cable.IPCCallbackResult;
import com.iqiyi.cable.IPCInvocation;
import com.iqiyi.cable.IPCInvokeResult;

import app.helpers.Helpers;
import cable.ipc.util.CableLog;
import f0.e.f.f.legacy.ListenerBridge;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.SneakyThrows;

import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.module.v2.internal.ModuleCenter;

public class IpcBridge extends CableService.ServiceStub {

  /**
   * The holder class delays creating the singleton until getInstance first touches it.
   */
  public static class InstanceHolder {
    public static IpcBridge INSTANCE = new IpcBridge();
  }

  public static IpcBridge getInstance() {
    return IpcBridge.InstanceHolder.INSTANCE;
  }

  private IpcBridge() {

  }

  /**
   * Keyed by implementation class name. Each value is the one instance built with the no-argument
   * constructor.
   */
  public static final Map<String, Object> instanceCache = new ConcurrentHashMap<>();

  @Override
  public void send(IPCInvocation dataPkg) {
    query(dataPkg);
  }

  @Override
  @SneakyThrows
  public IPCInvokeResult query(IPCInvocation dataPkg) {
    // Only asynchronous invocations carry a callback binder. Without one there is nowhere to send
    // the result, so the call is refused.
    if (dataPkg.mCallbackBinder == null) {
      CableLog.error("Bridge", "isNotAsyncInvocation %s", dataPkg);
      return null;
    }
    CableCallback callback = CableCallback.CallbackStub.asInterface(dataPkg.mCallbackBinder);
    if (!validateInvocation(dataPkg)) {
      callback.onResult(null);
      return null;
    }
    final String ifName = dataPkg.mImplClass;
    final String methodName = dataPkg.mMethodName;
    final String fullTag = Helpers.joinWithChar(ifName, '.', methodName);
    final Object[] params = dataPkg.mArgs;
    final Class[] clzs = dataPkg.mParameterTypes;
    // The caller put the Integer hashCode of its ResultCallback in the last slot. That id is sent
    // back with the result so the caller can find its callback.
    final int callbackId = (Integer) params[params.length - 1];
    Object result = null;
    try {
      // get instance
      Object instance = getImplInstance(ifName);
      // get method
      Method m = instance.getClass().getMethod(methodName, clzs);
      // install callback
      params[params.length - 1] = new ResultCallback() {
        @Override
        public void onResult(Object result) {
          try {
            callback.onResult(new IPCCallbackResult(callbackId, result, fullTag));
          } catch (Exception e) {
            CableLog.error("Bridge", "callback err %s", e);
          }
        }
      };
      // When the method's declared last parameter is not ResultCallback and a hook is configured,
      // the local ResultCallback is wrapped in a ListenerBridge to fit the declared type.
      Class lastClz = clzs[params.length - 1];
      if (lastClz != ResultCallback.class) {
        CableConfig.ModuleHook hook = CableConfig.hook;
        if (hook != null) {
          // the target method declares its own callback type
          ResultCallback rc = (ResultCallback) params[params.length - 1];
          params[params.length - 1] = new ListenerBridge((ModuleManager.ModuleHookImpl) hook, rc);
        }
      }
      // call method
      result = m.invoke(instance, params);
    } catch (Exception e) {
      // Any failure in lookup or invocation, including an exception thrown by the target method,
      // still answers the caller's callback, with null.
      CableLog.error("Bridge", Log.getStackTraceString(e));
      callback.onResult(null);
      return null;
    }
    IPCInvokeResult i_result = new IPCInvokeResult();
    i_result.mResult = result;
    return i_result;
  }

  /**
   * An invocation is accepted only with a non-null class name and a non-empty method name. The
   * argument and type arrays are not checked here.
   */
  public final boolean validateInvocation(IPCInvocation i) {
    if (i == null) {
      CableLog.warn("Bridge", "invocation null");
      return false;
    }
    if (i.mImplClass == null) {
      CableLog.warn("Bridge", "mImplClass null");
      return false;
    }
    if (TextUtils.isEmpty(i.mMethodName)) {
      CableLog.warn("Bridge", "mMethodName null");
      return false;
    }
    return true;
  }

  @Override
  public IPCInvokeResult invoke2(IPCInvocation dataPkg) {
    if (!validateInvocation(dataPkg)) {
      return null;
    }
    final String ifName = dataPkg.mImplClass;
    Object result = null;
    String methodName = dataPkg.mMethodName;
    Object[] params = dataPkg.mArgs;
    Class[] clzs = dataPkg.mParameterTypes;
    try {
      // get instance
      Object instance = getImplInstance(ifName);
      // get method
      Method m = instance.getClass().getMethod(methodName, clzs);
      // call method
      result = m.invoke(instance, params);
    } catch (Exception e) {
      CableLog.error("Bridge", Log.getStackTraceString(e));
      return null;
    }
    IPCInvokeResult i_result = new IPCInvokeResult();
    i_result.mResult = result;
    return i_result;
  }

  public final Object getImplInstance(String ifName) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
    CableConfig.ServiceProvider bridge = CableConfig.bridge;
    if (bridge != null) {
      // to query plugged module
      Object instance = ModuleCenter.getInstance().getModule(ifName);
      if (instance != null) {
        return instance;
      }
    }
    Object instance;
    if (instanceCache.containsKey(ifName)) {
      instance = instanceCache.get(ifName);
    } else {
      instance = Class.forName(ifName).newInstance();
      // If two threads build an instance at the same time, putIfAbsent makes both return the one
      // that was stored first, and the other object is dropped.
      Object existing = instanceCache.putIfAbsent(ifName, instance);
      if (existing != null) {
        instance = existing;
      }
    }
    return instance;
  }
}
