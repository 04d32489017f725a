/*
 * Holds the device's total memory, processor count and maximum CPU frequency as a value object
 * that Gson writes and reads under fixed JSON field names.
 */
package app.device.hardware;

import app.helpers.Helpers;

public final class HardwareInfo {

    /**
     * The SerializedName keys fix the JSON field names used when this object is saved to the cache
     * and read back.
     */
    @com.google.gson.annotations.SerializedName("totalMemory")
    public final long totalMemory;
    @com.google.gson.annotations.SerializedName("cpuProcessors")
    public int cpuProcessors;
    @com.google.gson.annotations.SerializedName("maxCpuFrequency")
    public long maxCpuFrequency;

    public HardwareInfo(long totalMemory, int cpuProcessors, long maxCpuFrequency) {
        this.totalMemory = totalMemory;
        this.cpuProcessors = cpuProcessors;
        this.maxCpuFrequency = maxCpuFrequency;
    }

    /**
     * Zero in any field marks the data as incomplete, so the all-zero instances used as fallbacks
     * always report true.
     */
    public final boolean isIncomplete() {
        return this.totalMemory == 0 || this.cpuProcessors == 0 || this.maxCpuFrequency == 0;
    }

    /**
     * Two instances are equal only when all three fields match, which are the same fields that
     * hashCode combines.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HardwareInfo)) {
            return false;
        }
        HardwareInfo hardwareInfo = (HardwareInfo) obj;
        if (this.totalMemory != hardwareInfo.totalMemory) {
            return false;
        }
        if (this.cpuProcessors != hardwareInfo.cpuProcessors) {
            return false;
        }
        return this.maxCpuFrequency == hardwareInfo.maxCpuFrequency;
    }

    public int hashCode() {
        return (((Long.hashCode(this.totalMemory) * 31) + this.cpuProcessors) * 31) + Long.hashCode(this.maxCpuFrequency);
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilder("HardwareInfo(totalMemory=");
        builder.append(this.totalMemory);
        builder.append(", cpuProcessors=");
        builder.append(this.cpuProcessors);
        builder.append(", maxCpuFrequency=");
        return Helpers.appendAndBuild(builder, this.maxCpuFrequency, ')');
    }
}
