/*
 * Receives parsed IM traffic from Connector as its registered listener and forwards each signal,
 * command, message, notice, ACK and error to the single OnReceiveListener set by build. When the
 * listener reports a command or message as handled, it sends a delivery ACK back through
 * Connector. Repeated ACKs for one id are damped through lastSuccessAck/repeatAckNum and
 * lastSuccSignalAck/repeatSignalAckNum, and every callback shares that state. processMessage is a
 * second entry point for raw XmlMessage objects: it turns a revoke body into a RevokeCommand,
 * publishes the result, and picks the ACK session type from the XML message type.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.BaseSignal;
import com.iqiyi.hcim.entity.ConflictError;
import com.iqiyi.hcim.entity.QueryCommand;
import com.iqiyi.hcim.entity.RevokeCommand;
import com.iqiyi.hcim.entity.SignalMessage;
import com.iqiyi.hcim.entity.UploadCommand;
import com.iqiyi.hcim.http.HCHttpActions;
import com.iqiyi.hcim.manager.MessageFilter;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.CodeUtils;
import com.iqiyi.hcim.utils.L;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import im.protocol.xml.packet.XmlMessage;

/**
 * 接收器：接收SDK收到的数据
 * 解析后回调给应用层
 */

public enum HCReceiver implements Connector.QimMessageListener {

    INSTANCE;

    public Context context;
    public OnReceiveListener listener;
    public ExecutorService executor;
    /**
     * Id of the last message whose ACK call returned without an exception. It starts empty, so the
     * first non-empty id differs from it and is ACKed at once.
     */
    public String lastSuccessAck = "";
    /**
     * Counts how often lastSuccessAck arrived again since it was last ACKed. processAck re-sends
     * when this passes 2.
     */
    public int repeatAckNum = 0;
    /**
     * Same role as lastSuccessAck, but for signal responses sent by processSignalAck.
     */
    public String lastSuccSignalAck = "";
    public int repeatSignalAckNum = 0;

    /**
     * The enum constructor runs once, on first use of INSTANCE, and copies HCSDK's context at that
     * moment. If HCSDK.init's background task has not set the context yet, this field stays null.
     */
    HCReceiver() {
        context = HCSDK.INSTANCE.getSDKContext();
    }

    public static HCReceiver getInstance() {
        return INSTANCE;
    }

    /**
     * Pulls offline commands over HTTP on the SDK executor and hands each non-null one to the
     * listener. Nothing here sends an ACK. Any exception from the listener check, the pull or the
     * listener is only logged as a warning, which ends the loop early.
     */
    public void initReceiver() {
        getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    CodeUtils.checkNotNull(listener, "OnReceiveListener is null.");
                    List<BaseCommand> commands = HCHttpActions.pullOfflineCommand(context);
                    if (commands != null) {
                        for (BaseCommand command : commands) {
                            if (command != null) {
                                listener.onCommandReceive(command);
                            }
                        }
                    }
                } catch (Exception e) {
                    L.w("HCReceiver initReceiver, error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Takes HCSDK's executor lazily on first use and keeps it, so later changes in HCSDK are not
     * seen here.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = HCSDK.INSTANCE.getExecutor();
        }
        return executor;
    }

    /**
     * The listener is stored before this object registers with Connector, so callbacks that arrive
     * right after registration find it in place.
     */
    public void build(OnReceiveListener listener) {
        this.listener = listener;
        Connector.INSTANCE.setQimMessageListener(this);
    }

    /**
     * Upload and query commands are handled inside the SDK. onCommandReceived drops them without
     * publishing or ACKing.
     */
    private boolean isInternalCommand(BaseCommand command) {
        if (command instanceof UploadCommand) {
            //上传
            return true;
        }

        if (command instanceof QueryCommand) {
            //拉取
            return true;
        }

        return false;
    }

