/*
 * Carries one plugin method call's plugin id, callback id, method name and arguments, and sends
 * its outcome back. Each send, resolve, reject and errorCallback casts this object to
 * BridgePluginCall and hands a result, an error or neither to that call's bridge through
 * sendResponseMessage. These methods therefore work only on BridgePluginCall instances, and any
 * other subclass gets a ClassCastException.
 */
package app.bridge;

import com.iqiyi.webview.webcore.BridgePluginCall;

/**
 * A plugin method call; results and errors are sent back
 * through the bridge of the {@link BridgePluginCall}.
 */
public abstract class PluginCall {

  public final String pluginId;
  public final String callbackId;
  public final String methodName;
  public final PluginJson data;

  public PluginCall(
      final String pluginId,
      final String callbackId,
      final String methodName,
      final PluginJson data) {
    this.pluginId = pluginId;
    this.callbackId = callbackId;
    this.methodName = methodName;
    this.data = data;
  }

  public String getCallbackId() {
    return callbackId;
  }

  public String getPluginId() {
    return pluginId;
  }

  public String getMethodName() {
    return methodName;
  }

  public PluginJson getData() {
    return data;
  }

  public void send(final PluginResult data, final PluginResult error) {
    ((BridgePluginCall) this).bridge.sendResponseMessage(this, data, error);
  }

  public void resolve() {
    ((BridgePluginCall) this).bridge.sendResponseMessage(this, null, null);
  }

  /**
   * The given PluginJson becomes the result's data as is, with no new object built around its
   * contents.
   */
  public void resolve(final PluginJson data) {
    PluginResult result = new PluginResult(data);
    ((BridgePluginCall) this).bridge.sendResponseMessage(this, result, null);
  }

  /**
   * The error payload holds the keys message and code. PluginJson.putObject uses JSONObject.put,
   * which removes a key whose value is null, so reject("failed") sends an error with only message.
   */
  public void reject(final String message, final String code, final Exception ex) {
    PluginResult error = new PluginResult();
    try {
      try {
        error.data.putObject("message", message);
      } catch (Exception messageException) {}
      error.data.putObject("code", code);
    } catch (Exception codeException) {}
    ((BridgePluginCall) this).bridge.sendResponseMessage(this, null, error);
  }

  public void reject(final String message, final String code) {
    reject(message, code, null);
  }

  public void reject(final String message, final Exception ex) {
    reject(message, null, ex);
  }

  public void reject(final String message) {
    reject(message, null, null);
  }

  /**
   * Sends the same payload as reject(msg): an error with only the message key.
   */
  public void errorCallback(final String msg) {
    PluginResult error = new PluginResult();
    try {
      error.data.putObject("message", msg);
    } catch (Exception ex) {}
    ((BridgePluginCall) this).bridge.sendResponseMessage(this, null, error);
  }

}
