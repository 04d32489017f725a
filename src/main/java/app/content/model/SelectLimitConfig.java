/*
 * Gson model holding the maximum number of items that may be selected. It defaults to 3 when the
 * payload omits max_select_count, because Gson builds it through the no-argument constructor. The
 * hash is the count itself, and the printed label is BackednConfigConfigs.
 */
package app.content.model;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

public final class SelectLimitConfig {
    @SerializedName("max_select_count")
    public final int maxSelectCount;

    public SelectLimitConfig() {
        this.maxSelectCount = 3;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectLimitConfig)) {
            return false;
        }
        return this.maxSelectCount == ((SelectLimitConfig) obj).maxSelectCount;
    }

    public int hashCode() {
        return this.maxSelectCount;
    }

    public String toString() {
        StringBuilder sb = Helpers.startBuilder("BackednConfigConfigs(count=");
        sb.append(this.maxSelectCount);
        sb.append(')');
        return sb.toString();
    }
}
