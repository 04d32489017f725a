/*
 * Describes one clip's span: its mode, the in and out offsets inside the source file, the file's
 * length and the clip's position on the timeline. fromClip builds a Video range from an
 * OriginalVideoClip. The constructor sets the duration level to NORMAL and prepares two lazy
 * values: an image-bounds check and an MD5 of the path. Each lazy value is computed on first
 * access and then cached. equals and hashCode use the eight constructor fields, several of them
 * mutable, so changing a range while it sits in a hash-based collection breaks lookups of that
 * range.
 */
package app.edit.frame;

import static app.helpers.Helpers.hashLong;
import static app.helpers.Helpers.hashString;
import static app.helpers.Helpers.newBuilderOf;

import android.graphics.BitmapFactory;

import app.helper.AppHelperKt;
import com.iqiyi.muses.model.OriginalVideoClip;
import fingerprint.core.FingerPrintUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClipRange {
    /**
     * The file duration is the timeline span when usesTimelineDuration says so, and the clip's
     * fileLength otherwise; e.g. timelineStart 1000 and timelineEnd 4000 give 3000. innerStart and
     * innerEnd are taken over unchanged as the offsets.
     */
    public static final ClipRange fromClip(OriginalVideoClip originalVideoClip) {
        long duration;
        Intrinsics.checkNotNullParameter(originalVideoClip, "clip");
        long innerStart = originalVideoClip.innerStart;
        long innerEnd = originalVideoClip.innerEnd;
        if (AppHelperKt.usesTimelineDuration(originalVideoClip)) {
            duration = (long) (originalVideoClip.timelineEnd - originalVideoClip.timelineStart);
        } else {
            duration = originalVideoClip.fileLength;
        }
        int timelineStart = originalVideoClip.timelineStart;
        int timelineEnd = originalVideoClip.timelineEnd + 0;
        String file = originalVideoClip.file;
        // Throws if the clip has no file, because filePath must not be null.
        Intrinsics.checkNotNullExpressionValue(file, "clip.file");
        return new ClipRange(Mode.Video.VIDEO, innerStart, innerEnd, duration, timelineStart, timelineEnd, file, originalVideoClip);
    }

    public ClipRange(Mode mode, long startOffset, long endOffset, long fileDuration, int timelineStart, int timelineEnd, String filePath, OriginalVideoClip originalVideoClip) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(originalVideoClip, "originalVideoClip");
        this.mode = mode;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.fileDuration = fileDuration;
        this.timelineStart = timelineStart;
        this.timelineEnd = timelineEnd;
        this.filePath = filePath;
        this.originalVideoClip = originalVideoClip;
        DurationLevel.Companion companion = DurationLevel.companion;
        // Every new range starts at NORMAL whatever its length; only setDurationLevel changes it
        // later.
        this.durationLevel = DurationLevel.NORMAL;
        // Reports whether filePath decodes as an image. Still ranges return false without touching
        // the file. Other modes decode only the bounds, because inJustDecodeBounds allocates no
        // pixels.
        final class HasDimensionsCheck extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                boolean result;
                if (Intrinsics.areEqual(ClipRange.this.mode, Mode.Still.STILL)) {
                    result = false;
                } else {
                    String filePath = ClipRange.this.filePath;
                    Intrinsics.checkNotNullParameter(filePath, "filePath");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    result = false;
                    // BitmapFactory leaves outWidth and outHeight at -1 when it cannot decode the
                    // file, so -1 in either one means there is no image.
                    if (options.outHeight != -1 && options.outWidth != -1) {
                        result = true;
                    }
                }
                return result;
            }

            public HasDimensionsCheck() {
                super(0);
            }
        }

        // LazyKt.lazy synchronises by default, so the check runs at most once per range, even when
        // several threads ask for it.
        this.hasDimensions = LazyKt.lazy(new HasDimensionsCheck());
        // The name is the MD5 of the full path, so two ranges on the same path get the same name.
        final class FileNameSupplier extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                String str = ClipRange.this.filePath;
                return FingerPrintUtils.md5(str);
            }

            public FileNameSupplier() {
                super(0);
            }
        }

        this.fileName = LazyKt.lazy(new FileNameSupplier());
    }

    /**
     * mode, the offsets and the timeline positions are mutable, and all of them take part in
     * equals and hashCode.
     */
    public Mode mode;
    /**
     * startOffset and endOffset are the in and out points within the source file; getDuration is
     * the difference between them.
     */
    public long startOffset;
    public long endOffset;
    public final long fileDuration;
    public int timelineStart;
    public int timelineEnd;
    public final String filePath;
    public final OriginalVideoClip originalVideoClip;
    /**
     * Left out of equals, hashCode and toString.
     */
    public DurationLevel durationLevel;
    /**
     * Holds a Boolean and is read through hasDimensions().
     */
    public final Lazy hasDimensions;
    public final Lazy fileName;

    public final String getFileName() {
        // The first call computes the MD5; later calls return the cached string.
        return (String) this.fileName.getValue();
    }

    public final boolean hasDimensions() {
        // The first call may read the file header from disk; later calls return the cached result.
        return ((Boolean) this.hasDimensions.getValue()).booleanValue();
    }

    public final void setDurationLevel(DurationLevel durationLevel) {
        Intrinsics.checkNotNullParameter(durationLevel, "<set-?>");
        this.durationLevel = durationLevel;
    }

    /**
     * Length of the selected part; e.g. startOffset 2000 and endOffset 5000 give 3000. The result
     * is negative if endOffset is below startOffset.
     */
    public final long getDuration() {
        return this.endOffset - this.startOffset;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClipRange)) {
            return false;
        }

        ClipRange clipRange = (ClipRange) other;
        // Modes are compared through equals, which for Mode types falls back to identity, so both
        // ranges must hold the same shared instance to be equal.
        return Intrinsics.areEqual(this.mode, clipRange.mode)
                && this.startOffset == clipRange.startOffset
                && this.endOffset == clipRange.endOffset
                && this.fileDuration == clipRange.fileDuration
                && this.timelineStart == clipRange.timelineStart
                && this.timelineEnd == clipRange.timelineEnd
                && Intrinsics.areEqual(this.filePath, clipRange.filePath)
                && Intrinsics.areEqual(this.originalVideoClip, clipRange.originalVideoClip);
    }

    @Override
    public int hashCode() {
        // Folds the fields that equals compares, in the same order, so equal ranges hash alike;
        // durationLevel and the lazy values stay out.
        int hashCode = mode.hashCode() * 31;
        int hash1 = hashLong(startOffset, hashCode, 31);
        int hash2 = hashLong(endOffset, hash1, 31);
        int hashLongResult = ((hashLong(fileDuration, hash2, 31) + timelineStart) * 31 + timelineEnd) * 31;
        int hashResult = hashString(filePath, hashLongResult, 31);
        return hashResult + originalVideoClip.hashCode();
    }

    @Override
    public String toString() {
        // Lists only the eight constructor fields; durationLevel and the lazy values are not
        // shown.
        return newBuilderOf("ClipRange2(mode=")
                .append(mode).append(", startOffset=")
                .append(startOffset).append(", endOffset=")
                .append(endOffset).append(", fileDuration=")
                .append(fileDuration).append(", timelineStart=")
                .append(timelineStart).append(", timelineEnd=")
                .append(timelineEnd).append(", filePath=")
                .append(filePath).append(", originalVideoClip=")
                .append(originalVideoClip).append(')')
                .toString();
    }

    /**
     * Mode types do not override equals, so two separately created Video objects are unequal. Use
     * the shared VIDEO, STILL, AUDIO and BLACK instances.
     */
    public abstract static class Mode {
        /**
         * Subclasses pass null, and the marker argument is ignored.
         */
        public Mode(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Each subclass keeps one shared instance, and that instance is the one to compare by
         * identity.
         */
        public static final class Video extends Mode {
            public static final Video VIDEO = new Video();

            public Video() {
                super(null);
            }
        }

        public static final class Still extends Mode {
            public static final Still STILL = new Still();

            public Still() {
                super(null);
            }
        }

        public static final class Audio extends Mode {
            public static final Audio AUDIO = new Audio();

            public Audio() {
                super(null);
            }
        }

        /**
         * A black (empty) stretch between or around the clips, with no file behind it.
         */
        public static final class Black extends Mode {
            public static final Black BLACK = new Black();

            public Black() {
                super(null);
            }
        }
    }
}
