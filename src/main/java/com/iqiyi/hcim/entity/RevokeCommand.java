/*
 * Revoke command that names a message to withdraw, either by message id or by the older numeric
 * store id. It can be built from a server JSON payload through fill or rebuilt from a Parcel. fill
 * reads the "revoke" object, requires a message id, takes the target from groupId before userId,
 * and maps the privacy ordinal through convert. Parcel writing and reading go base fields first,
 * then storeId, then messageId, and both sides must keep that same order.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class RevokeCommand extends BaseCommand implements Parcelable {

    @Deprecated
    public RevokeCommand(long storeId) {
        super("");
        this.revokeStoreId = storeId;
    }

    public RevokeCommand(String revokeMessageId) {
        super("");
        this.revokeMessageId = revokeMessageId;
    }

    /**
     * Maps an ordinal back to a PrivacyType by array index; an ordinal at or past the number of
     * constants gives null, so an unknown value leaves the privacy type unset.
     */
    public static BaseMessage.PrivacyType convert(int ordinal) {
        BaseMessage.PrivacyType[] enums = BaseMessage.PrivacyType.values();
        if (ordinal >= enums.length) {
            return null;
        }
        return enums[ordinal];
    }

    public static RevokeCommand fill(JSONObject json) {
        try {
            JSONObject revokeJson = json.optJSONObject("revoke");
            // optInt gives 0 when "privacy" is absent, which convert maps to the first PrivacyType
            // constant.
            int privacyTypeOrdinal = revokeJson.optInt("privacy");
            String from = revokeJson.optString("from");
            String messageId = revokeJson.optString("messageId");
            // An empty or absent messageId rejects the whole payload with null.
            if (TextUtils.isEmpty(messageId)) {
                return null;  // must exist
            }
            String to = "";
            String groupId = "";
            // groupId wins over userId: {"groupId":42,"userId":7} gives to="42" and groupId="42",
            // while {"userId":7} alone gives to="7" and an empty groupId.
            if (!revokeJson.isNull("groupId")) {
                groupId = String.valueOf(revokeJson.optLong("groupId"));
                to = groupId;
            } else if (!revokeJson.isNull("userId")) {
                to = String.valueOf(revokeJson.optLong("userId"));
            }
            RevokeCommand command = new RevokeCommand(messageId);
            command.setFrom(from)
                    .setTo(to)
                    .setGroupId(groupId)
                    .setPrivacyType(convert(privacyTypeOrdinal));
            return command;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String revokeMessageId;    // 要撤回的消息的 ID
    public long revokeStoreId;    // 要撤回的消息的 storeId

    public String getRevokeMessageId() {
        return revokeMessageId;
    }

    public long getRevokeStoreId() {
        return revokeStoreId;
    }

    public RevokeCommand setRevokeMessageId(String revokeMessageId) {
        this.revokeMessageId = revokeMessageId;
        return this;
    }

    public RevokeCommand setRevokeStoreId(long revokeStoreId) {
        this.revokeStoreId = revokeStoreId;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first; the Parcel constructor reads them back in the same order, so both
        // must change together.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.revokeStoreId);
        dest.writeString(this.revokeMessageId);
    }

    public RevokeCommand(Parcel in) {
        super(in);
        this.revokeStoreId = in.readLong();
        this.revokeMessageId = in.readString();
    }

    public static final Creator<RevokeCommand> CREATOR = new Creator<RevokeCommand>() {
        @Override
        public RevokeCommand createFromParcel(Parcel source) {
            return new RevokeCommand(source);
        }

        @Override
        public RevokeCommand[] newArray(int size) {
            return new RevokeCommand[size];
        }
    };

}
