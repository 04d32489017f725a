/*
 * Holds one conversation: its id and type, its latest BusinessMessage and an unread count.
 * Sessions are identified by id and type alone. They are parceled as id, type, last message and
 * count, in that order.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessSession implements Parcelable {
    /**
     * 会话 id
     */
    public long sessionId;

    /**
     * 会话类型
     */
    public int sessionType;

    /**
     * 最后一条消息
     */
    public BusinessMessage lastMessage;

    /**
     * 消息未读数量
     */
    public int unreadCount;

    public BusinessSession() {
    }

    /**
     * unreadCount and lastMessage are ignored, so a session that has received new messages still
     * equals an older copy with the same id and type.
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof BusinessSession)) {
            return false;
        }
        BusinessSession session = (BusinessSession) o;
        return sessionId == session.sessionId && sessionType == session.sessionType;
    }

    /**
     * Hashes the same two fields that equals compares. For sessionId 5 and sessionType 2 the
     * result is (17*31+5)*31+2 = 16494.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + Long.valueOf(sessionId).hashCode();
        result = 31 * result + sessionType;
        return result;
    }


    /**
     * Shows the content of the last message, or null when there is no last message.
     */
    @Override
    public String toString() {
        return "BusinessMessage{" +
                "sessionId=" + sessionId +
                ", unreadCount=" + unreadCount +
                ", sessionType=" + sessionType +
                ", msgContent=" + (lastMessage != null ? lastMessage.content : null) +
                '}';
    }


    public static final Creator<BusinessSession> CREATOR = new Creator<BusinessSession>() {
        @Override
        public BusinessSession createFromParcel(Parcel source) {
            return new BusinessSession(source);
        }

        @Override
        public BusinessSession[] newArray(int size) {
            return new BusinessSession[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sessionId);
        dest.writeInt(sessionType);
        dest.writeParcelable(lastMessage,flags);
        dest.writeInt(unreadCount);
    }

    public BusinessSession(Parcel in) {
        sessionId = in.readLong();
        sessionType = in.readInt();
        // lastMessage may be null here, because writeParcelable accepts null and readParcelable
        // then returns null.
        lastMessage = in.readParcelable(BusinessMessage.class.getClassLoader());
        unreadCount = in.readInt();
    }
}
