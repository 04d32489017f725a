/*
 * Value types naming what a search points at: a video with its VideoType, an emotion, or a star.
 * Each subclass compares and hashes by its own fields only. toString renders a short labelled form
 * such as Star(starId=5).
 */
package app.search.advanced.model;

import app.helpers.Helpers;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SearchTarget {
    public SearchTarget(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public static final class VideoTarget extends SearchTarget {
        public long videoId;
        /**
         * Both fields are mutable and feed hashCode, so changing one while the target sits in a
         * hash set or serves as a map key makes it unfindable.
         */
        public VideoType videoType;

        public VideoTarget(long videoId, VideoType videoType) {
            super(null);
            Intrinsics.checkNotNullParameter(videoType, "videoType");
            this.videoId = videoId;
            this.videoType = videoType;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof VideoTarget)) {
                return false;
            }
            VideoTarget videoTarget = (VideoTarget) obj;
            if (this.videoId != videoTarget.videoId) {
                return false;
            }
            // VideoType kinds are singletons without equals, so this is an identity check on the
            // kind.
            return Intrinsics.areEqual(this.videoType, videoTarget.videoType);
        }

        @Override
        public int hashCode() {
            // e.g. videoId 5 gives 5 * 31 = 155 plus the kind's hash; Long.hashCode folds the high
            // 32 bits into the low.
            return (Long.hashCode(this.videoId) * 31) + this.videoType.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder sb = Helpers.newBuilderOf("Video(videoId=");
            sb.append(this.videoId);
            sb.append(", videoType=");
            sb.append(this.videoType);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class EmotionTarget extends SearchTarget {
        public long emotionId;

        public EmotionTarget(long emotionId) {
            super(null);
            this.emotionId = emotionId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // An EmotionTarget and a StarTarget with the same id are never equal because the
            // subclass must match, even though their hashes are the same.
            if (!(obj instanceof EmotionTarget)) {
                return false;
            }
            return this.emotionId == ((EmotionTarget) obj).emotionId;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.emotionId);
        }

        @Override
        public String toString() {
            return Helpers.appendLongAndBuild(Helpers.newBuilderOf("Emotion(emotionId="), this.emotionId, ')');
        }
    }

    public static final class StarTarget extends SearchTarget {
        /**
         * Mutable and used in hashCode, so change it only while the target is outside hashed
         * collections.
         */
        public long starId;

        public StarTarget(long starId) {
            super(null);
            this.starId = starId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StarTarget)) {
                return false;
            }
            return this.starId == ((StarTarget) obj).starId;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.starId);
        }

        @Override
        public String toString() {
            return Helpers.appendLongAndBuild(Helpers.newBuilderOf("Star(starId="), this.starId, ')');
        }
    }
}
