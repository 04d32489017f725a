/*
 * Holds one Gson-mapped record that pairs a VideoStats payload under "data" with a string under
 * "dt". It gives the pair value semantics: equals and hashCode both use exactly these two fields
 * and handle null in either.
 */
package app.user.model;

import kotlin.jvm.internal.Intrinsics;

public final class DataCenter {

    /**
     * data
     */
    @com.google.gson.annotations.SerializedName("data")
    public final VideoStats data = null;

    /**
     * dt
     */
    @com.google.gson.annotations.SerializedName("dt")
    public final String dateTime = null;

    public String toString() {
        return "DataCenter(data=" + this.data + ", dt=" + this.dateTime + ")";
    }

    /**
     * A null field adds 0, so an instance with both fields absent hashes to 0*31+0 = 0.
     */
    public int hashCode() {
        VideoStats videoStats = this.data;
        return ((videoStats == null ? 0 : videoStats.hashCode()) * 31) + (this.dateTime == null ? 0 : this.dateTime.hashCode());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataCenter)) {
            return false;
        }
        DataCenter dataCenter = (DataCenter) obj;
        if (!Intrinsics.areEqual(this.data, dataCenter.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dateTime, dataCenter.dateTime)) {
            return false;
        }
        return true;
    }
}
