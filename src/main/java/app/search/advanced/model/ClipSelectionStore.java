/*
 * Tracks selected video clips keyed by clipId, kept in insertion order, and tells registered
 * listeners about each change. addClip and removeClip update the map first, then call every
 * listener in registration order with Added or Removed and the clip passed in. A call that changes
 * nothing returns false and notifies no one. indexOfClip reports a clip's position in that
 * insertion order.
 */
package app.search.advanced.model;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ClipSelectionStore {
    public final LinkedHashMap<Long, VideoClipVO> clipsById = new LinkedHashMap<>();
    public final LinkedList<ClipChangeListener> listeners = new LinkedList<>();

    /**
     * Registering the same listener twice has no effect, so each listener hears each change once.
     */
    public final void addListener(ClipChangeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Looks up by clipId only and returns -1 when absent; e.g. after adding ids 7, 3, 9, id 3
     * gives 1, and after removing 3, id 9 gives 1.
     */
    public int indexOfClip(VideoClipVO videoClipVO) {
        Intrinsics.checkNotNullParameter(videoClipVO, "element");
        Set<Long> keySet = clipsById.keySet();
        Intrinsics.checkNotNullExpressionValue(keySet, "actualSet.keys");
        return CollectionsKt.indexOf(keySet, Long.valueOf(videoClipVO.clipId));
    }

    public boolean removeClip(VideoClipVO videoClipVO) {
        Intrinsics.checkNotNullParameter(videoClipVO, "element");
        // Presence is decided by clipId, so another object with the same id removes the stored
        // clip, and listeners receive the argument rather than the stored object.
        if ((VideoClipVO) clipsById.get(Long.valueOf(videoClipVO.clipId)) == null) {
            return false;
        }
        clipsById.remove(Long.valueOf(videoClipVO.clipId));
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((ClipChangeListener) it.next()).onClipChanged(ClipChange.Removed.INSTANCE, videoClipVO);
        }
        return true;
    }

    public boolean addClip(VideoClipVO videoClipVO) {
        Intrinsics.checkNotNullParameter(videoClipVO, "element");
        if ((VideoClipVO) clipsById.get(Long.valueOf(videoClipVO.clipId)) != null) {
            return false;
        }
        clipsById.put(videoClipVO.clipId, videoClipVO);
        // Listeners must not add or remove listeners inside the callback, since the LinkedList
        // iterator would then throw ConcurrentModificationException.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((ClipChangeListener) it.next()).onClipChanged(ClipChange.Added.INSTANCE, videoClipVO);
        }
        return true;
    }

    /**
     * Kinds of change, each a single shared instance, so they can be compared by identity.
     */
    public abstract static class ClipChange {
        public ClipChange(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public static final class Added extends ClipChange {
            public static final Added INSTANCE = new Added();

            public Added() {
                super(null);
            }
        }

        public static final class Removed extends ClipChange {
            public static final Removed INSTANCE = new Removed();

            public Removed() {
                super(null);
            }
        }
    }

    public interface ClipChangeListener {
        void onClipChanged(ClipChange clipChange, VideoClipVO videoClipVO);
    }
}
