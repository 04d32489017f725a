/*
 * A Gson-mapped pair of a tab type list and a tab index with value semantics. equals matches the
 * list by List.equals, so element order counts, and matches the index with ==. hashCode folds the
 * same two fields with 31, and toString renders both as H5ParamsVO(tabTypes=…, tabIndex=…).
 */
package media.picker.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class H5ParamsVO {

    @SerializedName("tabTypes") public List<Integer> tabTypes;
    /**
     * Stays 0 when the JSON has no tabIndex key, because Gson keeps the field's default.
     */
    @SerializedName("tabIndex") public int tabIndex;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof H5ParamsVO) {
                H5ParamsVO h5ParamsVO = (H5ParamsVO) obj;
                if (!Intrinsics.areEqual(this.tabTypes, h5ParamsVO.tabTypes) || this.tabIndex != h5ParamsVO.tabIndex) {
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
        // tabTypes may be null, which hashes as 0 to match equals.
        return (this.tabTypes == null ? 0 : this.tabTypes.hashCode()) * 31 + this.tabIndex;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.builderOf("H5ParamsVO(tabTypes=");
        builder.append(this.tabTypes);
        builder.append(", tabIndex=");
        return Helpers.appendAndBuild(builder, this.tabIndex, ')');
    }
}
