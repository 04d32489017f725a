/*
 * Holds a frame sticker description that Gson fills from the JSON keys version, name, type, fps
 * and reslist, and gives it value semantics: equals compares all five fields, with null-tolerant
 * checks for name and reslist, and hashCode folds the same five fields together with a multiplier
 * of 31.
 */
package app.sticker.player;

import java.util.ArrayList;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FrameStickerData {

    @SerializedName("version")
    public int version;

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public int type;

    @SerializedName("fps")
    public int fps;

    @SerializedName("reslist")
    public ArrayList<String> reslist;

    /**
     * on equal
     *
     * @param other the other
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false without a separate null
        // check.
        if (!(other instanceof FrameStickerData)) {
            return false;
        }
        FrameStickerData o = (FrameStickerData)other;
        if (this.version != o.version) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null name
        // matches only another null name.
        if (!Intrinsics.areEqual(this.name, o.name)) {
            return false;
        }
        if (this.type != o.type) {
            return false;
        }
        if (this.fps != o.fps) {
            return false;
        }
        // ArrayList equality is element by element in order, so the same strings in a different
        // order make the objects unequal.
        if (!Intrinsics.areEqual(this.reslist, o.reslist)) {
            return false;
        }
        return true;
    }

    /**
     * hash code
     *
     * @return the result
     */
    @Override
    public int hashCode() {
        int result = this.version;
        // Multiplying by 31 before each next field makes position matter: type 1 with fps 2 and
        // type 2 with fps 1 hash differently, since (h+1)·31+2 and (h+2)·31+1 differ by 30.
        result *= 31;
        result = Helpers.hashString(this.name, result, 31);
        result += this.type;
        result *= 31;
        result += this.fps;
        result *= 31;
        result += this.reslist.hashCode();
        return result;
    }

    /**
     * allToString
     *
     * @return the string
     */
    @Override
    public String toString() {
        return Helpers.newBuilderOf("FrameStickerData(version=").append(version).append(", name=").append(name).append(", type=").append(type).append(", fps=").append(fps).append(", reslist=").append(reslist).append(')').toString();
    }
}
