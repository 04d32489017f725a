/*
 * Defines a chat message that adds content, media URLs, file size, duration and read, deleted and
 * pinned flags to the CommonMessage fields. Instances sort by send time and compare equal by
 * message id plus read state. They travel through a Parcel with the inherited fields first and
 * this class's fields after them.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class BusinessMessage extends CommonMessage implements Serializable, Parcelable, Comparable {
    /**
     * 消息类型
     */
    public int msgType = 1;

    public String content;

    public int chatType;

    /**
     * 消息为图片时图片的URL
     */
    public String picUrl;

    /**
     * 消息为语音时语音的URL
     */
    public String audioUrl;

    /**
     * 消息为视频时视频的URL
     */
    public String videoUrl;


    /**
     * 消息为视频或语音时的时长
     */
    public int duration;

    /**
     * 消息为视频或语音时的文件大小
     */
    public long fileSize;

    /**
     * 拓展字段
     */
    public String extraInfo;

    /**
     * 消息是否是已读消息，默认为未读消息
     */
    public boolean isRead;

    public boolean isDeleted;

    /**
     * 消息是否置顶
     */
    public boolean isTop;

    /**
     * Written with writeParcelable, so the concrete BaseModel subclass, such as CustomModel or
     * RawModel, is recorded along with it and can be rebuilt; null is allowed.
     */
    public BaseModel model;

    public BusinessMessage() {
        super("");
    }


    /**
     * Orders by date ascending: dates 100 and 200 give -1, and equal dates give 0. The argument is
     * cast without a check, so any object that is not a BusinessMessage throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        BusinessMessage anotherRestar = (BusinessMessage) o;
        if(date==anotherRestar.date) return 0;
        return date > anotherRestar.date?1:-1;
    }

    /**
     * Two messages are equal only when both have a non-empty messageId, the ids match and isRead
     * matches. A message with a null or empty id is not equal even to itself, and the same id with
     * a different read state counts as a different message.
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof BusinessMessage)) {
            return false;
        }
        BusinessMessage message = (BusinessMessage)o;
        return !TextUtils.isEmpty(messageId)
                && !TextUtils.isEmpty(message.messageId)
                && TextUtils.equals(this.messageId,message.messageId)
                && this.isRead == message.isRead;
    }

    /**
     * Uses only messageId, so messages that are equal always share a hash; a null id hashes to 31.
     */
    @Override
    public int hashCode() {
        return (this.messageId == null ? 0 : this.messageId.hashCode()) + 31;
    }

    public static final Creator<BusinessMessage> CREATOR = new Creator<BusinessMessage>() {
        @Override
        public BusinessMessage createFromParcel(Parcel source) {
            return new BusinessMessage(source);
        }

        @Override
        public BusinessMessage[] newArray(int size) {
            return new BusinessMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited fields go first because the Parcel constructor calls super(source) before
        // reading this class's fields; both sequences must stay in step, field for field.
        super.writeToParcel(dest, flags);
        dest.writeInt(chatType);
        dest.writeString(content);
        dest.writeString(picUrl);
        dest.writeString(audioUrl);
        dest.writeString(videoUrl);
        dest.writeInt(msgType);
        dest.writeString(extraInfo);
        dest.writeInt(duration);
        dest.writeLong(fileSize);
        // Booleans are written as 1 or 0, and on reading any non-zero value means true.
        dest.writeInt(isRead?1:0);
        dest.writeInt(this.isDeleted?1:0);
        dest.writeInt(this.isTop?1:0);
        dest.writeParcelable(model,flags);
    }

    public BusinessMessage(Parcel source) {
        super(source);
        chatType = source.readInt();
        content = source.readString();
        picUrl = source.readString();
        audioUrl = source.readString();
        videoUrl = source.readString();
        msgType = source.readInt();
        extraInfo = source.readString();
        duration = source.readInt();
        fileSize = source.readLong();
        isRead = source.readInt()!=0;
        isDeleted = source.readInt()!=0;
        isTop = source.readInt()!=0;
        // Uses this class's loader to find the model class that was recorded when the model was
        // written.
        model = source.readParcelable(BusinessMessage.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
