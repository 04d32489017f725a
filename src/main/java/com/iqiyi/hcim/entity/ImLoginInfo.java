package com.iqiyi.hcim.entity;

import com.iqiyi.hcim.connector.Connector;

/**
 * Who signs in to the IM server and how: the account and its token, whether the user asked for it
 * (manual) or the SDK does it again by itself (auto), and the SDK settings the auth packet carries
 * (sasl type, client version, service name, business), which HCLogin fills from the config.
 */
public class ImLoginInfo {

    public enum LoginType {
        auto, manual
    }

    public String account;
    public String token;
    public LoginType loginType;
    public Connector.SaslType saslType = Connector.SaslType.PASSPORT;
    public String clientVersion;
    public String serviceName;
    public String business;
    public String extra;

    public ImLoginInfo(String account, String token, LoginType loginType) {
        this.account = account;
        this.token = token;
        this.loginType = loginType;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public Connector.SaslType getSaslType() {
        return saslType;
    }

    public ImLoginInfo setSaslType(Connector.SaslType saslType) {
        this.saslType = saslType;
        return this;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public ImLoginInfo setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }

    public String getServiceName() {
        return serviceName;
    }

    public ImLoginInfo setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public String getBusiness() {
        return business;
    }

    public ImLoginInfo setBusiness(String business) {
        this.business = business;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public ImLoginInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }
}
