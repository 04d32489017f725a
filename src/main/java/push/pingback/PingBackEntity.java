/*
 * Holds the data for one pingback request: message id, channel code, pingback type, error type and
 * the full message text. pingbackType defaults to "0", so callers set it after construction. The
 * class is Serializable, so it can be put into an Intent or Bundle.
 */
package push.pingback;

import java.io.Serializable;

public class PingBackEntity implements Serializable {
  public String messageId = "";
  public String sdk = "";
  public String pingbackType = "0";
  public int messageErrorType = 0;
  public String wholeMessage = "";

  public PingBackEntity(String messageId, String sdk, String wholeMessage) {
    this.messageId = messageId;
    this.sdk = sdk;
    this.wholeMessage = wholeMessage;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder("PingBackEntity{")
        .append("messageId='").append(messageId).append('\'').append(", sdk='").append(sdk).append('\'')
        .append(", pingbackType='").append(pingbackType).append('\'').append(", messageErrorType=").append(messageErrorType)
        .append(", wholeMessage='").append(wholeMessage).append('\'').append('}');
    return builder.toString();
  }
}
