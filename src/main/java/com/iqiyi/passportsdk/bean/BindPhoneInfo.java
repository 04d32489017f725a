package com.iqiyi.passportsdk.bean;

/**
 * The account that already holds the phone being bound (reply P00404): the token that lets this
 * account take the phone over, and that account's uid, icon, nickname and whether it is a vip.
 */
public class BindPhoneInfo {
    private final String snatchToken;
    private final String uid;
    private final String icon;
    private final String nickname;
    private final boolean vip;

    public BindPhoneInfo(String snatchToken, String uid, String icon, String nickname, boolean vip) {
        this.snatchToken = snatchToken;
        this.uid = uid;
        this.icon = icon;
        this.nickname = nickname;
        this.vip = vip;
    }

    public String getSnatchToken() {
        return snatchToken;
    }

    public String getUid() {
        return uid;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isVip() {
        return vip;
    }
}
