/*
 * A singleton binder stub sent with each asynchronous invocation. When the remote side reports a
 * result, it passes the id, value and tag to ProxyHandler.deliverCallback.
 */
package cable.ipc;

import com.iqiyi.cable.IPCCallbackResult;

public class IpcCallbackHandler extends CableCallback.CallbackStub {

  public static class CallbackHolder {
    public static IpcCallbackHandler INSTANCE = new IpcCallbackHandler();
  }

  public static IpcCallbackHandler getInstance() {
    return CallbackHolder.INSTANCE;
  }

  @Override
  public void onResult(IPCCallbackResult result) {
    ProxyHandler.deliverCallback(result.mCallbackId, result.mResult, result.mMethodTag);
  }

}
