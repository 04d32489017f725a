/*
 * Describes one picker tab as a type code, a name string and an untyped extra payload, which Gson
 * maps to tab_type, tab_name and extra_data. Instances come from the three-argument constructor,
 * the no-argument constructor, or the companion's create$default. create$default nulls chosen
 * arguments by bit mask before calling the full constructor. equals, hashCode and toString cover
 * all three fields.
 */
package media.picker.data;

import com.google.gson.annotations.SerializedName;

import app.helpers.Helpers;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPickerTabVO {

    @SerializedName("tab_type") public final int tabType;
    @SerializedName("tab_name") public final String tabName;
    /**
     * Unlike the other two fields it is not final, so it can be reassigned after construction.
     * Doing so changes equals and hashCode for an instance already held in a hash-based
     * collection.
     */
    @SerializedName("extra_data") public Object extraData;

    public static final Companion companion = new Companion(null);

    public MediaPickerTabVO(int tabType, String tabName, Object extraData) {
        this.tabType = tabType;
        this.tabName = tabName;
        this.extraData = extraData;
    }

    public MediaPickerTabVO() {
        this.tabType = 0;
        // Defaults tabName to an empty string, whereas create$default with bit 2 set passes null.
        this.tabName = "";
        this.extraData = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MediaPickerTabVO) {
                MediaPickerTabVO mediaPickerTabVO = (MediaPickerTabVO) obj;
                if (this.tabType != mediaPickerTabVO.tabType || !Intrinsics.areEqual(this.tabName, mediaPickerTabVO.tabName) || !Intrinsics.areEqual(this.extraData, mediaPickerTabVO.extraData)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.tabType * 31;
        String name = this.tabName;
        int extraHash = 0;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        Object extra = this.extraData;
        if (extra != null) {
            extraHash = extra.hashCode();
        }
        return result + extraHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.builderOf("MediaPickerTabVO(tabType=");
        builder.append(this.tabType);
        builder.append(", tabName=");
        builder.append(this.tabName);
        builder.append(", extraData=");
        return Helpers.appendAndBuild(builder, this.extraData, ')');
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        // Bit 1 of defaultsMask clears tabName, bit 2 clears extraData.
        public static MediaPickerTabVO create$default(Companion companion, int tabType, String tabName, Object extraData, int defaultsMask) {
            // Bit 0 is never tested, so tabType is always taken as given; mask 6 yields a tab with
            // a null name and null extraData.
            if ((defaultsMask & 2) != 0) {
                tabName = null;
            }

            if ((defaultsMask & 4) != 0) {
                extraData = null;
            }

            return new MediaPickerTabVO(tabType, tabName, extraData);
        }
    }
}
