/*
 * Fetches a Huawei push token through HMS with the static appId and the "HCM" scope, and forwards
 * a non-empty token to the push SDK by broadcast when HW_PUSH is one of the configured push types.
 */
package app.push.hw;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.iqiyi.pushservice.PushType;

import java.util.Iterator;
import java.util.List;

import app.push.core.KPushManager;
import push.log.PushLog;
import app.helpers.Helpers;

public class HwPushManager {

    public static String appId = "";

    public static void start(Context context) {
        PushLog.infoWithTag("HwPushServiceManager", "startWork");
        if (context != null) {
            try {
                // getToken can throw ApiException; the exception is only printed, so no token is
                // forwarded on failure.
                String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                PushLog.infoWithTag("HwPushServiceManager", "hw getToken = " + token);
                handleToken(context, token);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logs; nothing is released.
     */
    public static void stop(Context context) {
        PushLog.infoWithTag("HwPushServiceManager", "stopWork");
    }

    public static void handleToken(Context context, String token) {
        PushLog.infoWithTag("HwPushServiceManager", "HW onReceiveToken = " + token);
        if (!TextUtils.isEmpty(token)) {
            List<PushType> typeList = KPushManager.INSTANCE.getPushType();
            if (typeList != null) {
                Iterator<PushType> iterator = typeList.iterator();
                // A broadcast goes out for each HW_PUSH entry, so duplicates in the list send the
                // token more than once.
                while (iterator.hasNext()) {
                    PushType pt = iterator.next();
                    if (pt.value() == PushType.HW_PUSH.value()) {
                        PushLog.infoWithTag("HwPushServiceManager", "HW sendToken to feige = " + token);
                        Intent intent = new Intent();
                        // The token travels in the "msg" extra of an intent with the TOKEN_MSG
                        // action.
                        intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
                        intent.putExtra("msg", token);
                        Helpers.sendPushBroadcast(PushType.HW_PUSH, intent, "type", context, intent);
                    }

                }
            }
        }
    }
}
