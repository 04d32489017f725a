/*
 * Models the states a video clip item can be in as a closed set of subclasses of one abstract
 * base, each carrying the clip's VideoClipVO in the shared final item field. The subclasses add no
 * data or behavior, so code tells states apart only by their runtime type, for example with
 * instanceof checks, and reads the clip from item.
 */
package app.clip.editor.event;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class VideoClipItemState {
    /**
     * Set once by the base constructor and never reassigned; every subclass passes through the
     * same clip it was given.
     */
    public final VideoClipVO item;

    /**
     * Stores the clip without a null check; the marker parameter is unused and each subclass
     * passes null for it.
     */
    public VideoClipItemState(VideoClipVO videoClipVO, DefaultConstructorMarker defaultConstructorMarker) {
        this.item = videoClipVO;
    }

    public static final class Added extends VideoClipItemState {
        public Added(VideoClipVO videoClipVO) {
            super(videoClipVO, null);
            // The null check runs after super, so a null clip is stored first and construction
            // then throws; the same order holds in every state subclass.
            Intrinsics.checkNotNullParameter(videoClipVO, "item");
        }
    }

    public static final class Buffering extends VideoClipItemState {
        public Buffering(VideoClipVO videoClipVO) {
            super(videoClipVO, null);
            Intrinsics.checkNotNullParameter(videoClipVO, "item");
        }
    }

    public static final class Deselected extends VideoClipItemState {
        public Deselected(VideoClipVO videoClipVO) {
            super(videoClipVO, null);
            Intrinsics.checkNotNullParameter(videoClipVO, "item");
        }
    }

    public static final class Failed extends VideoClipItemState {
        public Failed(VideoClipVO videoClipVO) {
            super(videoClipVO, null);
            Intrinsics.checkNotNullParameter(videoClipVO, "item");
        }
    }

    public static final class Pending extends VideoClipItemState {
        public Pending(VideoClipVO videoClipVO) {
            super(videoClipVO, null);
            Intrinsics.checkNotNullParameter(videoClipVO, "item");
        }
    }

    public static final class Playing extends VideoClipItemState {
        public Playing(VideoClipVO videoClipVO) {
            super(videoClipVO, null);
            Intrinsics.checkNotNullParameter(videoClipVO, "item");
        }
    }

    public static final class Paused extends VideoClipItemState {
        public Paused(VideoClipVO videoClipVO) {
            super(videoClipVO, null);
            Intrinsics.checkNotNullParameter(videoClipVO, "item");
        }
    }

    public static final class Ready extends VideoClipItemState {
        public Ready(VideoClipVO videoClipVO) {
            super(videoClipVO, null);
            Intrinsics.checkNotNullParameter(videoClipVO, "item");
        }
    }

    public static final class Removed extends VideoClipItemState {
        public Removed(VideoClipVO videoClipVO) {
            super(videoClipVO, null);
            Intrinsics.checkNotNullParameter(videoClipVO, "item");
        }
    }

    public static final class Selected extends VideoClipItemState {
        public Selected(VideoClipVO videoClipVO) {
            super(videoClipVO, null);
            Intrinsics.checkNotNullParameter(videoClipVO, "item");
        }
    }
}
