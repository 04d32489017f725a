package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A message of the IM session: who sent it to whom (a user or a group), its body, type, ids and
 * the state of its sending. Commands, notices and receipts extend it. The setters return the
 * message so that calls can be chained.
 */
public class BaseMessage implements Parcelable {

    /**
     * The kinds of message. The declaration order is the one ProtoConverter maps to the wire
     * codes; a custom name may ride on a constant (CUSTOM.setCustomType(name)).
     */
    public enum Type {
        UNKNOWN, CUSTOM, TEXT, IMAGE, AUDIO, SIGHT, VIDEO, GIF, ALERT, VCARD, FILE, WEBCAM, MIX,
        RECEIPT, REDBAG;

        public String customType;

        public String getCustomType() {
            return customType;
        }

        public Type setCustomType(String customType) {
            this.customType = customType;
            return this;
        }
    }

    public enum PrivacyType {
        PUBLIC, PRIVATE
    }

    /**
     * The conversation a message belongs to. The receiver names the first three Private, Group
     * and Sync as well; System is what an unknown kind gets.
     */
    public enum SessionType {
        chat, groupchat, sync, System;

        public static final SessionType Private = chat;
        public static final SessionType Group = groupchat;
        public static final SessionType Sync = sync;
    }

    public String messageId;
    public String body;
    public String from;
    public String to;
    public String groupId;
    public long date;
    public long storeId;
    public Type type;
    public PrivacyType privacyType;
    public SessionType sessionType;
    public String business;
    public byte[] category;
    public int encryptType;
    public String hint;
    public String pushSwitch;
    public List<String> atList;
    public int requestType;
    public String customType;
    public int sendStatus;
    public long queueDate;
    public boolean fromCloudStore;

    public BaseMessage() {
    }

    public BaseMessage(String body) {
        this.body = body;
    }

    /** Whether the message came from the cloud store (history) rather than live. */
    public boolean isFromCloudStore() {
        return fromCloudStore;
    }

    public BaseMessage setFromCloudStore(boolean fromCloudStore) {
        this.fromCloudStore = fromCloudStore;
        return this;
    }

    public String getMessageId() {
        return messageId;
    }

    public BaseMessage setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public String getBody() {
        return body;
    }

    public BaseMessage setBody(String body) {
        this.body = body;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public BaseMessage setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getTo() {
        return to;
    }

    public BaseMessage setTo(String to) {
        this.to = to;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public BaseMessage setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * A message belongs to a group when it carries a group id above 0.
     */
    public boolean isFromGroup() {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        try {
            return Long.parseLong(groupId) > 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public long getDate() {
        return date;
    }

    public BaseMessage setDate(long date) {
        this.date = date;
        return this;
    }

    public long getStoreId() {
        return storeId;
    }

    public BaseMessage setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    public Type getType() {
        return type;
    }

    public BaseMessage setType(Type type) {
        this.type = type;
        return this;
    }

    public PrivacyType getPrivacyType() {
        return privacyType;
    }

    public BaseMessage setPrivacyType(PrivacyType privacyType) {
        this.privacyType = privacyType;
        return this;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public BaseMessage setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
        return this;
    }

    public String getBusiness() {
        return business;
    }

    public BaseMessage setBusiness(String business) {
        this.business = business;
        return this;
    }

    public byte[] getCategory() {
        return category;
    }

    public BaseMessage setCategory(byte[] category) {
        this.category = category;
        return this;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public BaseMessage setEncryptType(int encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public BaseMessage setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public String getPushSwitch() {
        return pushSwitch;
    }

    public BaseMessage setPushSwitch(String pushSwitch) {
        this.pushSwitch = pushSwitch;
        return this;
    }

    public List<String> getAtList() {
        return atList;
    }

    public BaseMessage setAtList(List<String> atList) {
        this.atList = atList;
        return this;
    }

    public int getRequestType() {
        return requestType;
    }

    public BaseMessage setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public String getCustomType() {
        return customType;
    }

    public BaseMessage setCustomType(String customType) {
        this.customType = customType;
        return this;
    }

    /** One of the sender's states (102 sent, 103 timed out, 104 failed, 105 sending). */
    public int getSendStatus() {
        return sendStatus;
    }

    public BaseMessage setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
        return this;
    }

    /** When the sender queued the message, in elapsed-realtime milliseconds. */
    public long getQueueDate() {
        return queueDate;
    }

    public BaseMessage setQueueDate(long queueDate) {
        this.queueDate = queueDate;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses write their own fields after these, and read them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(body);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(groupId);
        dest.writeLong(date);
        dest.writeLong(storeId);
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(type == null ? null : type.getCustomType());
        dest.writeInt(privacyType == null ? -1 : privacyType.ordinal());
        dest.writeInt(sessionType == null ? -1 : sessionType.ordinal());
        dest.writeString(business);
        dest.writeByteArray(category);
        dest.writeInt(encryptType);
        dest.writeString(hint);
        dest.writeString(pushSwitch);
        dest.writeStringList(atList);
        dest.writeInt(requestType);
        dest.writeString(customType);
        dest.writeInt(sendStatus);
        dest.writeLong(queueDate);
    }

    public BaseMessage(Parcel in) {
        this.messageId = in.readString();
        this.body = in.readString();
        this.from = in.readString();
        this.to = in.readString();
        this.groupId = in.readString();
        this.date = in.readLong();
        this.storeId = in.readLong();
        int typeOrdinal = in.readInt();
        String typeName = in.readString();
        this.type = typeOrdinal < 0 ? null : Type.values()[typeOrdinal].setCustomType(typeName);
        int privacyOrdinal = in.readInt();
        this.privacyType = privacyOrdinal < 0 ? null : PrivacyType.values()[privacyOrdinal];
        int sessionOrdinal = in.readInt();
        this.sessionType = sessionOrdinal < 0 ? null : SessionType.values()[sessionOrdinal];
        this.business = in.readString();
        this.category = in.createByteArray();
        this.encryptType = in.readInt();
        this.hint = in.readString();
        this.pushSwitch = in.readString();
        this.atList = in.createStringArrayList();
        this.requestType = in.readInt();
        this.customType = in.readString();
        this.sendStatus = in.readInt();
        this.queueDate = in.readLong();
    }

    public static final Creator<BaseMessage> CREATOR = new Creator<BaseMessage>() {
        @Override
        public BaseMessage createFromParcel(Parcel source) {
            return new BaseMessage(source);
        }

        @Override
        public BaseMessage[] newArray(int size) {
            return new BaseMessage[size];
        }
    };

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{messageId=" + messageId + ", from=" + from + ", to=" + to
                + ", groupId=" + groupId + ", type=" + type + ", body=" + body + "}";
    }
}
