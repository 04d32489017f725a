package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;

/**
 * Signs the user in to and out of the IM server. Both run on the SDK's executor: login fills the
 * SDK settings into the login info, authenticates through the Connector and reports the outcome
 * to the callback; logout hands on to the Connector.
 */
public enum HCLogin {

    INSTANCE;

    public interface Callback {
        void onSuccess();

        void onFailure(ResultCode result);
    }

    /**
     * Why a login failed, one for each failing outcome of the Connector. Each constant is one
     * shared instance, so a message set on it stays until it is set again.
     */
    public enum ResultCode {
        SESSION_TIMEOUT,
        SOCKET_TIMEOUT,
        AUTH_FAILED,
        STATE_ERROR,
        NOT_LAST_DEVICE,
        BIND_ERROR,
        SERVER_UNKNOWN,
        OTHER_ERROR;

        public String message;

        public String getMessage() {
            return message;
        }

        public ResultCode setMessage(String message) {
            this.message = message;
            return this;
        }
    }

    public Context context;
    /** The platform the device signs in as, from the config (getResource). */
    public String resource;

    public static void init(Context context, String resource) {
        INSTANCE.context = context == null ? null : context.getApplicationContext();
        INSTANCE.resource = resource;
        if (INSTANCE.context != null && !TextUtils.isEmpty(resource)) {
            HCPrefUtils.setResource(INSTANCE.context, resource);
        }
    }

    public void login(final ImLoginInfo info, final ImDevice device, final Callback callback) {
        HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HCConfig config = HCSDK.INSTANCE.getConfig();
                if (config != null) {
                    if (TextUtils.isEmpty(info.getClientVersion())) {
                        info.setClientVersion(config.getClientVersion());
                    }
                    if (TextUtils.isEmpty(info.getServiceName())) {
                        info.setServiceName(config.getServiceName());
                    }
                    if (TextUtils.isEmpty(info.getBusiness())) {
                        info.setBusiness(config.getBusiness());
                    }
                    if (config.getAuthType() != null) {
                        info.setSaslType(config.getAuthType());
                    }
                    if (TextUtils.isEmpty(device.getDeviceId())) {
                        device.setDeviceId(config.getUniqueId());
                    }
                }
                if (TextUtils.isEmpty(device.getPlatform())) {
                    device.setPlatform(resource);
                }
                Connector.LoginResult result = Connector.INSTANCE.authenticate(info, device);
                L.d("HCLogin login, result: " + result);
                if (callback == null) {
                    return;
                }
                switch (result) {
                    case OK:
                    case REPEAT_LOGIN:
                    case ALREADY_CONNECTED:
                        callback.onSuccess();
                        break;
                    default:
                        callback.onFailure(toResultCode(result).setMessage(result.getMessage()));
                        break;
                }
            }
        });
    }

    public void logout(final Callback callback) {
        HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Connector.INSTANCE.logout(callback);
            }
        });
    }

    public static ResultCode toResultCode(Connector.LoginResult result) {
        switch (result) {
            case SESSION_TIMEOUT:
                return ResultCode.SESSION_TIMEOUT;
            case SOCKET_TIMEOUT:
                return ResultCode.SOCKET_TIMEOUT;
            case AUTH_FAILED:
                return ResultCode.AUTH_FAILED;
            case STATE_ERROR:
                return ResultCode.STATE_ERROR;
            case NOT_LAST_DEVICE:
                return ResultCode.NOT_LAST_DEVICE;
            case BIND_ERROR:
                return ResultCode.BIND_ERROR;
            case SERVER_UNKNOWN:
                return ResultCode.SERVER_UNKNOWN;
            default:
                return ResultCode.OTHER_ERROR;
        }
    }
}
