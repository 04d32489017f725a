/*
 * Gson-serialized logo parameters: source, type, a head-check flag, a corner-mark strategy and a
 * list of corner marks. equals, hashCode and toString are value-based over all five fields.
 */
package app.publish;

import java.util.List;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LogoParam {
    @SerializedName("source")
    public final String source;
    @SerializedName("type")
    public final String type;
    @SerializedName("headCheckFlag")
    public final int headCheckFlag;
    @SerializedName("cornerMarkStrategy")
    public final int cornerMarkStrategy;
    @SerializedName("cornerMarks")
    public final List<ContentPayload> cornerMarks;

    /**
     * The last int is a default mask: bit 1 defaults source, bit 2 type, bit 4 headCheckFlag to 0
     * and bit 8 cornerMarkStrategy to 1. cornerMarks has no default and must be non-null. For
     * example, i3 = 11 (bits 1, 2 and 8) replaces source, type and strategy but keeps the passed
     * headCheckFlag.
     */
    public LogoParam(String source, String type, int headCheckFlag, int i2, List list, int i3) {
        if ((i3 & 1) != 0) {
            source = "rugc_openapi_iqiyi_zenvaro_video";
        }
        type = (i3 & 2) != 0 ? "SUIKE_CREATE" : type;
        headCheckFlag = (i3 & 4) != 0 ? 0 : headCheckFlag;
        int i4 = (i3 & 8) != 0 ? 1 : i2;
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(list, "cornerMarks");
        this.source = source;
        this.type = type;
        this.headCheckFlag = headCheckFlag;
        this.cornerMarkStrategy = i4;
        this.cornerMarks = list;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogoParam)) {
            return false;
        }
        LogoParam other = (LogoParam) obj;
        if (!Intrinsics.areEqual(this.source, other.source)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, other.type)) {
            return false;
        }
        if (this.headCheckFlag != other.headCheckFlag) {
            return false;
        }
        if (this.cornerMarkStrategy != other.cornerMarkStrategy) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cornerMarks, other.cornerMarks)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in equals order with multiplier 31, with type going through
        // Helpers.hashStep; the constructor's null checks keep source, type and cornerMarks
        // non-null here.
        int i = this.source.hashCode() * 31;
        int i2 = ((Helpers.hashStep(this.type, i, 31) + this.headCheckFlag) * 31 + this.cornerMarkStrategy) * 31;
        return this.cornerMarks.hashCode() + i2;
    }

    @Override
    public String toString() {
        return Helpers.appendAndClose(Helpers.newBuilderOf("JDLogoParam(source=").append(this.source).append(", type=").append(this.type).append(", headCheckFlag=")
                .append(this.headCheckFlag).append(", cornerMarkStrategy=").append(this.cornerMarkStrategy).append(", cornerMarks="), this.cornerMarks, ')');
    }
}
