/*
 * Wraps push-protocol payloads in Element2 envelopes and sends them over the shared connector,
 * reporting the outcome as a boolean. sendPushAck fills a PushAck, attaches it to an envelope from
 * createMessage, serializes it with MessageNano and passes the bytes to sendMessage. sendMessage
 * logs the result together with the connection flag kept by PushServiceManager.
 */
package im.push;

import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.connector.ConnectorExceptionCode;
import com.iqiyi.hcim.manager.QuillHelper;

import push.log.PushLog;
import app.wire.element.Element2;
import app.wire.element.PushAck;
import com.google.protobuf.nano.MessageNano;

public class PushMessageManager {

    /**
     * Returns true only when the connector reports SUCCESS. Any other code is turned into its
     * throwable and thrown, so the single catch logs it and returns false. Null or empty data is
     * rejected before any send.
     */
    public final boolean sendMessage(String logTag, byte[] data) {
        if (data == null || data.length == 0) {
            PushLog.infoWithTag("ImPushMessageManager", "sendMessage data = null");
            return false;
        }

        try {
            ConnectorExceptionCode exceptionCode = Connector.INSTANCE.sendData(2, data);
            String result = exceptionCode.name();
            QuillHelper.writeLog("ImPushMessageManager, push sendMessage result: " + result + ", " + logTag + ", isAuthSucc: " + PushServiceManager.mConnect);
            if (exceptionCode != ConnectorExceptionCode.SUCCESS) {
                throw exceptionCode.getThrowableException();
            } else {
                return true;
            }
        } catch (Exception e) {
            QuillHelper.writeLog("[Exception] sendMessage Exception e = " + e.toString());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Needs a non-empty deviceId and a non-negative cmdId. A null uid or uniqueId becomes an empty
     * string before serialization.
     */
    public boolean sendPushAck(String deviceId, long cmdId, String uid, String uniqueId) {
        if (TextUtils.isEmpty(deviceId)) {
            PushLog.infoWithTag("ImPushMessageManager", "sendPushAck pushToken empty");
            return false;
        }

        if (cmdId < 0) {
            PushLog.infoWithTag("ImPushMessageManager", "sendPushAck pushToken empty");
            return false;
        }

        PushAck pushAck = new PushAck();

        pushAck.token = deviceId;
        pushAck.ackId = cmdId;
        pushAck.extra = uid == null ? "" : uid;
        pushAck.data = uniqueId == null ? "" : uniqueId;

        Element2 oneMessage = createMessage();

        oneMessage.elementCase = 5;
        oneMessage.element = pushAck;

        PushLog.infoWithTag("ImPushMessageManager", "sendPushAck oneMessage = " + oneMessage.toString());

        byte[] data = MessageNano.toByteArray(oneMessage);

        // The log tag carries the command id, so cmdId 42 gives push_ack_42.
        return sendMessage("push_ack_" + cmdId, data);
    }

    /**
     * The envelopes from sendPushAck and connectImPush start here with revision 2. Callers then
     * set elementCase and element to match the payload they attach.
     */
    public final Element2 createMessage() {
        Element2 oneMessage = new Element2();
        oneMessage.revision = 2;
        return oneMessage;
    }
}
