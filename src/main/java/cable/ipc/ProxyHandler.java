/*
 * Serves the client side of a call: each proxy method call becomes an IPCInvocation sent over a
 * binder to the target process's IpcBridge. The binder comes from a static per-process cache or,
 * failing that, from a content provider query. A death recipient evicts it from the cache when the
 * remote process dies. A call whose last argument is a ResultCallback runs asynchronously: the
 * callback stays in a local registry keyed by its hashCode, only that id crosses processes, and
 * IpcCallbackHandler later passes the result to deliverCallback. Remote failures are logged and
 * return defaultValueOf the method's return type.
 */
package cable.ipc;

import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import com.iqiyi.cable.CableProvider;
import com.iqiyi.cable.IPCInvocation;
import com.iqiyi.cable.IPCInvokeResult;

import app.helpers.Helpers;
import cable.ipc.util.CableLog;
import cable.ipc.util.MainThreadUtil;
import cable.ipc.util.ProcessUtils2;
import f0.e.f.f.legacy.CallbackBridge;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public class ProxyHandler implements InvocationHandler {

  public final String processName;
  public final String interfaceName;

  public ProxyHandler(String procName, String ifName) {
    processName = procName;
    interfaceName = ifName;
  }

  /**
   * Decides whether the target counts as alive without scanning processes. Mode 0 and unknown
   * modes answer yes, and mode 3 answers no. Mode 1 follows ProcessUtils2.isPackageName for the
   * target, and mode 2 its negation. A no sends the callers on to check whether the process is
   * actually running.
   */
  public final boolean checkProcessAlive(String processName) {
    switch (CableConfig.getCurrent().getMode()) {
      case 0:
        return true;
      case 1:
        return ProcessUtils2.isPackageName(Cable.getContext(), processName);
      case 2:
        return !ProcessUtils2.isPackageName(Cable.getContext(), processName);
      case 3:
        return false;
      default:
        return true;
    }
  }

  /**
   * The binder is read from the KEY_BRIDGE extras of the cursor returned for the process's
   * provider URI. A failed query or a null cursor gives null. A non-null binder is cached for
   * later calls.
   */
  public final IBinder fetchBinderFromProvider() {
    CableLog.debug("Handler", "getBinderFromProvider");
    IBinder binder = null;
    Cursor cursor = null;
    try {
      Uri uri = CableProvider.getUri(processName);
      cursor = Cable.getContext().getContentResolver()
          .query(uri, null, null, null, null);
      if (cursor != null) {
        binder = BundleCursor.getBinderFromCursor(cursor);
      } else {
        CableLog.warn("Handler", "bfp null," + uri);
      }
    } catch (Exception e) {
      CableLog.error("Handler", "call CableProvider %s", e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    if (binder != null) {
      cacheBinder(binder);
    }
    return binder;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) {
    boolean isAsync = false;
    if (args != null && args.length > 0) {
      CableConfig.ModuleHook hook = CableConfig.hook;
      if (hook != null) {
        Object last = args[args.length - 1];
        ModuleManager.ModuleHookImpl moduleHook = (ModuleManager.ModuleHookImpl) hook;
        CallbackBridge bridged = null;
        if (last instanceof Callback) {
          Callback callback = (Callback) last;
          bridged = new CallbackBridge(moduleHook, callback);
        }
        if (bridged != null) {
          args[args.length - 1] = bridged;
        }
      }
      isAsync = args[args.length - 1] instanceof ResultCallback;
    }
    if (isAsync) {
      return invokeAsync(method, args);
    } else {
      return invokeSync(method, args);
    }
  }

  private Object invokeAsync(Method method, final Object[] args) {
    final String methodName = method.getName();
    final String fullTag = interfaceName + "." + methodName;
    CableLog.debug("Handler", Helpers.concatTwo("invokeAsync ", fullTag));
    ResultCallback callback = (ResultCallback) args[args.length - 1];
    // hashCode serves as the id. Callbacks with equal hashCodes share one registry list and are
    // answered in the order they were registered.
    final int callbackId = callback.hashCode();
    // The callback is registered before any early return, so every failure path below can answer
    // it through deliverCallback.
    registerCallback(callbackId, callback);
    IBinder binder = getCachedBinder();
    if (binder == null) {
      // 当目标进程没有启动时，不用启动了
      if (!checkProcessAlive(processName) && !ProcessUtils2.isProcessRunning(Cable.getContext(), processName)) {
        CableLog.debug("Handler", "invokeAsync process not alive, %s", processName);
        deliverCallback(callbackId, null, fullTag);
        return defaultValueOf(method.getReturnType());
      }
      binder = fetchBinderFromProvider();
    }
    if (binder == null) {
      CableLog.debug("Handler", "invokeAsync binder null, %s", processName);
      deliverCallback(callbackId, null, fullTag);
      return defaultValueOf(method.getReturnType());
    }
    CableService bridge = CableService.ServiceStub.asInterface(binder);
    // the callback travels as its id
    args[args.length - 1] = callbackId;
    // IpcCallbackHandler travels with the invocation so the remote bridge can reply to this
    // process. The invocation is recycled in finally on every path.
    IPCInvocation invocation = IPCInvocation.obtain(interfaceName, methodName, args, method.getParameterTypes(), IpcCallbackHandler.getInstance());
    CableConfig.getCurrent();
    try {
      // The return value here is the method's immediate result; the callback result arrives
      // separately. A null return gets no local delivery, because the remote bridge reports its
      // own failures through the callback binder.
      IPCInvokeResult invocationResult = bridge.query(invocation);
      if (invocationResult == null) {
        CableLog.warn("Handler", "Async invocationResult null, %s", fullTag);
        return defaultValueOf(method.getReturnType());
      }
      return invocationResult.mResult;
    } catch (Exception e) {
      CableLog.error("Handler", "invokeAsync err %s\n%s", e, invocation);
      // A transport failure never reaches the remote callback path, so the callback is answered
      // locally with a default value.
      deliverCallback(callbackId, null, fullTag);
      return defaultValueOf(method.getReturnType());
    } finally {
      invocation.recycle();
    }
  }

  @SuppressWarnings("unchecked")
  private Object invokeSync(Method method, Object[] args) {
    IBinder binder = getCachedBinder();
    if (binder == null) {
      // 当目标进程没有启动的时候，不用启动了
      if (!checkProcessAlive(processName) && !ProcessUtils2.isProcessRunning(Cable.getContext(), processName)) {
        CableLog.debug("Handler", "invokeSync process not alive, %s", processName);
        return defaultValueOf(method.getReturnType());
      }
      binder = fetchBinderFromProvider();
    }
    if (binder == null) {
      CableLog.debug("Handler", "invokeSync binder null, %s", processName);
      return defaultValueOf(method.getReturnType());
    }
    final String methodName = method.getName();
    final String fullTag = interfaceName + "." + methodName;
    CableLog.debug("Handler", Helpers.concatTwo("invokeSync ", fullTag));
    Object result = null;
    CableService bridge = CableService.ServiceStub.asInterface(binder);
    // No callback binder is passed, and invoke2 returns the method's result directly over the same
    // binder.
    IPCInvocation invocation = IPCInvocation.obtain(interfaceName, methodName, args, method.getParameterTypes(), null);
    try {
      IPCInvokeResult invocationResult = bridge.invoke2(invocation);
      if (invocationResult == null) {
        CableLog.warn("Handler", "invocationResult null, %s", fullTag);
        return defaultValueOf(method.getReturnType());
      }
      return invocationResult.mResult;
    } catch (Exception e) {
      CableLog.error("Handler", "invokeSync err %s\n%s", e, invocation);
      result = defaultValueOf(method.getReturnType());
    } finally {
      invocation.recycle();
    }
    return result;
  }

  /**
   * Maps each callback id to a FIFO list of callbacks waiting on that id. All access synchronizes
   * on this array.
   */
  public static final SparseArray<List<ResultCallback>> callbackRegistry = new SparseArray<>();

  // ResultCallback不能作为ipc传递的数据
  // 因此这里用callbackId来跟ResultCallback做映射
  public static void registerCallback(int callbackId, ResultCallback callback) {
    synchronized (callbackRegistry) {
      List<ResultCallback> callbacks = callbackRegistry.get(callbackId);
      if (callbacks == null) {
        callbacks = new ArrayList<>();
        callbackRegistry.put(callbackId, callbacks);
      }
      callbacks.add(callback);
    }
  }

  /**
   * Removes and returns the earliest callback for the id, and drops the id's entry once its list
   * is empty. If nothing is waiting, it returns null.
   */
  public static ResultCallback unregisterCallback(int callbackId) {
    synchronized (callbackRegistry) {
      List<ResultCallback> callbacks = callbackRegistry.get(callbackId);
      if (callbacks != null && !callbacks.isEmpty()) {
        ResultCallback callback = callbacks.remove(0);
        if (callbacks.isEmpty()) {
          callbackRegistry.remove(callbackId);
        }
        return callback;
      }
    }
    return null;
  }

  /**
   * A null result is replaced by a default for the callback's type argument. For example, an
   * anonymous ResultCallback<String> has no generic interfaces, so its superclass
   * ResultCallback<String> yields String and the default is an empty string.
   * ResultCallback<List<String>> yields its raw type List, so the default is null. The callback
   * then runs on the main thread: directly if the caller is already there, otherwise posted to the
   * main handler.
   */
  public static void deliverCallback(int callbackId, Object result, final String methodName) {
    ResultCallback callback = unregisterCallback(callbackId);
    if (callback != null) {
      // default result
      if (result == null) {
        Type[] types = callback.getClass().getGenericInterfaces();
        if (types == null || types.length == 0) {
          types = new Type[] {callback.getClass().getGenericSuperclass()};
        }
        Class clz = Object.class;
        if (types != null && types.length > 0 && types[0] instanceof ParameterizedType) {
          Type target = types[0];
          Type[] args = ((ParameterizedType) target).getActualTypeArguments();
          if (args != null && args.length > 0) {
            if (args[0] instanceof ParameterizedType) {
              clz = (Class) ((ParameterizedType) args[0]).getRawType();
            } else if (args[0] instanceof Class) {
              clz = (Class) args[0];
            }
          }
        }
        result = defaultValueOf(clz);
      }
      CableConfig.getCurrent();
      if (MainThreadUtil.isMainThread()) {
        callback.onResult(result);
      } else {
        final Object resultAccessible = result;
        final ResultCallback callbackAccessible = callback;
        MainThreadUtil.handler.post(new Runnable() {
          @Override
          public void run() {
            callbackAccessible.onResult(resultAccessible);
          }
        });
      }
    } else {
      CableLog.error("Handler", "mCallback null %s", methodName);
    }
  }

  /**
   * void gives null and boolean gives false. Other primitives give element 0 of a fresh
   * one-element array, so int gives 0 and double 0.0, both boxed. String gives an empty string, an
   * array type gives an empty array of its component type, and any other class gives null.
   */
  public static Object defaultValueOf(Class<?> clz) {
    Object defaultRet = null;
    CableConfig.getCurrent();
    if (clz.isPrimitive()) {
      if (clz == void.class) {
        defaultRet = null;
      } else if (clz == boolean.class) {
        defaultRet = false;
      } else {
        defaultRet = Array.get(Array.newInstance(clz, 1), 0);
      }
    } else {
      if (clz == String.class) {
        defaultRet = "";
      } else if (clz.isArray()) {
        defaultRet = Array.newInstance(clz.getComponentType(), 0);
      } else {
        defaultRet = null;
      }
    }
    return defaultRet;
  }

  /**
   * When the remote process dies, this clears its name from ProcessRegistry and binderCache and
   * unlinks itself, so the next call fetches a fresh binder from the provider.
   */
  public static class BinderDeathRecipient implements IBinder.DeathRecipient {

    public String processName_;

    public IBinder binder_;

    public BinderDeathRecipient(String processName, IBinder binder) {
      processName_ = processName;
      binder_ = binder;
    }

    @Override
    public void binderDied() {
      CableLog.debug("Handler", "binderDied %s", processName_);
      ProcessRegistry.unregister(processName_);
      synchronized (binderCache) {
        binderCache.remove(processName_);
      }
      binder_.unlinkToDeath(this, 0);
    }
  }

  // 跟进程相关
  public final static Map<String, IBinder> binderCache = new HashMap<>();

  /**
   * A dead or null entry is removed when it is read, so the caller goes on to fetch a new binder.
   */
  public final IBinder getCachedBinder() {
    synchronized (binderCache) {
      if (binderCache.containsKey(processName)) {
        IBinder binder = binderCache.get(processName);
        if (binder != null && binder.isBinderAlive()) {
          CableLog.debug("Handler", "getBinderFromCache");
          return binder;
        }
        binderCache.remove(processName);
      }
    }
    return null;
  }

  /**
   * Only the first live binder for a process is stored and linked to a death recipient. A binder
   * fetched while an entry exists is returned to its caller but not cached.
   */
  public final void cacheBinder(IBinder binder) {
    synchronized (binderCache) {
      if (!binderCache.containsKey(processName) && binder != null && binder.isBinderAlive()) {
        binderCache.put(processName, binder);
        try {
          binder.linkToDeath(new BinderDeathRecipient(processName, binder), 0);
        } catch (RemoteException e) {
          CableLog.error("Handler", "linkToDeath err %s", e);
        }
      }
    }
  }

}
