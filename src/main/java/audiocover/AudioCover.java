/*
 * Identifies an audio file by its path so Glide can load the file's embedded cover art, and serves
 * as that load's cache key. Equality and hash depend only on the path.
 */
package audiocover;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class AudioCover {

    public final String path;

    public AudioCover(String path) {
        super();
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioCover)) {
            return false;
        }
        AudioCover that = (AudioCover) other;
        if (!Intrinsics.areEqual(this.path, that.path)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, consistent with equals, where Intrinsics.areEqual treats two
        // null paths as equal.
        return this.path == null ? 0 : this.path.hashCode();
    }

    @Override
    public String toString() {
        return Helpers.appendStringChar(Helpers.newBuilderOf("AudioCover(path="), this.path, ')');
    }
}
