// Stand-in for the OPPO (HeyTap) push SDK (not served by a registry): the push callback with
// empty handlers.
package com.heytap.mcssdk.callback;

import com.heytap.mcssdk.mode.SubscribeResult;

import java.util.List;

public class PushAdapter {
    public void onRegister(int code, String registerId) {
    }

    public void onUnRegister(int code) {
    }

    public void onGetAliases(int code, List<SubscribeResult> aliases) {
    }

    public void onSetAliases(int code, List<SubscribeResult> aliases) {
    }

    public void onUnsetAliases(int code, List<SubscribeResult> aliases) {
    }

    public void onGetTags(int code, List<SubscribeResult> tags) {
    }

    public void onSetTags(int code, List<SubscribeResult> tags) {
    }

    public void onUnsetTags(int code, List<SubscribeResult> tags) {
    }

    public void onGetPushStatus(int code, int status) {
    }

    public void onGetNotificationStatus(int code, int status) {
    }

    public void onSetPushTime(int code, String message) {
    }
}
