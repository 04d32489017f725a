/*
 * Carries a clip id with start and end times under the JSON names clip_id, star_start_time and
 * star_end_time, and compares by all three values.
 */
package app.model.params;

import com.google.gson.annotations.SerializedName;

public final class ClipInfoParam {

    /**
     * Objects made by the no-argument constructor start with -1 here and with 0 for both times.
     */
    @SerializedName("clip_id")
    public long clipId = -1L;

    @SerializedName("star_start_time")
    public int startTime = 0;

    @SerializedName("star_end_time")
    public int endTime = 0;

    public ClipInfoParam() { }

    public ClipInfoParam(long clipId, int startTime, int endTime) {
        this.clipId = clipId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClipInfoParam)) {
            return false;
        }
        ClipInfoParam other = (ClipInfoParam) o;
        if (clipId != other.clipId) {
            return false;
        }
        if (startTime != other.startTime) {
            return false;
        }
        return endTime == other.endTime;
    }

    @Override
    public int hashCode() {
        // A 31-based mix of the same three fields that equals checks, so equal params hash alike.
        return (Long.hashCode(clipId) * 31 + startTime) * 31 + endTime;
    }

    @Override
    public String toString() {
        return "ClipInfoParam(clipId=" + clipId + ", startTime=" + startTime + ", endTime=" + endTime + ')';
    }
}
