/*
 * An event naming one sub-area by title, id and item total, with a preview item and a transient
 * eventTarget. Only the first four fields are named for Gson. The masked constructor lets callers
 * supply only some arguments and default the rest. equals, hashCode and toString cover all five
 * fields, including eventTarget.
 */
package app.search.material;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class ShowSubRecMaterialsEvent {

    @SerializedName("preview_item")
    public final SearchItemInfo previewItem;

    @SerializedName("subarea_id")
    public final String subareaId;

    @SerializedName("total")
    public final int total;
    /**
     * Because the field is transient, Gson neither writes nor reads it, so it stays at the value
     * the constructor gave.
     */
    public transient Object eventTarget;

    @SerializedName("subarea_title")
    public final String subareaTitle;

    public ShowSubRecMaterialsEvent(String subareaTitle, String subareaId, int total, SearchItemInfo searchItemInfo, Object eventTarget) {
        this.subareaTitle = subareaTitle;
        this.subareaId = subareaId;
        this.total = total;
        this.previewItem = searchItemInfo;
        this.eventTarget = eventTarget;
    }

    // each set bit of the mask replaces the matching argument with its default
    public ShowSubRecMaterialsEvent(String subareaTitle, String subareaId, int total, SearchItemInfo searchItemInfo, Object eventTarget, int mask) {
        // Example: mask 12 sets bits 4 and 8. That keeps the title, id and eventTarget, but makes
        // total 0 and previewItem null.
        subareaTitle = (mask & 1) != 0 ? "" : subareaTitle;
        subareaId = (mask & 2) != 0 ? "" : subareaId;
        total = (mask & 4) != 0 ? 0 : total;
        searchItemInfo = (mask & 8) != 0 ? null : searchItemInfo;
        eventTarget = (mask & 16) != 0 ? null : eventTarget;
        this.subareaTitle = subareaTitle;
        this.subareaId = subareaId;
        this.total = total;
        this.previewItem = searchItemInfo;
        this.eventTarget = eventTarget;
    }

    public ShowSubRecMaterialsEvent() {
        // 31 sets all five bits, so the title and id become "" and the other fields become 0 or
        // null. The null arguments passed here are never used.
        this(null, null, 0, null, null, 31);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // All five fields must match, so two events that differ only in eventTarget are not
            // equal.
            if ((obj instanceof ShowSubRecMaterialsEvent) && Intrinsics.areEqual(this.subareaTitle, ((ShowSubRecMaterialsEvent) obj).subareaTitle) && Intrinsics.areEqual(this.subareaId, ((ShowSubRecMaterialsEvent) obj).subareaId) && this.total == ((ShowSubRecMaterialsEvent) obj).total && Intrinsics.areEqual(this.previewItem, ((ShowSubRecMaterialsEvent) obj).previewItem) && Intrinsics.areEqual(this.eventTarget, ((ShowSubRecMaterialsEvent) obj).eventTarget)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // subareaTitle must be non-null, because its hashCode is called directly. The no-argument
        // constructor guarantees "", but the five-argument constructor accepts null.
        int titleHash = this.subareaTitle.hashCode() * 31;
        // The title hash times 31 seeds the sub-area id hash, and the total is added before the
        // next multiplication by 31. The preview's hash is then added, with 0 for null, followed
        // by the target's hash, also 0 for null.
        int totalHash = (Helpers.hashString(this.subareaId, titleHash, 31) + this.total) * 31;
        SearchItemInfo searchItemInfo = this.previewItem;
        int previewHash = (totalHash + (searchItemInfo == null ? 0 : searchItemInfo.hashCode())) * 31;
        Object target = this.eventTarget;
        return previewHash + (target != null ? target.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("ShowSubRecMaterialsEvent(subareaTitle=");
        builder.append(this.subareaTitle);
        builder.append(", ");
        builder.append("subareaId=");
        builder.append(this.subareaId);
        builder.append(", ");
        builder.append("total=");
        builder.append(this.total);
        builder.append(", ");
        builder.append("previewItem=");
        builder.append(this.previewItem);
        builder.append(", ");
        builder.append("eventTarget=");
        return Helpers.appendObjectChar(builder, this.eventTarget, ')');
    }
}
