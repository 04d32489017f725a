/*
 * Sends in-process broadcasts through LocalBroadcastManager. The overloads attach nothing, a
 * status code under STATUS, a text under TEXT, or the entries of a Bundle. sendTo logs the action,
 * skips a null context and logs any exception instead of throwing. The send overloads call
 * LocalBroadcastManager directly without those guards.
 */
package com.iqiyi.hcim.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.hcim.constants.XmppStatus;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.helpers.Helpers;

public class BroadcastUtils {

    /**
     * No method in this class uses BUNDLE.
     */
    public static final String BUNDLE = "bundle";
    public static final String STATUS = "state_code";
    public static final String TEXT = "text";

    /**
     * Always attaches XmppStatus.OK under STATUS.
     */
    @Deprecated
    public static void send(Context context, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(STATUS, XmppStatus.OK);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The intent carries no extras. It is built even for a null context but is then never sent.
     */
    public static void sendTo(Context context, String action) {
        L.d("Broadcast sendTo: " + action);
        Intent intent = new Intent(action);
        if (context != null) {
            try {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } catch (Exception e) {
                L.e(Helpers.newBuilderOf("Broadcast sendTo: ").append(e.toString()).toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * @param statusCode 通知错误码，以 STATUS 放入 intent
     * @param action     广播常量
     */
    public static void send(Context context, int statusCode, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(STATUS, statusCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送带文本的广播
     *
     * @param text    以 TEXT 放入 intent
     * @param action  广播常量
     */
    public static void send(Context context, String text, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(TEXT, text);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Every bundle entry becomes a top-level intent extra, so receivers read the entries directly
     * rather than under BUNDLE.
     */
    public static void send(Context context, Bundle bundle, String action) {
        Intent intent = new Intent(action);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
