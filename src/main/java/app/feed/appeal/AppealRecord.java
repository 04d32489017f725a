/*
 * Holds one appeal entry as read from JSON: the text under complain_content, a timestamp and the
 * acting user, with equality, hashing and printing over those three values. The no-argument
 * constructor supplies the defaults a deserializer starts from.
 */
package app.feed.appeal;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AppealRecord {

    @SerializedName("complain_content")
    public final String content;

    @SerializedName("operate_timestamp")
    public final long timestamp;

    @SerializedName("user")
    public final AppealRecordUser user;

    public AppealRecord() {
        this.content = "";
        this.timestamp = 0;
        this.user = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppealRecord)) return false;
        AppealRecord that = (AppealRecord)o;
        return Intrinsics.areEqual(content, that.content)&&
                timestamp == that.timestamp&&
                Intrinsics.areEqual(user, that.user);
    }

    @Override
    public int hashCode() {
        // content is hashed directly, so it must be non-null here, while a null user adds 0 in the
        // last step.
        int result = content.hashCode();
        result = 31*result + Long.hashCode(timestamp);
        result = 31*result + (user==null ? 0 : user.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AppealRecord(content="+content+", timestamp="+timestamp+", user="+user+")";
    }

}
