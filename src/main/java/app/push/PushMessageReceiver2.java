/*
 * Receives push broadcasts, turns the intent's type extra into a channel code string, and picks a
 * branch from the action. Each branch ends in a public handler method, and as written here those
 * handlers only log. A notification click sends a type "5" pingback before its handler runs. A
 * token message is URI-encoded and passed to PushTaskManager with a per-channel preference key and
 * a registration code. An IM message sends a type "1" pingback unless its id marks a pull message,
 * and non-instant, non-priority IM messages are dropped once the static compensation counter
 * reaches three.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.pushservice.PushType;

import push.log2.PushLogger;
import push.pingback.PingBackEntity;
import push.pingback.PingBackManager;
import app.push.register.PushTaskManager;

public class PushMessageReceiver2 extends BroadcastReceiver {

  /**
   * 补偿消息总次数
   */
  public static int compensationMsgTotalCount;

  public static final String TAG = "UniPushMessageReceiver";

  public PushMessageReceiver2() {

  }

  /**
   * These handlers only log. Because they are public and the class is not final, a subclass can
   * override them to act on the data dispatched to them.
   */
  public void onIMPush(Context context, int appID, String imPushMessage, long msgId3) {
    PushLogger.logDebug(TAG, "onIMPush, message is: " + imPushMessage);
  }


  public void onMessage(Context context, String paramsStr, String sdk) {
    PushLogger.logDebug(TAG, "onMessage = " + paramsStr);
  }

  public void onNotificationArrived(Context context, String paramsStr, String sdk) {
    PushLogger.logDebug(TAG, "onNotificationArrived = " + paramsStr);
  }

  public void onNotificationClicked(Context context, String paramsStr, String sdk) {
    PushLogger.logDebug(TAG, "onNotificationClicked = " + paramsStr);
  }

  public void onPECMsgReceived(Context context, String msg, String type) {
    PushLogger.logDebug(TAG, "onPECMsgReceived = " + msg);
  }

  @Override public void onReceive(Context context, Intent intent) {
    // A missing action ends handling, since every branch below is chosen by comparing the action
    // string.
    if (intent == null || intent.getAction() == null) {
      return;
    }

    String msg = intent.getStringExtra("msg");
    String type = intent.getStringExtra("type");
    // A type that matches none of the four PushType values keeps the default "1", and so does a
    // missing extra. For example, a type equal to HW_PUSH's value gives "3". The match is on
    // strings, so the extra must hold the decimal form of the value.
    String sdk = "1";
    if (String.valueOf(PushType.HW_PUSH.value()).equals(type)) {
      sdk = "3";
    } else if (String.valueOf(PushType.MI_PUSH.value()).equals(type)) {
      sdk = "2";
    } else if (String.valueOf(PushType.OP_PUSH.value()).equals(type)) {
      sdk = "4";
    } else if (String.valueOf(PushType.VIVO_PUSH.value()).equals(type)) {
      sdk = "5";
    }
    PushLogger.logDebug(TAG, " onReceive msg = " + msg);
    PushLogger.logDebug(TAG, " onReceive sdkType = " + sdk);
    if ("com.iqiyi.pushsdk.PUSH_MSG".equals(intent.getAction())) {
      Log.d(TAG, "on message = " + msg);
      onMessage(context, msg, sdk);
    } else if ("com.iqiyi.pushsdk.PUSH_MSG.notification_arrived".equals(intent.getAction())) {
      Log.d(TAG, "onNotificationArrived msg = " + msg);
      onNotificationArrived(context, msg, sdk);
    } else if ("com.iqiyi.pushsdk.PUSH_MSG.notification_click".equals(intent.getAction())) {
      Log.d(TAG, "onNotificationClicked msg = " + msg);
      // The click pingback is sent only when the message JSON yields a non-empty message.id, but
      // the handler below runs either way.
      String messageId = PingBackManager.parseMessageId(msg);
      if (!TextUtils.isEmpty(messageId)) {
        PingBackEntity pingBackEntity = new PingBackEntity(messageId, sdk, msg);
        pingBackEntity.pingbackType = "5";
        PingBackManager.getInstance().sendPingBack(context, pingBackEntity);
      }
      onNotificationClicked(context, msg, sdk);
    } else if ("com.iqiyi.pushsdk.TOKEN_MSG".equals(intent.getAction())) {
      Log.d(TAG, "get token success, sdkType is: " + sdk);
      // The default key is used for channel "1", and each of the other four channels gets its own
      // key. The ternary below picks a separate registration code: sdk "3" gives "5", sdk "5"
      // gives "8", and any unmatched sdk gives "1".
      String sdkDeviceTypeKey = "key_iqiyi_push_uuid";
      if ("3".equals(sdk)) {
        sdkDeviceTypeKey = "huaweiPushUserID";
      } else if ("2".equals(sdk)) {
        sdkDeviceTypeKey = "xiaoMiPushUserID";
      } else if ("4".equals(sdk)) {
        sdkDeviceTypeKey = "oppoPushUserID";
      } else if ("5".equals(sdk)) {
        sdkDeviceTypeKey = "vivoPushUserID";
      }
      // The raw token is URI-encoded before registration, so characters such as ':' or '/' reach
      // PushTaskManager escaped.
      String encodeUserToken = Uri.encode(msg);
      String str = "3".equals(sdk) ? "5" :
          ("2".equals(sdk) ? "4" : ("4".equals(sdk) ? "6" : ("5".equals(sdk) ? "8" : "1")));
      PushTaskManager.registerDeviceToken(context, sdkDeviceTypeKey, encodeUserToken, false, str);
    } else if ("com.iqiyi.pushsdk.IM_PUSH_MSG".equals(intent.getAction())) {
      Log.d(TAG, "on IMPush, message is: " + msg);
      int appid = intent.getIntExtra("im_push_appid", 0);
      long msgId = intent.getLongExtra("im_push_msgid", 0);
      long createTime = intent.getLongExtra("create_time", 0);
      //true时为及时消息，false时为补偿消息
      boolean isInstance = intent.getBooleanExtra("is_instance", true);
      //true应该弹出且不需要筛选处理
      boolean priority = intent.getBooleanExtra("high_priority", true);
      String messageId = PingBackManager.parseMessageId(msg);
      boolean needSend;
      // needSend is false only for an id of at least eight characters whose seventh character is
      // the digit 2 or 3, so "abcdef2x" is skipped. A non-digit in that place makes parseInt
      // throw; the exception is caught and the pingback stays on.
      if (!TextUtils.isEmpty(messageId)) {
        char[] msgArray = messageId.toCharArray();
        if (msgArray.length > 7) {
          boolean isPullMsg = false;
          try {
            int msgType = Integer.parseInt(String.valueOf(msgArray[6]));
            isPullMsg = msgType == 2 || msgType == 3;
          } catch (Exception e) {
            e.printStackTrace();
          }
          needSend = !isPullMsg;
        } else {
          needSend = true;
        }
      } else {
        needSend = true;
      }
      // A null or empty id still builds an entity, always with channel "1" whatever the type extra
      // says, but sendPingBack returns early for it and no request goes out.
      PingBackEntity pingBackEntity = new PingBackEntity(messageId, "1", msg);
      if (needSend) {
        Log.d(TAG, "need push message pingback");
        pingBackEntity.pingbackType = "1";
        PingBackManager.getInstance().sendPingBack(context, pingBackEntity);
      } else {
        Log.d(TAG, "no need push message pingback");
      }
      // Filtering applies only when both extras are explicitly false, because both default to
      // true. Instant or high-priority messages always reach onIMPush.
      if (!isInstance) {//补偿消息
        PushLogger.logDebug(TAG,
            "this message is compensation message, needs to determine if the message needs to be filtered");
        if (!priority) {//补偿且非高优
          PushLogger.logDebug(TAG,
              "this compensation message is not high priority message, needs to determine if the message needs to be filtered");
          // The check comes before the increment, so the counter stops at 3. The fourth and later
          // low-priority compensation messages return without calling onIMPush, though their
          // pingback above has already been sent.
          if (compensationMsgTotalCount >= 3) {
            PushLogger.logDebug(TAG,
                "compensation msg total count is more than 3, so filter this message, return");
            return;
          }
          compensationMsgTotalCount = compensationMsgTotalCount + 1;
          PushLogger.logDebug(TAG, new StringBuilder("compensation msg total count is: ").append(compensationMsgTotalCount).toString());
        }
      }
      onIMPush(context, appid, msg, msgId);
    } else if ("com.iqiyi.pushsdk.PEC_MSG".equals(intent.getAction())) {
      // The PEC custom type takes the place of the channel code as the handler's third argument.
      String msgType = intent.getStringExtra("pec_custom_type");
      Log.d(TAG, "on PEC message: " + msg + " ," + "pecType is: " + msgType);
      onPECMsgReceived(context, msg, msgType);
    }
  }
}
