/*
 * Tracks the IM connection and login state as an int code, where getStateContent maps 6000 to
 * INIT, 6001 to VALID, 6002 to INVALID and 6003 to READY. The code is persisted in preferences
 * through HCPrefUtils and mirrored in an in-memory field. initConnState must supply a Context
 * first: until then reads report INIT and writes only update the mirror. Login, logout, ping and
 * socket events move the code, store or clear credentials, send local broadcasts and notify an
 * optional listener. Loss events only move VALID to INVALID, while a login timeout also degrades
 * INIT and READY.
 */
package com.iqiyi.hcim.service.conn;

import android.content.Context;
import android.os.SystemClock;

import com.iqiyi.hcim.core.im.HCReceiver;
import com.iqiyi.hcim.core.im.HCSender;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.manager.IMPingBackManager;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.utils.BroadcastUtils;
import com.iqiyi.hcim.utils.HCPrefUtils;

import app.helpers.Helpers;

public enum ConnState implements ConnStateInterface {
    INSTANCE;

    private ConnState() {
    }

    public static ConnState getInstance() {
        return INSTANCE;
    }

    /**
     * Codes outside the four named ones come back as their decimal text, so 42 gives "42".
     */
    public static String getStateContent(int connState) {
        String content = "";
        switch (connState) {
            case 6000:
                content = "INIT";
                break;
            case 6001:
                content = "VALID";
                break;
            case 6002:
                content = "INVALID";
                break;
            case 6003:
                content = "READY";
                break;
            default:
                content = Helpers.concatInt("", connState);
                break;
        }
        return content;
    }

    /**
     * The first non-null context wins and later calls are ignored, so the stored context is never
     * replaced. Passing null first leaves the field null.
     */
    public static void initConnState(Context context) {
        if (INSTANCE.context == null) {
            INSTANCE.context = context;
        }
    }

    public Context context;
    public ConnStateListener listener;
    /**
     * Every setConnState updates this field, even without a context. It can therefore differ from
     * the persisted value that getConnState reads, for example before initConnState runs.
     */
    public int connStateCache = 6000;

    /**
     * Reads the persisted value on each call instead of connStateCache. It falls back to INIT when
     * no context has been set.
     */
    public int getConnState() {
        if (context == null) {
            return 6000;
        } else {
            return HCPrefUtils.getConnState(context);
        }
    }

    public int getConnStateCache() {
        return connStateCache;
    }

    @Override
    public int getState() {
        return getConnState();
    }

    public boolean isInitState() {
        return getConnState() == 6000;
    }

    public boolean isInvalidState() {
        return getConnState() == 6002;
    }

    /**
     * True for READY (6003) and for any code outside INIT, VALID and INVALID.
     */
    public boolean isOtherState() {
        int state = getConnState();
        return state != 6000 && state != 6001 && state != 6002;
    }

    public boolean isValidState() {
        return getConnState() == 6001;
    }

    @Override
    public void onAlreadyLoggedIn() {
        QuillHelper.write("ConnState onAlreadyLoggedIn");
        setConnState(6001);
        BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.user.login");
    }

    @Override
    public void onLoginIncorrect() {
        // Resets to INIT and blanks the stored uid and token before broadcasting, so receivers
        // already see the cleared credentials. The listener is notified last.
        QuillHelper.write("ConnState onLoginIncorrect");
        setConnState(6000);
        HCPrefUtils.setUid(context, "");
        HCPrefUtils.setAuthToken(context, "");
        BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.user.login.incorrect");

        if (listener != null) {
            listener.onLoginIncorrect();
        }
    }

    @Override
    public void onLoginSuccess(ImLoginInfo loginInfo, ImDevice deviceInfo) {
        // Credentials and device data are stored first, then the receiver, sender and heartbeat
        // are initialised. VALID is set and broadcast only after that setup, and the listener is
        // notified last. Neither loginInfo nor deviceInfo is null-checked.
        QuillHelper.write("ConnState onLoginSuccess");

        String uid = loginInfo.getAccount();
        HCPrefUtils.setUid(context, uid);
        HCPrefUtils.setAuthToken(context, loginInfo.getToken());
        HCPrefUtils.setQimExtra(context, loginInfo.getExtra());
        HCPrefUtils.setResource(context, deviceInfo.getPlatform());
        HCPrefUtils.setDeviceName(context, deviceInfo.getDeviceName());
        HCPrefUtils.setConnectStartTime(context, SystemClock.elapsedRealtime());

        // Send ping back.
        IMPingBackManager.getInstance().init(uid);

        // Init receiver & sender.
        HCReceiver.INSTANCE.initReceiver();
        HCSender.INSTANCE.initMessageQueue();

        // Manage heartbeat.
        HeartbeatState.onLoginSuccess();

        setConnState(6001);
        BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.user.login");

        if (listener != null) {
            listener.onLoginSuccess(loginInfo, deviceInfo);
        }
    }

    @Override
    public void onLoginTimeout() {
        QuillHelper.write("ConnState onLoginTimeout");
        // INVALID and any unnamed code are left unchanged, and no timeout broadcast is sent for
        // them.
        switch (getState()) {
            case 6000:
            case 6001:
            case 6003:
                setConnState(6002);
                BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.user.login.timeout");
                break;
            default:
                break;
        }
    }

    @Override
    public void onLogout() {
        QuillHelper.write("ConnState onLogout");
        setConnState(6000);
        HCPrefUtils.setUid(context, "");
        HCPrefUtils.setAuthToken(context, "");
        BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.user.logout");

        if (listener != null) {
            listener.onLogout();
        }
    }

    @Override
    public void onNetworkDisconnected() {
        QuillHelper.write("ConnState onNetworkDisconnected");
        // Only VALID degrades to INVALID, so an INIT or READY state is left as it is.
        if (getState() == 6001) {
            setConnState(6002);
        }
    }

    @Override
    public void onPingFailure() {
        QuillHelper.write("ConnState onPingFailure");
        if (getState() == 6001) {
            setConnState(6002);
        }
        // The ping-failure broadcast is sent whatever the state was, but only when a context
        // exists.
        if (context != null) {
            BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.connect.ping.timeout");
        }
    }

    @Override
    public void onPingSuccess() {
        QuillHelper.write("ConnState onPingSuccess");
        if (context != null) {
            BroadcastUtils.sendTo(context, "com.iqiyi.hotchat.connect.ping.success");
        }
    }

    @Override
    public void onSocketClosedOnError() {
        QuillHelper.write("ConnState onSocketClosedOnError");
        if (getState() == 6001) {
            setConnState(6002);
        }
    }

    /**
     * Persists only when a context exists, while the in-memory cache always takes the new value.
     */
    public void setConnState(int connState) {
        if (context != null) {
            HCPrefUtils.setConnState(context, connState);
        }
        connStateCache = connState;
    }

    public void setConnStateListener(ConnStateListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the same VALID-to-INVALID rule as the network and socket loss handlers, but without
     * writing a log entry.
     */
    public void setInvalid() {
        if (getState() == 6001) {
            setConnState(6002);
        }
    }

    public interface ConnStateListener {
        void onLoginIncorrect();

        void onLoginSuccess(ImLoginInfo loginInfo, ImDevice deviceInfo);

        void onLogout();
    }

}
