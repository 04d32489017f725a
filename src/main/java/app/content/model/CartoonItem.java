/*
 * Immutable JSON model for one cartoon entry, read by Gson through the serialized name on each
 * field. The no-argument constructor sets empty strings and zeros. Gson builds the object through
 * that constructor, so these defaults stay for any key missing from the payload. equals and
 * hashCode cover all five fields, and toString prints them under the label CartoonVO rather than
 * the class name.
 */
package app.content.model;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CartoonItem {
    @SerializedName("cover_url")
    public final String coverUrl;
    @SerializedName("id")
    public final long id;
    @SerializedName("name")
    public final String name;
    @SerializedName("position")
    public final long position;
    @SerializedName("state")
    public final int state;

    public CartoonItem() {
        this.coverUrl = "";
        this.id = 0L;
        this.name = "";
        this.position = 0L;
        this.state = 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CartoonItem)) {
            return false;
        }
        CartoonItem cartoonItem = (CartoonItem) obj;
        if (!Intrinsics.areEqual(this.coverUrl, cartoonItem.coverUrl)) {
            return false;
        }
        if (this.id != cartoonItem.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, cartoonItem.name)) {
            return false;
        }
        if (this.position != cartoonItem.position) {
            return false;
        }
        return this.state == cartoonItem.state;
    }

    public int hashCode() {
        // Seeds Helpers.combineHash with coverUrl's hash times 31, folds id, name and position in
        // declaration order, and adds state last, so it tracks the same fields that equals
        // compares.
        return Helpers.combineHash(this.position, Helpers.combineHash(this.name, Helpers.combineHash(this.id, this.coverUrl.hashCode() * 31, 31), 31), 31) + this.state;
    }

    public String toString() {
        StringBuilder sb = Helpers.startBuilder("CartoonVO(cover=");
        sb.append(this.coverUrl);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", position=");
        sb.append(this.position);
        sb.append(", state=");
        return Helpers.finishBuilder(sb, this.state, ')');
    }
}
