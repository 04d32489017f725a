/*
 * Holds the parameters of a search request as a value object that Gson maps to snake_case JSON
 * keys and that Android can pass between components as a Parcelable. Any field may be null. index,
 * hotWord, size, eventTarget and needPingback can be changed after construction. writeToParcel and
 * CREATOR.createFromParcel must write and read the same thirteen values in the same order. equals
 * and hashCode both cover all thirteen fields, eventTarget and needPingback included.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SearchBody implements Parcelable {
    @SerializedName("action")
    public final String action;
    @SerializedName("channel")
    public final String channel;
    /**
     * A nullable Integer. In the parcel a null index is a single 0 marker with no value after it,
     * so null and 0 stay distinct.
     */
    @SerializedName("index")
    public Integer index;
    @SerializedName("play_name")
    public final String playName;
    @SerializedName("role_name")
    public final String roleName;
    @SerializedName("scenes")
    public final String scenes;
    @SerializedName("words")
    public final String words;
    @SerializedName("title")
    public final String title;
    @SerializedName("star_name")
    public final String starName;
    @SerializedName("hot_word")
    public String hotWord;
    @SerializedName("size")
    public Integer size;
    /**
     * Marked transient, so Gson's default settings leave it out of the JSON. It still travels
     * through the parcel via writeValue, which accepts only types Parcel can marshal, and it takes
     * part in equals and hashCode.
     */
    public transient Object eventTarget;
    /**
     * It has no SerializedName, so Gson uses the field name itself as the JSON key.
     */
    public boolean needPingback;

    public static final Parcelable.Creator<SearchBody> CREATOR = new Parcelable.Creator<SearchBody>() {
        @Override
        public SearchBody createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are read in exactly the order writeToParcel wrote them, and Java's
            // left-to-right argument evaluation keeps the reads in stream order. For index and
            // size an int marker comes first: 0 means null and nothing more is read, while any
            // other value means the number is in the next int. Reordering any read here would
            // shift every later field.
            return new SearchBody(parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readValue(SearchBody.class.getClassLoader()), parcel.readInt() != 0);
        }

        @Override
        public SearchBody[] newArray(int size) {
            return new SearchBody[size];
        }
    };

    public String toString() {
        // Prints action through starName and then size. hotWord, eventTarget and needPingback do
        // not appear in the output.
        StringBuilder builder = Helpers.newBuilder("SearchBody(action='");
        builder.append(this.action);
        builder.append("', channel='");
        builder.append(this.channel);
        builder.append("', index=");
        builder.append(this.index);
        builder.append(", playName='");
        builder.append(this.playName);
        builder.append("', roleName='");
        builder.append(this.roleName);
        builder.append("', scenes='");
        builder.append(this.scenes);
        builder.append("', words='");
        builder.append(this.words);
        builder.append("', title='");
        builder.append(this.title);
        builder.append("', starName='");
        builder.append(this.starName);
        builder.append("', size=");
        builder.append(this.size);
        builder.append(')');
        return builder.toString();
    }

    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchBody)) {
            return false;
        }
        SearchBody searchBody = (SearchBody) obj;
        // Compares all thirteen fields. Intrinsics.areEqual treats two nulls as equal and compares
        // the Integer fields by value, not by identity.
        if (!Intrinsics.areEqual(this.action, searchBody.action) || !Intrinsics.areEqual(this.channel, searchBody.channel) || !Intrinsics.areEqual(this.index, searchBody.index) || !Intrinsics.areEqual(this.playName, searchBody.playName) || !Intrinsics.areEqual(this.roleName, searchBody.roleName) || !Intrinsics.areEqual(this.scenes, searchBody.scenes) || !Intrinsics.areEqual(this.words, searchBody.words) || !Intrinsics.areEqual(this.title, searchBody.title) || !Intrinsics.areEqual(this.starName, searchBody.starName) || !Intrinsics.areEqual(this.hotWord, searchBody.hotWord) || !Intrinsics.areEqual(this.size, searchBody.size) || !Intrinsics.areEqual(this.eventTarget, searchBody.eventTarget) || this.needPingback != searchBody.needPingback) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String action = this.action;
        int eventTargetHash = 0;
        // This is a 31-multiplier chain: each field's hash is added to the running total and the
        // total is then multiplied by 31, with null fields adding 0. With every object field null,
        // the result is 0 when needPingback is false and 1 when it is true, because only the last
        // term escapes the multiplication. int overflow simply wraps.
        int throughAction = (action == null ? 0 : action.hashCode()) * 31;
        String channel = this.channel;
        int throughChannel = (throughAction + (channel == null ? 0 : channel.hashCode())) * 31;
        Integer index = this.index;
        int throughIndex = (throughChannel + (index == null ? 0 : index.hashCode())) * 31;
        String playName = this.playName;
        int throughPlayName = (throughIndex + (playName == null ? 0 : playName.hashCode())) * 31;
        String roleName = this.roleName;
        int throughRoleName = (throughPlayName + (roleName == null ? 0 : roleName.hashCode())) * 31;
        String scenes = this.scenes;
        int throughScenes = (throughRoleName + (scenes == null ? 0 : scenes.hashCode())) * 31;
        String words = this.words;
        int throughWords = (throughScenes + (words == null ? 0 : words.hashCode())) * 31;
        String title = this.title;
        int throughTitle = (throughWords + (title == null ? 0 : title.hashCode())) * 31;
        String starName = this.starName;
        int throughStarName = (throughTitle + (starName == null ? 0 : starName.hashCode())) * 31;
        String hotWord = this.hotWord;
        int throughHotWord = (throughStarName + (hotWord == null ? 0 : hotWord.hashCode())) * 31;
        Integer size = this.size;
        int throughSize = (throughHotWord + (size == null ? 0 : size.hashCode())) * 31;
        Object eventTarget = this.eventTarget;
        if (eventTarget != null) {
            eventTargetHash = eventTarget.hashCode();
        }
        int throughEventTarget = (throughSize + eventTargetHash) * 31;
        boolean needPingback = this.needPingback;
        int pingbackHash = 0;
        // true adds 1 and false adds 0. It is the only term added after the final multiplication.
        if (needPingback) {
            pingbackHash = 1;
        }
        return throughEventTarget + pingbackHash;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.action);
        parcel.writeString(this.channel);
        Integer index = this.index;
        // A null index is written as a single 0, which createFromParcel turns back into null
        // without reading a value.
        if (index == null) {
            parcel.writeInt(0);
        } else {
            // A non-null index goes to the helper with marker 1. The reader treats any non-zero
            // marker as present and then reads the value.
            Helpers.writeFlaggedInt(parcel, 1, index);
        }
        parcel.writeString(this.playName);
        parcel.writeString(this.roleName);
        parcel.writeString(this.scenes);
        parcel.writeString(this.words);
        parcel.writeString(this.title);
        parcel.writeString(this.starName);
        parcel.writeString(this.hotWord);
        Integer size = this.size;
        if (size == null) {
            parcel.writeInt(0);
        } else {
            Helpers.writeFlaggedInt(parcel, 1, size);
        }
        // writeValue tags the value's type, so readValue with this class's loader can rebuild it
        // on the other side.
        parcel.writeValue(this.eventTarget);
        // The boolean is stored as 1 or 0, and the reader maps any non-zero int back to true.
        parcel.writeInt(this.needPingback ? 1 : 0);
    }

    /**
     * Stores every argument unchecked, so any of the Strings and boxed numbers may be null.
     */
    public SearchBody(String action, String channel, Integer index, String playName, String roleName, String scenes, String words, String title, String starName, String hotWord, Integer size, Object eventTarget, boolean needPingback) {
        this.action = action;
        this.channel = channel;
        this.index = index;
        this.playName = playName;
        this.roleName = roleName;
        this.scenes = scenes;
        this.words = words;
        this.title = title;
        this.starName = starName;
        this.hotWord = hotWord;
        this.size = size;
        this.eventTarget = eventTarget;
        this.needPingback = needPingback;
    }
}
