/*
 * Sends one message over a shared connector, but only after checking that the push service is
 * connected. Subclasses fill a fresh Element2 through buildMessage. sendMessage serializes the
 * result with protobuf nano, hands the bytes to the Connector singleton and turns the connector's
 * status into a ResponseCode. No failure path throws: not being connected, a failed build, an
 * empty serialization and connector errors each return their own ResponseCode.
 */
package app.connect;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.connector.ConnectorExceptionCode;
import com.iqiyi.hcim.manager.QuillHelper;

import im.push.PushServiceManager;
import app.wire.element.Element2;
import app.net4.ResponseCode;
import push.log.PushLog;

public abstract class ConnectSender {

    /**
     * 构造具体消息类型，由子类实现
     */
    public abstract Element2 buildMessage(Element2 element, Object... params);

    public ResponseCode sendMessage(Object... params) {
        if (!PushServiceManager.mConnect) {
            return ResponseCode.AUTH_NOT_SUCCESSFUL;
        }

        Element2 element = new Element2();
        element.revision = 2;
        com.google.protobuf.nano.MessageNano data = null;
        try {
            // Any exception from buildMessage is caught below, and so is the one thrown for a null
            // result; both return REQUEST_PACKET_ERROR.
            data = buildMessage(element, params);
            if (data == null) {
                throw new Exception("build message is null.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ResponseCode.REQUEST_PACKET_ERROR;
        }

        QuillHelper.writeLog("ConnectSender, send PushOneMessage = " + data.toString());
        byte[] stream = com.google.protobuf.nano.MessageNano.toByteArray(data);
        // An empty byte array counts as a build failure, so nothing is sent.
        if (stream == null || stream.length == 0) {
            PushLog.infoWithTag("ConnectSender", "sendMessage data = null");
            return ResponseCode.REQUEST_PACKET_ERROR;
        }

        ResponseCode result;
        try {
            ConnectorExceptionCode responseCode = Connector.INSTANCE.sendData(2, stream);
            if(responseCode != ConnectorExceptionCode.SUCCESS) {
                QuillHelper.writeLog("[Exception] ConnectSender, sendData result: " + responseCode.name());
            }
            // mapped by the position of the constant in ConnectorExceptionCode
            switch (responseCode.ordinal()) {
                // Ordinals 0, 1, 2, 5 and 6 have their own codes. Ordinals 3, 4 and any above 6
                // end as SOCKET_EXCEPTION, so reordering the enum's constants changes what callers
                // see.
                case 0:
                    result = ResponseCode.SUCCESS;
                    break;
                case 1:
                    result = ResponseCode.SOCKET_TIMEOUT;
                    break;
                case 2:
                    result = ResponseCode.SOCKET_UN_INIT;
                    break;
                case 5:
                    result = ResponseCode.REQUEST_PACKET_ERROR;
                    break;
                case 6:
                    result = ResponseCode.REQUEST_PACKET_TOO_LARGE;
                    break;
                default:
                    result = ResponseCode.SOCKET_EXCEPTION;
                    break;
            }
        } catch (Exception e) {
            // A throw from sendData also ends as SOCKET_EXCEPTION, and so does a null status,
            // because calling name() on it throws.
            PushLog.infoWithTag("ConnectSender", "sendMessage Exception e = " + e);
            e.printStackTrace();
            result = ResponseCode.SOCKET_EXCEPTION;
        }

        return result;

    }
}
