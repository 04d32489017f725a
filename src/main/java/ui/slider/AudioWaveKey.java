/*
 * Immutable key that pairs a file path with a sample interval. It is compared by value, so
 * separate requests for the same file and interval share one cache entry and one fetch.
 */
package ui.slider;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class AudioWaveKey {
    public final String filePath;
    public final float sampleInterval;

    public AudioWaveKey(String filePath, float sampleInterval) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        this.filePath = filePath;
        this.sampleInterval = sampleInterval;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AudioWaveKey)) {
            return false;
        } else {
            AudioWaveKey that = (AudioWaveKey) other;
            if (!Intrinsics.areEqual(this.filePath, that.filePath)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) Float.valueOf(this.sampleInterval), (Object) Float.valueOf(that.sampleInterval))) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = this.filePath.hashCode();
        // Equal keys have equal float bits, so they always hash alike. Example: two requests for
        // interval 40 land in the same bucket.
        result = result * 31 + Float.floatToIntBits(this.sampleInterval);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("AudioWaveKey(filePath=");
        builder.append(this.filePath).append(", ")
                .append("sampleInterval=").append(this.sampleInterval).append(')');
        return builder.toString();
    }
}
