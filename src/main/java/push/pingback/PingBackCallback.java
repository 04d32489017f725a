/*
 * Handles the result of the asynchronous pingback request that PingBackManager enqueues, and only
 * logs it. On success it closes the response, which releases the connection; the body is never
 * read.
 */
package push.pingback;

import java.io.IOException;

import push.log2.PushLogger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PingBackCallback implements Callback {
  public PingBackCallback(PingBackManager manager) {
  }

  @Override public void onFailure(Call call, IOException e) {
    PushLogger.logDebug("PhoneMessagePingBack", new StringBuilder("push pingback onFailure:  ").append(e.getMessage()).toString());
  }

  @Override public void onResponse(Call call, Response resp) {
    PushLogger.logDebug("PhoneMessagePingBack", "push pingback send  Success");
    resp.close();
  }
}
