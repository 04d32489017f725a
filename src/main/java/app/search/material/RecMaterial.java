/*
 * Holds one recommended group parsed by Gson: a sub-area id, a name, an item count and the items
 * themselves. Gson builds the object through the no-argument constructor and then sets the final
 * fields by reflection, so any key missing from the JSON keeps its default. Those defaults are 0,
 * empty strings and a null list.
 */
package app.search.material;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;

import java.util.List;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class RecMaterial {

    @SerializedName("count")
    public final int count;

    @SerializedName("list")
    public final List<SearchItemInfo> list;

    @SerializedName("name")
    public final String name;

    @SerializedName("subarea_id")
    public final String subAreaId;

    public RecMaterial() {
        this.count = 0;
        this.subAreaId = "";
        this.name = "";
        this.list = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RecMaterial) {
                RecMaterial recMaterial = (RecMaterial) obj;
                // All four fields must match, and the list is compared through its own equals,
                // which compares element by element.
                if ((recMaterial.count == this.count) && Intrinsics.areEqual(recMaterial.subAreaId, this.subAreaId) && Intrinsics.areEqual(recMaterial.name, this.name) && Intrinsics.areEqual(recMaterial.list, this.list)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field's hash feeds the next one, in the same order equals uses. The count times 31
        // seeds the sub-area hash, and that result seeds the name hash. The list hash is then
        // added, and a null list adds 0.
        int subAreaHash = Helpers.hashString(this.subAreaId, this.count * 31, 31);
        int nameHash = Helpers.hashString(this.name, subAreaHash, 31);
        List<SearchItemInfo> items = this.list;
        return nameHash + (items != null ? items.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("RecMaterial(count=");
        builder.append(this.count);
        builder.append(", ");
        builder.append("subAreaId=");
        builder.append(this.subAreaId);
        builder.append(", ");
        builder.append("name=");
        builder.append(this.name);
        builder.append(", ");
        builder.append("list=");
        // Helpers.appendObjectChar appends the list and the closing parenthesis, and returns the
        // finished string.
        return Helpers.appendObjectChar(builder, this.list, ')');
    }
}
