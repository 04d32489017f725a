/*
 * A curve node that Gson maps to the JSON keys pos and speed. computeSampleCounts treats position
 * times playback speed as milliseconds and reads speed as a rate with 1.0 as normal. equals
 * compares boxed doubles, so NaN equals NaN and 0.0 differs from -0.0, which matches
 * Double.hashCode.
 */
package app.edit.curvespeed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CurvePoint {
    @SerializedName("pos")
    public double position;
    @SerializedName("speed")
    public double speed;

    public CurvePoint(double position, double speed) {
        this.position = position;
        this.speed = speed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CurvePoint)) return false;

        CurvePoint curvePoint = (CurvePoint) other;

        if (!Intrinsics.areEqual(Double.valueOf(position), Double.valueOf(curvePoint.position))) return false;
        if (!Intrinsics.areEqual(Double.valueOf(speed), Double.valueOf(curvePoint.speed))) return false;

        return true;
    }

    @Override
    public int hashCode() {
         return (Double.hashCode(speed) + (Double.hashCode(position) * 31));
    }

    @Override
    public String toString() {
        return "CurvePoint(" +
                "pos=" + position +
                ", speed=" + speed +
               ')';
    }

}
