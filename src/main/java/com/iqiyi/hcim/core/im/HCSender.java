/*
 * Queues outgoing messages and sends them one at a time through a state machine that runs on the
 * SDK executor. sendMessage validates and fills each message in processMessage, appends it to
 * QUEUE and schedules handleMessageQueue, which lets only one loop run at a time. Each
 * States.handle step works on the queue head: it sends over the keep-alive connection when
 * ConnState is valid and over HTTP otherwise, retries with waits, and finally polls the head with
 * status 102, 103, 104 or 105 reported through OnSendListener. The current state is kept in
 * StateHolder between runs, and cacheAckId and MSG_ID_SET are shared by the loop and the callers.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import app.helpers.Helpers;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.ReceiptMessage;
import com.iqiyi.hcim.entity.RevokeCommand;
import com.iqiyi.hcim.http.HCHttpActions;
import com.iqiyi.hcim.listener.BaseCallback;
import com.iqiyi.hcim.manager.IMPingBackManager;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.BroadcastUtils;
import com.iqiyi.hcim.utils.CodeUtils;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.SendException;
import com.iqiyi.hcim.utils.StandardTimeUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public enum HCSender {
  INSTANCE;

  /**
   * Five minutes, the same value getQueueTimeout falls back to when the config returns 0.
   */
  public final static long QUEUE_TIMEOUT = TimeUnit.MINUTES.toMillis(5);

  /**
   * FIFO of pending messages; the head is the one the state machine works on, and only a SENT_*
   * state removes it.
   */
  public final static ConcurrentLinkedQueue<BaseMessage> QUEUE = new ConcurrentLinkedQueue<>();
  /**
   * Holds the id of the head once CHECK_ACK_CACHE has seen it, until a SENT_* state polls it;
   * sendMessages skips messages whose id is here so the in-flight head is not queued again.
   */
  public final static Set<String> MSG_ID_SET = new CopyOnWriteArraySet<>();

  /**
   * Must be set before messages are reported: uiCallback and initMessageQueue do nothing while
   * listener is null.
   */
  public void build(OnSendListener listener) {
    INSTANCE.listener = listener;
  }

  public void sendMessage(BaseMessage message) {
    HCRestart.INSTANCE.resetRepeatCount();
    // processMessage throws on invalid input before offer, so the caller gets the exception and
    // nothing is queued.
    QUEUE.offer(processMessage(message));
    // If a loop is already running, this scheduled call only raises hasNewMessage and returns, and
    // the running loop picks the message up.
    getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        handleMessageQueue();
      }
    });
  }

  public void sendNotice(BaseNotice notice) {
    sendMessage(notice);
  }

  public void sendReceipt(ReceiptMessage message) {
    sendMessage(message);
  }

  public void modifySendStatus(String msgId, int status) {
    Bundle b = new Bundle();
    b.putString("id", msgId);
    b.putInt("status", status);
    // Any failure while broadcasting is printed and not rethrown to the caller.
    try {
      BroadcastUtils.send(CodeUtils.checkNotNull(HCSDK.INSTANCE.getSDKContext()),
          b, "com.iqiyi.hotchat.msg.send.status");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //撤回消息命令
  @Deprecated
  public void revokeMessage(RevokeCommand command, BaseCallback<String> callback) {
    HCCommander.INSTANCE.revokeMessage(command, callback);
  }

  // main queue thread
  public void handleMessageQueue() {
    QuillHelper.write(Helpers.newBuilderOf("Sender handleQueue, isRunning: ").append(isEngineRunning).toString());
    final States defaultState = States.START;
    // Set before the running check so that a loop sleeping in AWAIT_LONG sees the new message and
    // stops waiting early.
    INSTANCE.hasNewMessage = true;
    // Test-and-set under the lock so that only one thread runs the loop; later callers return at
    // once.
    synchronized (this) {
      if (isEngineRunning) return;
      isEngineRunning = true;
    }
    // Resumes from the saved state, so a message that was waiting or retrying continues where it
    // stopped; a finished run restarts at START.
    States state = StateHolder.currentState;
    if (States.DONE.equals(state)) {
      state = defaultState;
    }
    while (!States.DONE.equals(state)) {
      final BaseMessage message = QUEUE.peek();
      QuillHelper.write(String.format("Sender handleQueue(%s), [%s] -> %s", QUEUE.size(), state, messageInfo(message)));
      // An empty queue ends the loop with DONE whatever the pending state was, so no handler ever
      // runs on an empty queue.
      if (!QUEUE.isEmpty()) {
        state = state.handle();
      } else {
        state = States.DONE;
      }
      StateHolder.currentState = state;
    }
    // The queue is checked again after the flag is cleared, so a message offered while the flag
    // was still set is not left waiting.
    isEngineRunning = false;
    if (!QUEUE.isEmpty()) {
      handleMessageQueue();
    }
  }

  /**
   * HTTP delivery (105) is reported to the listener as 102, so both channels look the same to it;
   * the message object itself is changed.
   */
  private void uiCallback(BaseMessage message) {
    if (listener == null) return;
    if (message.getSendStatus() == 105) {
      message.setSendStatus(102);
    }
    listener.onMessageSent(message);
  }

  /**
   * Called whenever the head is polled, so an old ack id cannot match a later message.
   */
  private void clearCacheAckId() {
    cacheAckId = null;
  }

  private String getCacheAckId() {
    return cacheAckId;
  }

  private String messageInfo(BaseMessage message) {
    if (message == null) return "null";
    return String.format("%s %s",
        message.getClass().getSimpleName(),
        message.getMessageId());
  }

  /**
   * Adds itype from the message type when the JSON body lacks it; the body is re-serialized either
   * way, and a body that is not JSON is left unchanged.
   */
  private void checkItype(BaseMessage msg) {
    try {
      JSONObject json = new JSONObject(msg.getBody());
      if (!json.has("itype")) {
        json.put("itype", msg.getType().getCustomType());
      }
      String newBody = json.toString();
      msg.setBody(newBody);
    } catch (JSONException e) {

    }
  }

  /**
   * Checks run in this order: SDK context, message, body (only for typed messages that are not
   * receipts, notices or commands), then a target or group id; each failure throws
   * NullPointerException. Missing id, date and sender are then filled in, and the same object is
   * returned.
   */
  private BaseMessage processMessage(BaseMessage msg) {

    Context context = HCSDK.INSTANCE.getSDKContext();
      if (context == null) {
          throw new NullPointerException("context 不能为空，请先初始化 SDK");
      }
    if (msg == null) throw new NullPointerException("消息不能为空");
    if (msg.getType() != null) {
      if (msg.getType() != BaseMessage.Type.RECEIPT
          && !(msg instanceof BaseNotice)
          && !(msg instanceof BaseCommand)
          && TextUtils.isEmpty(msg.getBody())) {
        throw new NullPointerException("消息体不能为空");
      }
      checkItype(msg);
    }
    String sessionId = msg.getTo();
    String sessionIdGroup = msg.getGroupId();
    if (TextUtils.isEmpty(sessionId) && TextUtils.isEmpty(sessionIdGroup)) {
      throw new NullPointerException("会话ID不能为空");
    }

    if (TextUtils.isEmpty(msg.getMessageId())) {
      msg.setMessageId(HCTools.genMsgId(context, msg.getTo(), msg.toString()));
    }
    if (msg.getDate() == 0L) {
      msg.setDate(StandardTimeUtils.getStandardTime());
    }
    if (TextUtils.isEmpty(msg.getFrom())) {
      msg.setFrom(HCPrefUtils.getUid(context));
    }

    QuillHelper.write(Helpers.newBuilderOf("Sender new msg -> ")
        .append(messageInfo(msg))
        .toString()
    );

    // Start of the queue timeout; it is measured on elapsedRealtime, and messages re-queued by
    // sendMessages get a new start.
    msg.setQueueDate(SystemClock.elapsedRealtime());

    return msg;
  }

  /**
   * A SendException becomes its own code, and any other throwable becomes UNKNOWN carrying its
   * text; the send duration is stored on the returned code.
   */
  private SendCode httpSend(BaseMessage message) {
    long sendStart = SystemClock.elapsedRealtime();
    SendCode code;
    try {
      code = HCHttpActions.sendMessage(message);
    } catch (SendException e) {
      code = e.getCode();
    } catch (Throwable t) {
      L.e("Sender sendByHttp", t);
      code = SendCode.UNKNOWN.setMessage(t.toString());
    }
    long sendEnd = SystemClock.elapsedRealtime();
    return code.setElapsed(sendEnd - sendStart);
  }

  /**
   * The error code is the detail code unless it is unset (-1), for example HTTP_SERVER_CODE with
   * detail 404 gives "404" and an unset UNKNOWN gives "8000"; failures are logged and never
   * thrown.
   */
  private void pingback(int type, BaseMessage message, long elapsed, SendCode code) {
    try {
      String errCode = null;
      String errMsg = null;
      if (code != null) {
        errCode = String.valueOf(code.getDetailCode() == -1L ? code.getCode() : code.getDetailCode());
        errMsg = code.getMessage();
      }
      String cType = null;
      if (message.getType() != null) {
        cType = message.getType().getCustomType();
      }
      IMPingBackManager.getInstance().addMessagePingBack(
          type,
          message.getMessageId(),
          cType,
          message.isFromGroup(),
          elapsed,
          errCode,
          errMsg);
    } catch (Throwable t) {
      L.e("Sender pingback", t);
    }
  }

  /**
   * Every message goes through processMessage (which may throw) before the queue check, and only
   * one drain is scheduled for the whole list.
   */
  private void sendMessages(List<BaseMessage> messages) {
    for (BaseMessage message : messages) {
      processMessage(message);
      if (!MSG_ID_SET.contains(message.getMessageId())) {
        QUEUE.offer(message);
      }
    }
    getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        handleMessageQueue();
      }
    });
  }

  public OnSendListener listener;

  /**
   * Volatile because the flags are read and written from executor threads and from callers.
   */
  public volatile boolean isEngineRunning;
  public volatile boolean hasNewMessage;
  /**
   * Taken from HCSDK lazily on first use.
   */
  public ExecutorService executor;

  /**
   * Set from outside through updateCacheAckId; when it equals the head's id, CHECK_ACK_CACHE
   * treats the head as delivered without sending it.
   */
  public String cacheAckId;

  private ExecutorService getExecutor() {
    if (executor == null) {
      executor = HCSDK.INSTANCE.getExecutor();
    }
    return executor;
  }

  /**
   * Reloads the listener's pending messages on the executor; with none it still runs the loop so
   * anything already queued resumes.
   */
  public void initMessageQueue() {
    getExecutor().execute(new Runnable() {

      @Override
      public void run() {
        if (listener == null) return;
        List<BaseMessage> messages = listener.getSortedSendingMessages();
        if (messages == null || messages.isEmpty()) {
          QuillHelper.write("Sender initMessageQueue, sendingMessages is null or empty.");
          handleMessageQueue();
        } else {
          QuillHelper.write(Helpers.newBuilderOf("Sender initMessageQueue, size: ")
              .append(messages.size())
              .toString()
          );
          sendMessages(messages);
        }
      }
    });
  }

  public static HCSender getInstance() {
    return INSTANCE;
  }

  public interface OnSendListener {

    boolean isMessageSent(String messageId);

    List<BaseMessage> getSortedSendingMessages();

    void onMessageSent(BaseMessage message);

  }

  /**
   * A null message counts as timed out. Example: queued at 1000 ms with a 300000 ms timeout, it
   * times out from 301001 ms on, is marked 103 and reported once.
   */
  public static boolean isQueueTimeout(BaseMessage message) {
      if (message == null) {
          return true;
      }
    // The message is marked failed (103) and reported once the configured timeout has passed, and
    // the return value uses the same configured timeout. The elapsedRealtime clock does
    // not jump when the wall clock is changed.
    if (message.getSendStatus() != 103
        && (SystemClock.elapsedRealtime() - message.getQueueDate()) > getQueueTimeout()) {
      message.setSendStatus(103);
      INSTANCE.uiCallback(message);
    }
    return (SystemClock.elapsedRealtime() - message.getQueueDate()) > getQueueTimeout();
  }

  public static long getQueueTimeout() {
    long timeout = HCSDK.getInstance().getConfig().getSenderQueueTimeout();
    if (timeout == 0L) {
      timeout = TimeUnit.MINUTES.toMillis(5);
    }
    return timeout;
  }

  /**
   * The network counts as reachable when the server returns a nonzero standard time; SENT_FAILED
   * uses this to choose between pingback 111 and 112.
   */
  public static boolean pingNetwork() {
    long standardTime = HCHttpActions.getStandardTime();
    return (standardTime != 0);
  }


  public void updateCacheAckId(String cacheAckId) {
    this.cacheAckId = cacheAckId;
  }

  /**
   * Static, so the state outlives one loop run and handleMessageQueue resumes from it.
   */
  public static class StateHolder {
    public static States currentState = States.START;
  }

  public interface Handler {
    Handler handle();
  }

  /**
   * Each constant inspects the queue head and returns the next state; handleMessageQueue stores it
   * and keeps going until DONE.
   */
  public enum States implements Handler {
    START {
      @Override
      public States handle() {
        // Cleared here so that only messages that arrive after this point can cut AWAIT_LONG
        // short.
        INSTANCE.hasNewMessage = false;
        return CHECK_ACK_CACHE;
      }
    },

    CHECK_ACK_CACHE {
      @Override
      public States handle() {
        BaseMessage currentMessage = QUEUE.peek();
        String cacheAck = INSTANCE.getCacheAckId();
        if (currentMessage != null) {
          L.d("Sender checkAckCache, equals: " + TextUtils.equals(cacheAck, currentMessage.getMessageId())
              + " cacheAck: " + cacheAck
              + " msgAck: " + currentMessage.getMessageId());
        }
        // A head whose id matches the cached ack is treated as already sent and is polled as
        // successful.
        if (currentMessage == null
            || TextUtils.equals(currentMessage.getMessageId(), cacheAck)) {
          return SENT_SUCCESSFUL;
        }
        MSG_ID_SET.add(currentMessage.getMessageId());
        if (ConnState.INSTANCE.isValidState()) {
          return SEND_BY_KEEP_ALIVE;
        } else if (ConnState.INSTANCE.isInvalidState()) {
          return SEND_BY_HTTP.setFrom(this);
        } else {
          // sending ...
          return CHECK_ERROR_CODE_TIMEOUT;
        }
      }
    },

    SEND_BY_KEEP_ALIVE {
      // Per-constant field, used only to log the gap between keep-alive sends.
      public long lastEndTime;
      @Override
      public States handle() {
        BaseMessage currentMessage = QUEUE.peek();
        L.d(Helpers.newBuilderOf("Sender sendByKeepAlive, after peek: ")
            .append(currentMessage.getBody())
            .toString()
        );
        long start = SystemClock.elapsedRealtime();
        // Success means sendBaseMessage returned without throwing; any exception falls back to
        // HTTP with SEND_BY_KEEP_ALIVE as fromState.
        try {
          Connector.INSTANCE.sendBaseMessage(currentMessage);
          long elapsed = SystemClock.elapsedRealtime() - start;
          INSTANCE.pingback(109, currentMessage, elapsed, null);
          return SENT_SUCCESSFUL;
        } catch (Exception e) {
          L.e("Sender sendByKeepAlive", e);
          return SEND_BY_HTTP.setFrom(this);
        } finally {
          long end = SystemClock.elapsedRealtime();
          L.d(Helpers.newBuilderOf("Sender sendByKeepAlive, dur: ")
              .append(end - start)
              .append(" gap: ")
              .append(end - lastEndTime)
              .toString()
          );
          lastEndTime = end;
        }
      }
    },

    SEND_BY_HTTP {
      @Override
      public States handle() {

        L.d(Helpers.newBuilderOf("Sender sendByHttp, start from: ")
            .append(fromState)
            .toString()
        );

        HCPing.INSTANCE.sendOnChildThread();

        BaseMessage currentMessage = QUEUE.peek();
        if (currentMessage == null) {
          return SENT_SUCCESSFUL;
        }
        // Notices and commands never go over HTTP; they are polled as sent with status 102.
        if ((currentMessage instanceof BaseNotice)
            || (currentMessage instanceof BaseCommand)) {
          //通知以及命令相关，不走http
          return SENT_SUCCESSFUL;
        }

        L.d(Helpers.newBuilderOf("Sender sendByHttp, after peek: ")
            .append(currentMessage.getBody())
            .toString()
        );

        SendCode code = INSTANCE.httpSend(currentMessage);

        L.d(Helpers.newBuilderOf("Sender sendByHttp, after send: ")
            .append(currentMessage.getBody())
            .toString()
        );

        if (code.isHttpSuccessful()) {
          // fromState picks the reported reason: INVALID_STATE when the connection was invalid,
          // PERSISTENT_TIMEOUT when keep-alive threw.
          SendCode errCode = CHECK_ACK_CACHE.equals(fromState) ? SendCode.INVALID_STATE : SendCode.PERSISTENT_TIMEOUT;
          INSTANCE.pingback(110,  currentMessage, code.getElapsed(), errCode);
          return SENT_HTTP_SUCCESSFUL;
        } else if (code.isBadParams() || code.isOtherException()) {
          INSTANCE.pingback(117,  currentMessage, code.getElapsed(), code);
          return CHECK_ERROR_CODE_TIMEOUT;
        } else if (code.isBadResponseCode()) {
          INSTANCE.pingback(116,  currentMessage, code.getElapsed(), code);
          return SENT_EXCEPTION;
        } else {
          HCTools.sleep(300, TimeUnit.MILLISECONDS);
          return CHECK_NETWORK_TIMEOUT;
        }
      }
    },

    CHECK_NETWORK_TIMEOUT {
      @Override
      public States handle() {
        BaseMessage cm = QUEUE.peek();
        // Not timed out: goes back to CHECK_ACK_CACHE and tries both channels again.
        if (isQueueTimeout(cm)) {
          return SENT_FAILED;
        }
        return CHECK_ACK_CACHE;
      }
    },

    CHECK_ERROR_CODE_TIMEOUT {
      @Override
      public States handle() {
        BaseMessage cm = QUEUE.peek();
        if (isQueueTimeout(cm)) {
          return SENT_EXCEPTION;
        }
        return AWAIT_SHORT;
      }
    },

    SENT_FAILED {
      @Override
      public States handle() {
        // The listener is notified here as well as inside isQueueTimeout when the timeout first
        // set 103.
        INSTANCE.clearCacheAckId();
        BaseMessage currentMessage = QUEUE.poll();
        if (currentMessage != null) {
          MSG_ID_SET.remove(currentMessage.getMessageId());
          currentMessage.setSendStatus(103);
          INSTANCE.uiCallback(currentMessage);
          int type = pingNetwork() ? 111 : 112;
          INSTANCE.pingback(type, currentMessage, 0L, null);
        }
        return AWAIT_LONG;
      }
    },

    SENT_EXCEPTION {
      @Override
      public States handle() {
        INSTANCE.clearCacheAckId();
        BaseMessage currentMessage = QUEUE.poll();
        if (currentMessage != null) {
          MSG_ID_SET.remove(currentMessage.getMessageId());
          currentMessage.setSendStatus(104);
          INSTANCE.uiCallback(currentMessage);
        }
        return AWAIT_LONG;
      }
    },

    SENT_SUCCESSFUL {
      @Override
      public States handle() {
        INSTANCE.clearCacheAckId();
        BaseMessage currentMessage = QUEUE.poll();
        if (currentMessage != null) {
          MSG_ID_SET.remove(currentMessage.getMessageId());
          currentMessage.setSendStatus(102);
          INSTANCE.uiCallback(currentMessage);
        }
        return CHECK_NEXT;
      }
    },

    SENT_HTTP_SUCCESSFUL {
      @Override
      public States handle() {
        INSTANCE.clearCacheAckId();
        BaseMessage currentMessage = QUEUE.poll();
        if (currentMessage != null) {
          MSG_ID_SET.remove(currentMessage.getMessageId());
          currentMessage.setSendStatus(105);
          INSTANCE.uiCallback(currentMessage);
        }
        return CHECK_NEXT;
      }
    },

    AWAIT_LONG {
      @Override
      public States handle() {
        if (QUEUE.isEmpty()) {
          return DONE;
        }
        // Waits up to 10 × 3 s = 30 s, stopping early once hasNewMessage is set by a new send.
        for (int i = 0; i < 10; i++) {
          if (INSTANCE.hasNewMessage) break;
          HCTools.sleep(3, TimeUnit.SECONDS);
        }
        return START;
      }
    },

    AWAIT_SHORT {
      @Override
      public States handle() {
        if (QUEUE.isEmpty()) return DONE;
        HCTools.sleep(3, TimeUnit.SECONDS);
        return START;
      }
    },

    CHECK_NEXT {
      @Override
      public States handle() {
        if (QUEUE.isEmpty()) {
          return DONE;
        } else {
          return START;
        }
      }
    },

    DONE {
      @Override
      public States handle() {
        return DONE;
      }
    };

    /**
     * Shared per constant; only SEND_BY_HTTP is given a value, through setFrom.
     */
    public States fromState;

    public States setFrom(States state) {
      this.fromState = state;
      return this;
    }

    abstract public States handle();
  }

  /**
   * Each mode carries an integer returned by getValue.
   */
  @Deprecated
  public enum EncryptType {
    NO_ENCRYPT(0),
    AES256(1),
    @Deprecated
    AES128(2),
    QIM_ENCRYPT(3);

    public int encryptValue;

    EncryptType(int encryptValue) {
      this.encryptValue = encryptValue;
    }

    public int getValue() {
      return encryptValue;
    }
  }
}
