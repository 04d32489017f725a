/*
 * Gson-mapped response holding one count of new solicit activities, with value equality on that
 * count.
 */
package solicit.model;

import com.google.gson.annotations.SerializedName;

public final class SolicitNewData {
    @SerializedName("new_solicit_activity_count")
    public final int newSolicitActivityCount;

    /**
     * Gson calls this no-argument constructor and then sets the fields present in the JSON, so the
     * 0 remains when the key is missing.
     */
    public SolicitNewData() {
        newSolicitActivityCount = 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SolicitNewData)) return false;
        SolicitNewData that = (SolicitNewData) other;
        if (this.newSolicitActivityCount != that.newSolicitActivityCount) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.newSolicitActivityCount);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SolicitNewData(");
        // Printed as count= rather than under the field name.
        sb.append("count=").append(newSolicitActivityCount);
        sb.append(')');
        return sb.toString();
    }
}
