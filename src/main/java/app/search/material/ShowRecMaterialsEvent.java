/*
 * An event carrying a preview item and its recommended items, which Gson writes as preview_item
 * and rec_materials, plus an eventTarget object. eventTarget is transient, so Gson never reads or
 * writes it. Even so, equals, hashCode and toString all include it.
 */
package app.search.material;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;

import java.util.List;

import app.helpers.Helpers;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ShowRecMaterialsEvent {

    @SerializedName("preview_item")
    public final SearchItemInfo previewItem;

    @SerializedName("rec_materials")
    public final List<SearchItemInfo> recMaterials;
    /**
     * Gson skips this field. After parsing it therefore holds whatever the no-argument constructor
     * set, which is null. It is not final, so it can be assigned afterwards.
     */
    public transient Object eventTarget;

    public ShowRecMaterialsEvent() {
        // EmptyList.INSTANCE is used instead of null, so an event built this way has a non-null,
        // empty recMaterials.
        this(null, EmptyList.INSTANCE, null);
    }

    public ShowRecMaterialsEvent(SearchItemInfo searchItemInfo, List<SearchItemInfo> list, Object eventTarget) {
        this.previewItem = searchItemInfo;
        this.recMaterials = list;
        this.eventTarget = eventTarget;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // The fields are compared in order, and the target is included, so two events with
            // equal items but different targets are not equal.
            if ((obj instanceof ShowRecMaterialsEvent) && Intrinsics.areEqual(this.previewItem, ((ShowRecMaterialsEvent) obj).previewItem) && Intrinsics.areEqual(this.recMaterials, ((ShowRecMaterialsEvent) obj).recMaterials) && Intrinsics.areEqual(this.eventTarget, ((ShowRecMaterialsEvent) obj).eventTarget)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        SearchItemInfo searchItemInfo = this.previewItem;
        // The preview hash times 31, with 0 for a null preview, seeds Helpers.hashList over
        // recMaterials. The target's hash is then added, again 0 for null.
        int listHash = Helpers.hashList(this.recMaterials, (searchItemInfo != null ? searchItemInfo.hashCode() : 0) * 31, 31);
        Object target = this.eventTarget;
        return listHash + (target != null ? target.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("ShowRecMaterialsEvent(previewItem=");
        builder.append(this.previewItem);
        builder.append(", ");
        builder.append("recMaterials=");
        builder.append(this.recMaterials);
        builder.append(", ");
        builder.append("eventTarget=");
        return Helpers.appendObjectChar(builder, this.eventTarget, ')');
    }
}
