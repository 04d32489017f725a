/*
 * Mutable view model for one sound effect entry: the effect resource, its local file path, and
 * flags for downloading, playing and downloaded state. equals, hashCode and toString cover all
 * five fields, so two entries are equal only when the effect, path and every flag match.
 */
package app.soundeffect.editor;

import com.iqiyi.muses.resource.soundeffect.entity.MusesSoundEffect;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

/**
 * 音效item
 */
public final class SoundEffectVO {

    public MusesSoundEffect soundEffect;

    public String filePath;

    public boolean isDownloading;

    public boolean isPlaying;

    public boolean isDownloaded;

    /**
     * Bits 2, 4, 8 and 16 of mask replace filePath, isDownloading, isPlaying and isDownloaded with
     * null, false, false and false; e.g. mask 6 keeps soundEffect, isPlaying and isDownloaded from
     * the arguments.
     */
    public SoundEffectVO(MusesSoundEffect soundEffect, String filePath, boolean isDownloading, boolean isPlaying, boolean isDownloaded, int mask) {
        Intrinsics.checkNotNullParameter(soundEffect, "soundEffect");
        String filePathTemp = (mask & 2) != 0 ? null : filePath;
        boolean downloadingTemp = (mask & 4) != 0 ? false : isDownloading;
        boolean playingTemp = (mask & 8) != 0 ? false : isPlaying;
        boolean downloadedTemp = (mask & 16) != 0 ? false : isDownloaded;

        this.soundEffect = soundEffect;
        this.filePath = filePathTemp;
        this.isDownloading = downloadingTemp;
        this.isPlaying = playingTemp;
        this.isDownloaded = downloadedTemp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SoundEffectVO)) {
            return false;
        } else {
            SoundEffectVO that = (SoundEffectVO) other;
            if (!Intrinsics.areEqual(this.soundEffect, that.soundEffect)) {
                return false;
            } else if (!Intrinsics.areEqual(this.filePath, that.filePath)) {
                return false;
            } else if (this.isDownloading != that.isDownloading) {
                return false;
            } else if (this.isPlaying != that.isPlaying) {
                return false;
            } else {
                return this.isDownloaded == that.isDownloaded;
            }
        }
    }

    /**
     * The hash includes the mutable flags, so changing isPlaying or another field on an instance
     * held in a HashSet or as a HashMap key makes it unfindable there.
     */
    @Override
    public int hashCode() {
        // The constructor requires soundEffect to be non-null, so it is hashed directly; a null
        // filePath contributes 0.
        int result = this.soundEffect.hashCode();
        result = result * 31 + (this.filePath == null ? 0 : this.filePath.hashCode());
        result = result * 31 + (this.isDownloading ? 1 : 0);
        result = result * 31 + (this.isPlaying ? 1 : 0);
        return result * 31 + (this.isDownloaded ? 1 : 0);
    }

    @Override
    public String toString() {
        return Helpers.appendBoolChar(Helpers.newBuilderOf("SoundEffectVO(soundEffect=").append(this.soundEffect).append(", filePath=")
                .append(this.filePath).append(", isDownloading=").append(this.isDownloading)
                .append(", isPlaying=").append(this.isPlaying)
                .append(", isDownloaded="), this.isDownloaded, ')');
    }

}
