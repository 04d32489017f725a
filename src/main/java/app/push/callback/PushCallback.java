/*
 * Receives result callbacks from the heytap push SDK and writes each one to the push log under the
 * OppoPush class, treating code 0 as success. Only a successful registration does more: when the
 * push types configured in KPushManager include OP_PUSH, the register id is sent out as a
 * TOKEN_MSG broadcast. The context passed in is kept only for that broadcast.
 */
package app.push.callback;

import android.content.Context;
import android.content.Intent;

import com.heytap.mcssdk.callback.PushAdapter;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.iqiyi.pushservice.PushType;

import java.util.Arrays;
import java.util.List;

import app.helpers.Helpers;
import app.push.core.KPushManager;
import push.log.PushLog;
import app.push.oppo.OppoPush;

public class PushCallback extends PushAdapter {

    public Context context;

    public PushCallback(Context context) {
        this.context = context;
    }

    /**
     * Every entry reads "PushCallback, msg: tag", so the label comes first and the codes or
     * payload follow it.
     */
    public final void log(String msg, String tag) {
        PushLog.infoForClass(OppoPush.class, "PushCallback, " + msg + ": " + tag);
    }

    @Override
    public void onGetAliases(int code, List<SubscribeResult> aliases) {
        if (code == 0) {
            // The list is read only when code is 0, so a null list there throws
            // NullPointerException, while a failing code never touches it.
            log("获取别名成功", "code=" + code + ", msg=" + Arrays.toString(aliases.toArray()));
        } else {
            log("获取别名失败", "code=" + code);
        }
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
        if (code == 0) {
            // Both values must be 0 to count as normal; e.g. code 0 with status 1 logs an error,
            // and any nonzero code logs an error whatever the status.
            if (status == 0) {
                log("通知状态正常", "code=" + code + ", status=" + status);
            } else {
                log("通知状态错误", "code=" + code + ", status=" + status);
            }
        } else {
            log("通知状态错误", "code=" + code + ", status=" + status);
        }
    }

    @Override
    public void onGetPushStatus(int code, int status) {
        if (code == 0) {
            if (status == 0) {
                log("Push状态正常", "code=" + code + ", status=" + status);
            } else {
                log("Push状态错误", "code=" + code + ", status=" + status);
            }
        } else {
            log("Push状态错误", "code=" + code + ", status=" + status);
        }
    }

    @Override
    public void onGetTags(int code, List<SubscribeResult> tags) {
        if (code == 0) {
            log("获取标签成功", "code=" + code + ", msg=" + Arrays.toString(tags.toArray()));
        } else {
            log("获取标签失败", "code=" + code);
        }
    }

    @Override
    public void onRegister(int code, String registerId) {
        if (code == 0) {
            log("注册成功", "registerId:" + registerId);
            // A null list skips the broadcast entirely, leaving the registration logged but the
            // token unsent.
            List<PushType> pushTypes = KPushManager.INSTANCE.getPushType();
            if (pushTypes != null) {
                // Each matching entry sends its own broadcast, so OP_PUSH listed twice sends the
                // token twice.
                for (PushType type : pushTypes) {
                    if (type.value() == PushType.OP_PUSH.value()) {
                        Context context = this.context;
                        PushLog.infoWithTag("OppoAdapter", "oppo sendToken to feige = " + registerId);
                        Intent pushIntent = new Intent();
                        pushIntent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
                        // The register id travels under the "msg" extra of an intent with the
                        // TOKEN_MSG action.
                        pushIntent.putExtra("msg", registerId);
                        Helpers.sendPushBroadcast(PushType.OP_PUSH, pushIntent, "type", context, pushIntent);
                    }
                }
            }
        } else {
            // On failure the second argument is logged as the message instead of being treated as
            // a token.
            log("注册失败", "code=" + code + ", msg=" + registerId);
        }
    }

    @Override
    public void onSetAliases(int code, List<SubscribeResult> aliases) {
        if (code == 0) {
            log("设置别名成功", "code=" + code + ", msg=" + Arrays.toString(aliases.toArray()));
        } else {
            log("设置别名失败", "code=" + code);
        }
    }

    @Override
    public void onSetPushTime(int code, String message) {
        // Logged the same way for every code, with no success or failure split.
        log("SetPushTime", "code=" + code + ", result:" + message);
    }

    @Override
    public void onSetTags(int code, List<SubscribeResult> tags) {
        if (code == 0) {
            log("设置标签成功", "code=" + code + ", msg=" + Arrays.toString(tags.toArray()));
        } else {
            log("设置标签失败", "code=" + code);
        }
    }

    @Override
    public void onUnRegister(int code) {
        if (code == 0) {
            log("注销成功", "code=" + code);
        } else {
            log("注销失败", "code=" + code);
        }
    }

    @Override
    public void onUnsetAliases(int code, List<SubscribeResult> aliases) {
        if (code == 0) {
            log("取消别名成功", "code=" + code + ", msg=" + Arrays.toString(aliases.toArray()));
        } else {
            log("取消别名失败", "code=" + code);
        }
    }

    @Override
    public void onUnsetTags(int code, List<SubscribeResult> tags) {
        if (code == 0) {
            log("取消标签成功", "code=" + code + ", msg=" + Arrays.toString(tags.toArray()));
        } else {
            log("取消标签失败", "code=" + code);
        }
    }
}
