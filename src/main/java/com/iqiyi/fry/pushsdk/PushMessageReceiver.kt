/*
 * Turns push callbacks into notifications and activity launches. onIMPush skips empty or already
 * seen messages and reports the token. It then reads a JSON object whose "message" member holds
 * "title", "content" and "exinfo", a string that is itself JSON for PushMessageData. On the main
 * thread it posts a notification whose tap opens MessageTempActivity with that data.
 * onNotificationClicked parses the same shape and opens the activity directly, while the other
 * callbacks only log after the base handling.
 */
package com.iqiyi.fry.pushsdk

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.android.runOnMainThread
import app.push.PushMessageReceiver2
import app.push.PushTaskManager
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.iqiyi.fry.repository.message.vo.PushMessageData
import com.iqiyi.fry.user.message.MessageTempActivity
import com.iqiyi.jiandan.R
import java.util.concurrent.atomic.AtomicInteger

class PushMessageReceiver : PushMessageReceiver2() {

    /**
     * Message ids this receiver instance has already handled, kept in insertion order, so onIMPush
     * can drop a redelivered id.
     */
    val currentMessage = LinkedHashMap<Long,String>(16)

    companion object {
        val notificationId = AtomicInteger(0)
        const val TAG = "PushMessageReceiver"
        const val CHANNEL_ID = "default"
    }

    override fun onIMPush(context: Context?, code: Int, msg: String?, messageId: Long) {
        super.onIMPush(context, code, msg, messageId)
        Log.d(TAG, "onIMPush, msg is: $msg")

        if(context == null) return
        if(TextUtils.isEmpty(msg)) return
        // The id is checked and stored before any parsing, so a second delivery of the same id
        // returns before reporting the token or posting a notification.
        if(currentMessage.containsKey(messageId)) return
        currentMessage[messageId] = msg!!

        PushTaskManager.reportToken(context, msg)

        // Expects a message object at the top level; if the JSON is not an object or lacks
        // "message" or "exinfo", the chained calls throw and nothing is shown.
        val jsonObject = Gson().fromJson(msg, JsonElement::class.java)
        val js = jsonObject.asJsonObject.get("message").asJsonObject.get("exinfo").asString
        // Gson yields null when exinfo is, for example, the JSON literal null, so a default
        // PushMessageData is passed to the activity instead.
        val data = Gson().fromJson(js, PushMessageData::class.java)
            ?: PushMessageData()

        // The notification is built on the main thread, and the parsed jsonObject and data are
        // captured from the calling thread.
        runOnMainThread {
            val intent = Intent(context,MessageTempActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("PushMessageData",data)
            // The counter lives in the companion object and starts at 1, so every push gets its
            // own notification id and does not replace the previous one; as the request code it
            // gives each notification its own PendingIntent and PushMessageData.
            val id: Int = notificationId.incrementAndGet()
            val contentIntent =
                PendingIntent.getActivity(
                    context,
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )//PendingIntent的标记

            val mNManager = NotificationManagerCompat.from(context)
            //先获取NotificationManager
            val mBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            mBuilder.setDefaults(8)

            //用Notification.Builder来构建出Notification对象
            mBuilder.setContentIntent(contentIntent)
            // Title and content are read again from the same parsed message object; a missing
            // "title" or "content" throws here, inside the posted block.
            mBuilder.setContentTitle(jsonObject.asJsonObject.get("message").asJsonObject.get("title").asString)

            mBuilder.setContentText(jsonObject.asJsonObject.get("message").asJsonObject.get("content").asString)
            mBuilder.setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
            mBuilder.setAutoCancel(true)
            // The channel id is the package name, and it must exist on API 26 and later before
            // notify. Recreating an existing channel with the same id leaves it in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                //构建通知渠道
                val channel =
                    NotificationChannel(
                        context.packageName,
                        "PushMessageReceiver",
                        importance
                    )
                mNManager.createNotificationChannel(channel)
            }

            //在创建通知的时候指定对应的渠道
            mBuilder.setChannelId(context.packageName)

            //创建通知
            val notification: Notification = mBuilder.build()
            // The notification is keyed by this tag plus the per-push id, so each push stays a
            // separate entry.
            mNManager.notify("PushMessageReceiver", id, notification)

        }

    }

    /**
     * Scans up to 100 running tasks and returns true as soon as one has a top or base activity
     * from the fixed package.
     */
    private fun isRun(context:Context):Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var isAppRunning = false
        val MY_PKG_NAME = "com.iqiyi.jiandan"
        val list: List<ActivityManager.RunningTaskInfo> = activityManager.getRunningTasks(100)
        for (info in list) {
            if (info.topActivity!!.getPackageName().equals(MY_PKG_NAME) || info.baseActivity!!.getPackageName()
                    .equals(MY_PKG_NAME)
            ) {
                isAppRunning = true
                break
            }
        }
        return isAppRunning
    }
    override fun onMessage(context: Context?, message: String?, extra: String?) {
        super.onMessage(context, message, extra)
        Log.d(TAG, "onMessage = $message")
    }

    override fun onNotificationArrived(context: Context?, message: String?, extra: String?) {
        super.onNotificationArrived(context, message, extra)
        Log.d(TAG, "onNotificationArrived = $message")
    }

    override fun onNotificationClicked(context: Context?, message: String?, extra: String?) {
        super.onNotificationClicked(context, message, extra)
        Log.d(TAG, "onNotificationClicked = $message")
        if(message != null)
        {
            // Parses the same message/exinfo shape as onIMPush, but without the duplicate check or
            // the switch to the main thread.
            val jsonObject = Gson().fromJson(message, JsonElement::class.java)

            val data = Gson().fromJson(
                jsonObject.asJsonObject.get("message").asJsonObject.get("exinfo").asString,
                PushMessageData::class.java
            )
                ?: PushMessageData()
            val intent = Intent(context, MessageTempActivity::class.java)
            intent.putExtra("PushMessageData",data)
            // A new-task flag is needed because the activity is started from a receiver context
            // rather than an activity. When context is null, no activity starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }
    }

    override fun onPECMsgReceived(context: Context?, msg: String?, pecType: String?) {
        super.onPECMsgReceived(context, msg, pecType)
        Log.d(TAG, "onPECMsgReceived, pec channel msg is: $msg , pecType is: $pecType")
    }
}
