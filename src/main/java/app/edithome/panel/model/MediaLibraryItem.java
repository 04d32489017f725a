/*
 * Immutable record of one media library entry that Gson reads from JSON and that is Serializable.
 * A mask-driven constructor fills default values. equals, hashCode and toString all use the same
 * nine fields, so every field that equals compares also feeds the hash.
 */
package app.edithome.panel.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class MediaLibraryItem implements Serializable {
    /**
     * Gson matches these JSON keys to the fields, for example materials_count fills materialsCount
     * and create_time fills createTime.
     */
    @SerializedName("cover")
    public final String cover;
    @SerializedName("desc")
    public final String desc;
    @SerializedName("name")
    public final String name;
    @SerializedName("create_time")
    public final String createTime;
    @SerializedName("heat")
    public final int heat;
    @SerializedName("materials_count")
    public final int materialsCount;
    @SerializedName("privacy")
    public final int privacy;
    @SerializedName("type")
    public final int type;
    @SerializedName("id")
    public final long id;

    // Each set bit of mask replaces the matching argument with its default value.
    public MediaLibraryItem(String cover, String desc, String name, String createTime, int heat, int materialsCount, int privacy, int type, long id, int mask) {
        // Bits 1, 2, 4 and 8 cover the four strings. For example, mask 5 (1 + 4) sets cover and
        // name to the empty string and keeps desc and createTime as passed.
        String coverValue = (mask & 1) != 0 ? "" : cover;
        String descValue = (mask & 2) != 0 ? "" : desc;
        String nameValue = (mask & 4) != 0 ? "" : name;
        String createTimeValue = (mask & 8) != 0 ? "" : createTime;
        // The check runs on the values after defaults are applied, so a null string is accepted
        // only when its mask bit is set.
        Helpers.checkNotNullParameters(coverValue, "cover", descValue, "desc", nameValue, "name", createTimeValue, "createTime");
        this.cover = coverValue;
        this.desc = descValue;
        this.name = nameValue;
        this.createTime = createTimeValue;
        // Bits 16 through 256 do the same for heat, materialsCount, privacy, type and id, using
        // zero as the default.
        this.heat = (mask & 16) != 0 ? 0 : heat;
        this.materialsCount = (mask & 32) != 0 ? 0 : materialsCount;
        this.privacy = (mask & 64) != 0 ? 0 : privacy;
        this.type = (mask & 128) != 0 ? 0 : type;
        this.id = (mask & 256) != 0 ? 0L : id;
    }

    public MediaLibraryItem() {
        // 511 is the nine bits 1 through 256 combined, so every argument is replaced and none of
        // these nulls is ever stored.
        this(null, null, null, null, 0, 0, 0, 0, 0L, 511);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaLibraryItem)) {
            return false;
        }
        MediaLibraryItem mediaLibraryItem = (MediaLibraryItem) obj;
        return Intrinsics.areEqual(this.cover, mediaLibraryItem.cover) && Intrinsics.areEqual(this.desc, mediaLibraryItem.desc) && Intrinsics.areEqual(this.name, mediaLibraryItem.name) && Intrinsics.areEqual(this.createTime, mediaLibraryItem.createTime) && this.heat == mediaLibraryItem.heat && this.materialsCount == mediaLibraryItem.materialsCount && this.privacy == mediaLibraryItem.privacy && this.type == mediaLibraryItem.type && this.id == mediaLibraryItem.id;
    }

    public final int hashCode() {
        // Starts from cover's hash times 31 and folds in desc, name and createTime through
        // Helpers.hashString, passing 31 each time, then adds heat.
        int hashString = Helpers.hashString(this.createTime, Helpers.hashString(this.name, Helpers.hashString(this.desc, this.cover.hashCode() * 31, 31), 31), 31) + this.heat;
        // Each remaining int is added and then multiplied by 31, and Long.hashCode(id) is added
        // last.
        return Long.hashCode(this.id) + (((((((hashString * 31) + this.materialsCount) * 31) + this.privacy) * 31) + this.type) * 31);
    }

    public final String toString() {
        // Produces text of the form MediaLibraryItem(cover=..., desc=..., ..., id=...).
        // Helpers.appendLongChar appends the id and the closing parenthesis.
        StringBuilder builder = Helpers.newBuilderOf("MediaLibraryItem(cover=");
        builder.append(this.cover);
        builder.append(", desc=");
        builder.append(this.desc);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", createTime=");
        builder.append(this.createTime);
        builder.append(", heat=");
        builder.append(this.heat);
        builder.append(", materialsCount=");
        builder.append(this.materialsCount);
        builder.append(", privacy=");
        builder.append(this.privacy);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", id=");
        return Helpers.appendLongChar(builder, this.id, ')');
    }
}
