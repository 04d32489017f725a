package com.iqiyi.hcim.service.conn;

import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;

/**
 * The events that move the IM connection state: login outcomes, logout, network loss and the
 * heartbeat's results.
 */
public interface ConnStateInterface {

    int getState();

    void onAlreadyLoggedIn();

    void onLoginIncorrect();

    void onLoginSuccess(ImLoginInfo loginInfo, ImDevice deviceInfo);

    void onLoginTimeout();

    void onLogout();

    void onNetworkDisconnected();

    void onPingFailure();

    void onPingSuccess();

    void onSocketClosedOnError();
}
