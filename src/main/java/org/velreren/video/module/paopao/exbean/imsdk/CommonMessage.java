/*
 * Defines the base message shared by BusinessMessage and BusinessNotice: timestamp, body, sender,
 * receiver, ids, cloud storage state, mention list, and send and encryption state. writeToParcel
 * writes each field in a fixed order, and the Parcel constructor reads them back in the same
 * order. Subclasses extend this layout by calling the superclass writer and constructor first and
 * then appending their own fields.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CommonMessage implements Serializable, android.os.Parcelable {

    /**
     * Sets only body; every other field keeps its Java default (0, false or null) until it is
     * assigned.
     */
    public CommonMessage (String body) {
        this.body = body;
    }

    /**
     * 发送消息的时间戳
     */
    public long date;

    /**
     * 消息体
     */
    public String body;

    /**
     * 消息摘要
     */
    public String hint;

    /**
     * 消息的发送方UID
     */
    public String from;

    /**
     * 消息的接收方UID
     */
    public String to;

    /**
     * 消息的唯一标识
     */
    public String messageId;

    /**
     * 群聊ID
     */
    public String groupId;

    /**
     * 云端存储消息Id
     */
    public long storeId;

    /**
     * 消息在云端的状态信息
     */
    public int storeStatus;

    /**
     * 群聊时指定发给某几个人的列表
     */
    public List<String> atList;

    /**
     * 消息的发送状态
     */
    public int sendStatus;

    /**
     * 消息加密的方式
     */
    public int encryptType;

    /**
     * 是否是云端直接发消息
     */
    public boolean isFromCloudStore;

    /**
     * Parceled last, after isFromCloudStore, and left out of toString.
     */
    public String extra;

    /**
     * Lists every field except extra, for logging.
     */
    @Override
    public String toString() {
        return "BaseMessage{" + "atList=" + atList + ", date=" + date + ", body='" + body + '\'' + ", hint='" + hint + '\'' +
                ", from='" + from + '\'' + ", to='" + to + '\'' + ", messageId='" + messageId + '\'' +
                ", groupId='" + groupId + '\'' + ", storeId=" + storeId + ", storeStatus=" + storeStatus +
                ", sendStatus=" + sendStatus + ", encryptType=" + encryptType +
                ", isFromCloudStore=" + isFromCloudStore + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor. It must
     * also come before any subclass fields, or each later value would be read from the wrong
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.date);
        dest.writeString(this.body);
        dest.writeString(this.hint);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.messageId);
        dest.writeString(this.groupId);
        dest.writeLong(this.storeId);
        dest.writeInt(this.storeStatus);
        // Written as a string list and read back with createStringArrayList, so the list is
        // rebuilt as a new list of strings.
        dest.writeStringList(this.atList);
        dest.writeInt(this.sendStatus);
        dest.writeInt(this.encryptType);
        // Stored as one byte: 1 for true and 0 for false.
        dest.writeByte(this.isFromCloudStore ? (byte) 1 : (byte) 0);
        dest.writeString(extra);
    }

    public CommonMessage(Parcel in) {
        this.date = in.readLong();
        this.body = in.readString();
        this.hint = in.readString();
        this.from = in.readString();
        this.to = in.readString();
        this.messageId = in.readString();
        this.groupId = in.readString();
        this.storeId = in.readLong();
        this.storeStatus = in.readInt();
        this.atList = in.createStringArrayList();
        this.sendStatus = in.readInt();
        this.encryptType = in.readInt();
        this.isFromCloudStore = in.readByte() != 0;
        this.extra = in.readString();
    }

    /**
     * Rebuilds a plain CommonMessage; BusinessMessage and BusinessNotice declare their own CREATOR
     * so that their extra fields are read as well.
     */
    public static final Creator<CommonMessage> CREATOR = new Creator<CommonMessage>() {
        @Override
        public CommonMessage createFromParcel(Parcel source) {
            return new CommonMessage(source);
        }

        @Override
        public CommonMessage[] newArray(int size) {
            return new CommonMessage[size];
        }
    };
}