    @Override
    public void onSignalReceived(BaseSignal signal) {

        L.d("HCReceiver, onSignalReceived, signal: " + signal);
        QuillHelper.writeLog("Receiver uid-signal -> " + signal.getMessageId());

        // The signal is ACKed first, before the config and device checks, so the server gets a
        // response even when the signal is later dropped.
        processSignalAck(signal.getMessageId(), 0);

        if (null != HCSDK.INSTANCE.getConfig()) {
            String deviceId = HCSDK.INSTANCE.getConfig().getUniqueId();
            if (TextUtils.isEmpty(deviceId)) {
                L.e("[onSignalReceived] deviceId is empty.");
                return;
            }
            // flag stays true unless this device's unique id is in the signal's device list. For
            // example, devices {A, B} with local id B suppresses the callback, while a null or
            // empty list lets it through.
            boolean flag = true;
            if (signal.getDevices() != null && signal.getDevices().length != 0) {
                for (String device : signal.getDevices()) {
                    if (TextUtils.equals(deviceId, device)) {
                        flag = false;
                    }
                }
            }
            // Only a signal that asks for a callback, is not excluded by device, and for which
            // MessageFilter.filterMessage returns false is copied into a SignalMessage and
            // published.
            if (flag && signal.isNeedCallback()) {
                if (!MessageFilter.filterMessage(HCSDK.INSTANCE.getSDKContext(), signal.getMessageId())) {
                    L.d("[publicSignal] signal: " + signal.getMessageId());
                    SignalMessage signalMessage = new SignalMessage();
                    signalMessage.setBid(signal.getBid());
                    signalMessage.setContent(signal.getContent());
                    signalMessage.setCreateTime(signal.getCreateTime());
                    signalMessage.setDomain(signal.getDomain());
                    signalMessage.setMessageId(signal.getMessageId());
                    signalMessage.setTtl(signal.getTtl());
                    signalMessage.setUser(signal.getUser());
                    publishSignal(signalMessage);
                }
            } else {
                return;
            }
        } else {
            L.e("[onSignalReceived] HCConfig has not been initialed.");
        }
    }


    @Override
    public void onCommandReceived(BaseCommand command) {

        L.d("HCReceiver, onCommandReceived, command: " + command);
        QuillHelper.write("Receiver command -> " + command.getMessageId());

        // Internal commands return before publishCommand, so they get neither a callback nor an
        // ACK.
        if (isInternalCommand(command)) {
            return;
        }
        // The ACK depends on the listener's answer. A false return leaves the command
        // unacknowledged.
        boolean handled = publishCommand(command);
        if (handled) {
            processAck(command.getMessageId(), command.getSessionType());
        }
    }

    @Override
    public void onMessageReceived(BaseMessage baseMessage) {

        L.d("HCReceiver, onMessageReceived, baseMessage: " + baseMessage.toString());
        QuillHelper.writeLog("Receiver IM-message-> " + baseMessage.getMessageId());

        // Same rule as commands: only a true result from publishMessage leads to processAck.
        boolean handled = publishMessage(baseMessage);
        if (handled) {
            processAck(baseMessage.getMessageId(), baseMessage.getSessionType());
        }
    }

    @Override
    public void onMessageResponseReceived(String messageId) {
        L.d("HCReceiver, onMessageResponseReceived, messageId: " + messageId);
        // The ACK id is recorded in HCSender's cache before the listener hears of it.
        HCSender.INSTANCE.updateCacheAckId(messageId);
        publishMessageResponse(messageId);
    }

    @Override
    public void onErrorReceived(BaseError error) {
        L.d("HCReceiver, onErrorReceived, error: " + error.toString());
        QuillHelper.write("Receiver error -> " + error.getErrorInfo());
        // Special errors update connection state before the application sees the error.
        checkSpecialError(error);
        publishError(error);
    }

    @Override
    public void onNoticeReceived(BaseNotice notice) {

        L.d("HCReceiver, onNoticeReceived, notice: " + notice.toString());
        QuillHelper.write("Receiver notice -> " + notice.getMessageId());

        publishNotice(notice);
    }

