package com.iqiyi.hcim.entity;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * A signal of the IM session: a short-lived instruction for a business (bid) with a time to live,
 * addressed to a user and, when devices are named, meant for every device except those.
 */
public class BaseSignal {

    public String messageId;
    public String bid;
    public String content;
    public long createTime;
    public String domain;
    public long ttl;
    public long storeId;
    public String user;
    public String[] devices;
    public int type;

    public String getMessageId() {
        return messageId;
    }

    public BaseSignal setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public String getBid() {
        return bid;
    }

    public BaseSignal setBid(String bid) {
        this.bid = bid;
        return this;
    }

    public String getContent() {
        return content;
    }

    public BaseSignal setContent(String content) {
        this.content = content;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public BaseSignal setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public BaseSignal setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public long getTtl() {
        return ttl;
    }

    public BaseSignal setTtl(long ttl) {
        this.ttl = ttl;
        return this;
    }

    public long getStoreId() {
        return storeId;
    }

    public BaseSignal setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    public String getUser() {
        return user;
    }

    public BaseSignal setUser(String user) {
        this.user = user;
        return this;
    }

    public String[] getDevices() {
        return devices;
    }

    public BaseSignal setDevices(String[] devices) {
        this.devices = devices;
        return this;
    }

    public int getType() {
        return type;
    }

    public BaseSignal setType(int type) {
        this.type = type;
        return this;
    }

    /** A signal without content has nothing to hand on to the listeners. */
    public boolean isNeedCallback() {
        return !TextUtils.isEmpty(content);
    }

    @Override
    public String toString() {
        return "BaseSignal{messageId=" + messageId + ", bid=" + bid + ", type=" + type + ", user=" + user
                + ", devices=" + Arrays.toString(devices) + ", ttl=" + ttl + "}";
    }
}
