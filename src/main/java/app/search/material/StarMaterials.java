/*
 * Holds one page of star entries parsed by Gson: has_more, index, total and a list of
 * StarMaterialBody. The fields are mutable and there is no constructor, so they stay false, 0 and
 * null until Gson fills them. equals and hashCode use all four fields, and toString prints them in
 * declaration order.
 */
package app.search.material;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class StarMaterials {

    @SerializedName("has_more")
    public boolean hasMore;

    @SerializedName("index")
    public int index;

    @SerializedName("list")
    public ArrayList<StarMaterialBody> starMaterialList;

    @SerializedName("total")
    public int total;

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("StarMaterials(");
        builder.append("name=");
        builder.append(this.hasMore);
        builder.append(", ");
        builder.append("index=");
        builder.append(this.index);
        builder.append(", ");
        builder.append("starMaterialList=");
        builder.append(this.starMaterialList);
        builder.append(", ");
        builder.append("total=");
        // Helpers.appendIntChar appends the total and the closing parenthesis, and returns the
        // finished string.
        return Helpers.appendIntChar(builder, this.total, ')');
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // The lists are compared through ArrayList.equals. Two pages match only when they hold
            // equal StarMaterialBody values in the same order, or when both lists are null.
            if ((obj instanceof StarMaterials) && (((StarMaterials) obj).hasMore == this.hasMore) && ((StarMaterials) obj).index == this.index && Intrinsics.areEqual(((StarMaterials) obj).starMaterialList, this.starMaterialList) && ((StarMaterials) obj).total == this.total) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null starMaterialList hashes as 0, as equals accepts null. Example: hasMore false,
        // index 1, an empty list and total 3 give ((0*31+1)*31+1)*31+3 = 995.
        return this.total + (((this.starMaterialList == null ? 0 : this.starMaterialList.hashCode()) + (((this.hasMore ? 1 : 0) * 31) + this.index) * 31) * 31);
    }
}