    /**
     * result defaults to true. If the listener throws, or is null and the call fails, the caller
     * still treats the command as handled and ACKs it.
     */
    private boolean publishCommand(BaseCommand command) {
        boolean result = true;
        try {
            result = listener.onCommandReceive(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The listener's boolean result is ignored here, because the signal was already ACKed in
     * onSignalReceived.
     */
    private void publishSignal(SignalMessage signalMessage) {
        try {
            if (listener != null) {
                listener.onSignalReceive(signalMessage);
            } else {
                L.e("[publishSignal] listener is null.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same default-true rule as publishCommand, so a failing listener still leads to an ACK of the
     * message.
     */
    private boolean publishMessage(BaseMessage baseMessage) {
        boolean result = true;
        try {
            result = listener.onMessageReceive(baseMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean publishNotice(BaseNotice notice) {
        boolean result = true;
        try {
            result = listener.onNoticeReceive(notice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void publishMessageResponse(String messageId) {
        try {
            listener.onMessageACKReceive(messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void publishError(BaseError error) {
        try {
            listener.onErrorReceive(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new id is ACKed at once. A repeat of lastSuccessAck bumps repeatAckNum and is only re-sent
     * once the count exceeds 2. For example, after X is ACKed, X arriving three more times gives
     * counts 1 and 2 with no send, then count 3 sends again and sendMessageAck resets the count.
     * If that send throws, the count is not reset, so each later repeat tries again.
     */
    private void processAck(String messageId, BaseMessage.SessionType sessionType) {
        if (!TextUtils.equals(lastSuccessAck, messageId)) {
            sendMessageAck(messageId, sessionType);
            return;
        }
        repeatAckNum++;
        if (repeatAckNum > 2) {
            sendMessageAck(messageId, sessionType);
        }
    }

    /**
     * Mirrors processAck for signals, with two differences. The state is updated right after
     * sendSignalResponse, with no catch, so an exception leaves the state unchanged and reaches
     * onSignalReceived. Repeats 1 and 2 are skipped and the third is sent again.
     */
    private void processSignalAck(String messageId, long timeout) {
        if (!TextUtils.equals(lastSuccSignalAck, messageId)) {
            Connector.INSTANCE.sendSignalResponse(messageId, timeout);
            repeatSignalAckNum = 0;
            lastSuccSignalAck = messageId;
            return;
        }
        repeatSignalAckNum++;
        if (repeatSignalAckNum < 3) {
            return;
        }
        Connector.INSTANCE.sendSignalResponse(messageId, timeout);
        repeatSignalAckNum = 0;
        lastSuccSignalAck = messageId;
    }

    /**
     * lastSuccessAck and the counter change only after the send returns normally. A failed send
     * for a new id therefore leaves it looking new, and its next arrival is ACKed again.
     */
    private void sendMessageAck(String messageId, BaseMessage.SessionType sessionType) {
        try {
            Connector.INSTANCE.sendMessageResponse(messageId, sessionType);
            lastSuccessAck = messageId;
            repeatAckNum = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A message whose body is a revoke JSON is replaced by a RevokeCommand. Any other message is
     * returned as converted.
     */
    public BaseMessage parseXmlMessage(XmlMessage xmlMessage, boolean offline) {
        BaseMessage message = convertMessage(xmlMessage, offline);

        RevokeCommand revokeCommand = parseRevokeCommand(message);
        if (revokeCommand != null) {
            return revokeCommand;
        }

        return message;
    }

    private BaseMessage convertMessage(XmlMessage xmlMessage, boolean isOffline) {
        // NeedAckTrue is the default, so XML types not listed in the switch, such as sync, come
        // back as a marker that asks for an ACK.
        BaseMessage result = new MessageResult.NeedAckTrue();
        switch (xmlMessage.getMessageType()) {
            case chat: {
                result = convertPrivateMessage(xmlMessage, isOffline);
                break;
            }
            case read:
                result = convertReceiptMessage(xmlMessage);
                break;

            case groupChat:
                result = convertGroupMessage(xmlMessage, isOffline);
                break;

            case error:
                result = convertErrorMessage(xmlMessage);
                break;
            default:
                break;
        }
        return result;
    }

    private BaseMessage convertErrorMessage(XmlMessage xmlMessage) {
       return new MessageResult.NeedAckTrue();
    }

    private BaseMessage convertGroupMessage(XmlMessage xmlMessage, boolean offline) {
       return new MessageResult.NeedAckTrue();
    }

    private BaseMessage convertPrivateMessage(XmlMessage xmlMessage, boolean offline) {
        return new MessageResult.NeedAckTrue();
    }

    private BaseMessage convertReceiptMessage(XmlMessage xmlMessage) {
         return new MessageResult.NeedAckTrue();
    }

    private BaseMessage convertSyncMessage(XmlMessage xmlMessage, boolean offline) {
        return new MessageResult.NeedAckTrue();
    }

    private void convertAckMessage(String messageId) {
        HCSender.INSTANCE.updateCacheAckId(messageId);
        if (listener != null) {
            listener.onMessageACKReceive(messageId);
        }
    }

    /**
     * Marker results carry an empty id. processMessage reads their type alone to decide on an ACK,
     * without calling the listener.
     */
    public static class MessageResult {
        public static class NeedAckTrue extends BaseMessage {
            public NeedAckTrue() {
                super("");
            }
        }

        public static class NeedAckFalse extends BaseMessage {
            public NeedAckFalse() {
                super("");
            }
        }
    }

    /**
     * 发布结果为true代表需要发送ACK，否则无需处理ack
     */
    public void processMessage(XmlMessage xmlMessage) {
       // This overload treats the message as online, so it can be ACKed.
       processMessage(xmlMessage, false);
    }

    /**
     * @param offline true 离线消息无需处理ack
     */
    public void processMessage(XmlMessage message, boolean offline) {
        BaseMessage baseMessage = parseXmlMessage(message, offline);
        // The two markers set needAck directly. A command, including a RevokeCommand from
        // parseXmlMessage, goes to publishCommand, and any other message goes to publishMessage.
        // In both cases the boolean returned becomes needAck.
        boolean needAck = false;
        if (baseMessage instanceof MessageResult.NeedAckFalse) {
            needAck = false;
        } else if (baseMessage instanceof MessageResult.NeedAckTrue) {
            needAck = true;
        } else if (baseMessage instanceof BaseCommand) {
            needAck = publishCommand((BaseCommand) baseMessage);
        } else {
            needAck = publishMessage(baseMessage);
        }
        // Offline messages are never ACKed here, whatever needAck says. The session type follows
        // the XML type: chat gives Private, groupChat gives Group, sync gives Sync, and any other
        // type, such as read or error, keeps System. processAck then applies the repeat damping.
        if (needAck && !offline) {
            BaseMessage.SessionType sessionType = BaseMessage.SessionType.System;
            if (message.getMessageType() == XmlMessage.MessageType.chat) {
                sessionType = BaseMessage.SessionType.Private;
            } else if (message.getMessageType() == XmlMessage.MessageType.groupChat) {
                sessionType = BaseMessage.SessionType.Group;
            } else if (message.getMessageType() == XmlMessage.MessageType.sync) {
                sessionType = BaseMessage.SessionType.Sync;
            }
            processAck(message.getMessageId(), sessionType);
        }
    }

    private void checkSpecialError(BaseError error) {
        // Only a ConflictError changes connection state here. Every other error is just published.
        if (error instanceof ConflictError) {
            ConnState.INSTANCE.setConnState(6000);
        }
    }

    private RevokeCommand parseRevokeCommand(BaseMessage message) {
        String body = message.getBody();
        // It returns null, so the original message is kept, in these cases: the body is empty, the
        // body is not JSON (the JSONException is printed), itype is not "revoke", or messageId is
        // missing.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            String itype = json.optString("itype");
            if ("revoke".equals(itype)) { //撤回消息
                JSONObject revoke = json.optJSONObject("revoke");
                String from = revoke.optString("from");
                String messageId = revoke.optString("messageId");
                if (TextUtils.isEmpty(messageId)) {
                    /* 数据出问题了咯，messageId是必要的，原状返回 */
                    return null;
                }
                // An empty "from" in the revoke object falls back to the sender of the carrying
                // message.
                String uniqueId = TextUtils.isEmpty(from) ? message.getFrom() : from;

                String to = "";
                String groupId = "";
                // groupId takes priority. If present, it fills both groupId and to; otherwise to
                // comes from userId and groupId stays empty, and with neither, to is empty. Values
                // are read with optLong, so a groupId of 123 becomes "123".
                if (!revoke.isNull("groupId")) {
                    groupId = String.valueOf(revoke.optLong("groupId"));
                    to = groupId;
                } else if (!revoke.isNull("userId")) {
                    to = String.valueOf(revoke.optLong("userId"));
                }

                // The constructor receives the revoked message id from the JSON, while
                // setMessageId is given the id of the carrying message. Date, encryption type,
                // @-list and store id are also copied from the carrier.
                RevokeCommand revokeCommand = new RevokeCommand(messageId);
                revokeCommand.setEncryptType(message.getEncryptType())
                        .setFrom(String.valueOf(uniqueId))
                        .setTo(to)
                        .setGroupId(groupId)
                        .setDate(message.getDate())
                        .setMessageId(message.getMessageId())
                        .setAtList(message.getAtList())
                        .setStoreId(message.getStoreId());
                return revokeCommand;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 接收消息回调：监听函数
     */
    public interface OnReceiveListener {

        /**
         * 普通消息回调
         */
        boolean onMessageReceive(BaseMessage baseMessage);

        /**
         * 通知消息回调
         */
        boolean onNoticeReceive(BaseNotice notice);

        /**
         * command回调
         */
        boolean onCommandReceive(BaseCommand command);

        /**
         * ack回调
         */
        void onMessageACKReceive(String ackId);

        /**
         * error回调
         */
        void onErrorReceive(BaseError error);

        /**
         * signal回调
         */
        boolean onSignalReceive(SignalMessage signalMessage);
    }

}
