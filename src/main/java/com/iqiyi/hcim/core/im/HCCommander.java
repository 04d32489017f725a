package com.iqiyi.hcim.core.im;

import android.content.Context;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.RevokeCommand;
import com.iqiyi.hcim.http.CommandServiceImple;
import com.iqiyi.hcim.listener.BaseCallback;
import com.iqiyi.hcim.utils.HCPrefUtils;

/**
 * Sends commands through the IM message service over HTTP, off the calling thread: revoking a
 * message as the signed-in user. The callback gets the revoke's answer code, or the failure.
 */
public enum HCCommander {

    INSTANCE;

    public void revokeMessage(final RevokeCommand command, final BaseCallback<String> callback) {
        HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = HCSDK.INSTANCE.getSDKContext();
                    HCConfig config = HCSDK.INSTANCE.getConfig();
                    String privacy = command.getPrivacyType() == null ? "" : String.valueOf(command.getPrivacyType().ordinal());
                    HttpResult<Long> result = CommandServiceImple.getInstance().revokeMessage(
                            HCPrefUtils.getUid(context),
                            command.getTo(),
                            command.isFromGroup() ? "groupchat" : "chat",
                            command.getRevokeMessageId(),
                            command.getBody(),
                            HCPrefUtils.getAuthToken(context),
                            config.getAuthType() == null ? "" : config.getAuthType().toString(),
                            config.getClientVersion(),
                            privacy,
                            config.getBusiness());
                    if (callback == null) {
                        return;
                    }
                    if (result.isSuccess()) {
                        callback.onSuccess(result.getCode());
                    } else {
                        callback.onFailure(new Exception(result.getCode() + " " + result.getMsg()));
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            }
        });
    }
}
