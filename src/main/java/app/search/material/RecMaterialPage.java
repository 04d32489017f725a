/*
 * Holds one Gson-parsed page of recommended groups and flattens it into a single list of
 * SearchItemInfo for display. toItemList walks the groups in order. For each group it can put a
 * header item first, stamps every item with the group's sub-area id and name, and appends the
 * items to the result. The fields are mutable and there is no constructor, so they keep Java
 * defaults until Gson fills them.
 */
package app.search.material;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;

import java.util.ArrayList;
import java.util.List;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class RecMaterialPage {

    @SerializedName("has_more")
    public boolean hasMore;

    @SerializedName("index")
    public long index;

    @SerializedName("list")
    public ArrayList<RecMaterial> list;

    @SerializedName("total")
    public int total;

    /**
     * Returns a new list, but the items in it are the same objects the groups hold, and they are
     * changed in place. A group with a null list adds nothing, not even a header. A group with an
     * empty list still gets a header when subTypeShowed is true. Example: groups holding 2 items
     * and 0 items, with subTypeShowed true, give the order header, item, item, header.
     */
    public final ArrayList<SearchItemInfo> toItemList(boolean subTypeShowed) {
        ArrayList<SearchItemInfo> arrayList = new ArrayList<>();
        // Precondition: list must already be set, because calling size() on a null list throws
        // NullPointerException.
        List<RecMaterial> materials = this.list;
        int materialIndex = 0;
        // For an empty page lastMaterial is -1, so the guard skips the loop and an empty list is
        // returned.
        int lastMaterial = materials.size() - 1;
        if (lastMaterial >= 0) {
            while (true) {
                int nextMaterial = materialIndex + 1;
                RecMaterial recMaterial = materials.get(materialIndex);
                // Each group's items are collected in their own list first and then appended
                // whole. This keeps a header inserted at index 0 ahead of that group's items,
                // rather than at the start of the whole result.
                ArrayList<SearchItemInfo> materialItems = new ArrayList<>();
                List<SearchItemInfo> items = recMaterial.list;
                if (items != null) {
                    if (subTypeShowed) {
                        // header item carrying only the sub-area id, name and count; the mask keeps the other fields at their defaults
                        materialItems.add(0, new SearchItemInfo(null, null, null, null, null, null, null, null, null, 0, 0, null, 0L,
                                0L, null, null, null, null, null, null, recMaterial.subAreaId, recMaterial.name, recMaterial.count, null, 9437183));
                    }
                    int lastItem = items.size() - 1;
                    if (lastItem >= 0) {
                        int itemIndex = 0;
                        while (true) {
                            int nextItem = itemIndex + 1;
                            SearchItemInfo searchItemInfo = items.get(itemIndex);
                            // These fields are overwritten on every call, so calling toItemList
                            // again writes the same values a second time.
                            searchItemInfo.subareaId = recMaterial.subAreaId;
                            searchItemInfo.name = recMaterial.name;
                            materialItems.add(searchItemInfo);
                            if (nextItem > lastItem) {
                                break;
                            }
                            itemIndex = nextItem;
                        }
                    }
                }
                arrayList.addAll(materialItems);
                if (nextMaterial > lastMaterial) {
                    break;
                }
                materialIndex = nextMaterial;
            }
        }
        return arrayList;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("RecMaterial(");
        builder.append("hasMore=");
        builder.append(this.hasMore);
        builder.append(", ");
        builder.append("index=");
        builder.append(this.index);
        builder.append(", ");
        builder.append("total=");
        builder.append(this.total);
        builder.append(", ");
        builder.append("list=");
        builder.append(this.list);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RecMaterialPage) {
                RecMaterialPage recMaterialPage = (RecMaterialPage) obj;
                // All four fields must match. The lists are compared element by element through
                // RecMaterial.equals.
                if ((recMaterialPage.hasMore == this.hasMore) && recMaterialPage.index == this.index && recMaterialPage.total == this.total && Intrinsics.areEqual(recMaterialPage.list, this.list)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Example: hasMore true, index 2, total 5 and an empty list give ((1*31+2)*31+5)*31 = 31868.
     * Adding the empty ArrayList's hash of 1 gives 31869.
     */
    @Override
    public int hashCode() {
        // A null list hashes as 0, as equals accepts null lists.
        return (this.list == null ? 0 : this.list.hashCode()) + (((((this.hasMore ? 1 : 0) * 31) + Long.hashCode(this.index)) * 31 + this.total) * 31);
    }
}
