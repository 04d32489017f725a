/*
 * Mutable model for one term entry of a star, with four JSON-mapped fields plus two flags,
 * longClicked and selected. equals and hashCode cover all six fields, so flipping either flag
 * changes equality and the hash. An instance must not be mutated while it serves as a key in a
 * hash-based set or map.
 */
package app.content.model;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class StarTermItem {
    @SerializedName("cover_url")
    public String coverUrl;
    @SerializedName("publish_date")
    public String publishDate;
    @SerializedName("collection_id")
    public long termId;
    @SerializedName("collection_title")
    public String termTitle;
    public boolean longClicked;
    public boolean selected;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StarTermItem)) {
            return false;
        }
        StarTermItem starTermItem = (StarTermItem) obj;
        if (!Intrinsics.areEqual(this.coverUrl, starTermItem.coverUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.publishDate, starTermItem.publishDate)) {
            return false;
        }
        if (this.termId != starTermItem.termId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.termTitle, starTermItem.termTitle)) {
            return false;
        }
        if (this.longClicked != starTermItem.longClicked) {
            return false;
        }
        return this.selected == starTermItem.selected;
    }

    /**
     * Folds the four JSON fields through Helpers.combineHash, then appends each flag as 1 or 0
     * with the 31 multiplier. For example, with a combined field hash h, longClicked true and
     * selected false give (h + 1) × 31 + 0.
     */
    public int hashCode() {
        // A null coverUrl hashes as 0 here.
        int hash = Helpers.combineHash(this.termTitle, Helpers.combineHash(this.termId, Helpers.combineHash(this.publishDate, (this.coverUrl == null ? 0 : this.coverUrl.hashCode()) * 31, 31), 31), 31);
        boolean longClicked = this.longClicked;
        int selectedHash = 1;
        if (longClicked) {
            longClicked = true;
        }
        int result = (hash + (longClicked ? 1 : 0)) * 31;
        boolean selected = this.selected;
        // selectedHash starts at 1 and is reset to 0 only when selected is false, so the last term
        // is 1 for true and 0 for false.
        if (!selected) {
            selectedHash = selected ? 1 : 0;
        }
        return result + selectedHash;
    }

    public String toString() {
        StringBuilder sb = Helpers.startBuilder("ListStarTerm(coverUrl=");
        sb.append(this.coverUrl);
        sb.append(", publishDate=");
        sb.append(this.publishDate);
        sb.append(", termId=");
        sb.append(this.termId);
        sb.append(", termTitle=");
        sb.append(this.termTitle);
        sb.append(", longClicked=");
        sb.append(this.longClicked);
        sb.append(", selected=");
        return Helpers.finishBuilder(sb, this.selected, ')');
    }
}
