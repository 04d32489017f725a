package app.edit.effect;

import android.graphics.RectF;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import common.view.ViewUtils2;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Manages subtitle effect tracks, handling the creation, manipulation,
 * and retrieval of various effect types within a subtitle effect group.
 */
public final class SubtitleTrackManager extends MultiEffectEditManager<EffectTrackItem, StickerItem> {

    /**
     * Kept in step by add and remove: an effect whose hasDefaultType() is true
     * counts as a sticker, any other effect counts as text.
     */
    public int textCount;
    public int stickerCount;
    public SubtitleItem currentSubtitle;

    /**
     * Extends the base maximum with the timelineEnd of each clip in the current subtitle. With no
     * current subtitle, or no clips, the base value is returned unchanged.
     */
    @Override
    public int maxId() {
        int maxId = super.maxId();
        SubtitleItem subtitle = this.currentSubtitle;
        if (subtitle != null) {
            List<StickerItem> clips = subtitle.clips;
            if (clips != null) {
                for (StickerItem stickerItem : clips) {
                    maxId = Math.max(stickerItem.timelineEnd, maxId);
                }
            }
        }
        return maxId;
    }


    /**
     * Removes the clips of the current subtitle from the manager and clears the current subtitle.
     */
    public final void clearSubtitles() {
        SubtitleItem subtitle = this.currentSubtitle;
        if (subtitle != null) {
            List<StickerItem> clips = subtitle.clips;
            if (clips != null) {
                for (StickerItem effects : clips) {
                    // Goes through the overridden remove, so textCount or stickerCount drops
                    // once for each clip.
                    remove(effects);
                }
            }
        }
        this.currentSubtitle = null;
    }

    /**
     * Retrieves all sticker effects from the manager.
     *
     * @return A list of sticker effects.
     */
    public final List<StickerItem> getStickerEffects() {
        List<StickerItem> stickerEffects = new ArrayList<>();
        SparseArray<StickerItem> effects = this.effects;
        // Walks the SparseArray in ascending key order and returns only effects whose
        // hasDefaultType() is true.
        for (int i = 0, size = effects.size(); i < size; i++) {
            int keyAt = effects.keyAt(i);
            StickerItem effect = effects.valueAt(i);
            if (effect.hasDefaultType()) {
                stickerEffects.add(effect);
            }
        }
        return stickerEffects;
    }

    /**
     * Retrieves all text effects from the manager.
     *
     * @return A list of text effects.
     */
    public final List<TextSubtitle> getTextEffects() {
        List<TextSubtitle> textEffects = new ArrayList<>();
        SparseArray<StickerItem> effects = this.effects;
        for (int i = 0, size = effects.size(); i < size; i++) {
            int keyAt = effects.keyAt(i);
            StickerItem effect = effects.valueAt(i);
            if (effect instanceof TextSubtitle) {
                textEffects.add((TextSubtitle) effect);
            }
        }
        return textEffects;
    }

    /**
     * Retrieves effect tracks of a specific type, excluding subtitles.
     *
     * @param type The type of effect track to retrieve.
     * @return A SparseArray of effect tracks of the given type.
     */
    public final SparseArray<EffectGroup<?>> getEffectsByType(int type) {
        SparseArray<EffectGroup<?>> tracks = this.trackById;
        SparseArray<EffectGroup<?>> ret = new SparseArray<>();
        for (int i = 0, size = tracks.size(); i < size; i++) {
            int keyAt = tracks.keyAt(i);
            EffectGroup<?> track = tracks.valueAt(i);
            // Subtitle groups are left out even when their type matches.
            boolean isNeedTrack = (track.type == type && !(track instanceof SubtitleItem));
            if (isNeedTrack) {
                ret.put(keyAt, track);
            }
        }
        return ret;
    }

    /**
     * Finds an effect at a given point and time.
     *
     * @param x X coordinate
     * @param y Y coordinate
     * @param hintTime Timeline position the effect has to cover.
     * @return The found effect or null if not found.
     */
    public final StickerItem findEffectAt(float x, float y, int hintTime) {
        final SparseArray<StickerItem> allEffects = this.effects;
        // Walks from the highest key down, so where effects overlap the one with the highest key
        // is returned.
        for (int i = allEffects.size() - 1; i >= 0; i--) {
            StickerItem effect = allEffects.valueAt(i);
            {
                StickerItem copy = effect;
                // The hit area starts at (x, y) and extends by getWidth() horizontally and by
                // getHeight() vertically. It is tested after rotating by rotation.
                RectF rect = new RectF(
                        copy.x,
                        copy.y,
                        copy.x + copy.getWidth(),
                        copy.y + copy.getHeight()
                );
                if (ViewUtils2.isPointInRotatedRect(x, y, rect, copy.rotation)) {
                    int maxOf = copy.timelineStart;
                    int minOf = copy.timelineEnd;
                    boolean insideRange = !(hintTime < minOf && maxOf <= hintTime);
                    if (!insideRange) {
                        return copy;
                    }
                }
            }
        }
        return null;
    }

    public final void addSubtitle(SubtitleItem subtitle) {
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        // Takes a fresh id from nextId and becomes the current subtitle before its clips are
        // added. Clips of a previous current subtitle are not removed here.
        subtitle.id = this.nextId++;
        this.currentSubtitle = subtitle;
        for (StickerItem effect : subtitle.clips) {
            add(effect);
        }
    }

    @Override
    public void remove(StickerItem effect) {
        Intrinsics.checkNotNullParameter(effect, "effect");
        super.remove(effect);
        // Must classify effects the same way add does, or the two counters drift apart.
        if (effect.hasDefaultType()) {
            this.stickerCount--;
        } else {
            this.textCount--;
        }
    }

    @Override
    public void add(StickerItem effect) {
        Intrinsics.checkNotNullParameter(effect, "effect");
        super.add(effect);
        if (effect.hasDefaultType()) {
            this.stickerCount++;
        } else {
            this.textCount++;
        }
    }

    @Override
    public Pair<EffectGroup<?>, Integer> findInsertPosition(int type, StickerItem effect, int trackIndex) {
        Intrinsics.checkNotNullParameter(effect, "effect");
        Pair<EffectGroup<?>, Integer> ret = super.findInsertPosition(type, effect, trackIndex);
        // When the base finds no track, a new one is built with its index set to the effect type
        // and a freshly allocated order. The second value is always 0 on this path, and the track
        // is not registered here.
        if (ret == null) {
            EffectTrackItem track = new EffectTrackItem(effect.type);

            track.index = effect.type;
            track.order = allocateOrder();

            ret = new Pair<>(track, Integer.valueOf(0));

            return ret;

        }
        return ret;
    }

    @Override
    public void addItemToTrack(EffectTrackItem effectTrackItem, StickerItem effect, int insertIndex) {
        Intrinsics.checkNotNullParameter(effectTrackItem, "effectTrackItem");
        super.addItemToTrack(effectTrackItem, effect, insertIndex);
        // keep only tracks of the same type as the given track
        ArrayList arrayList = new ArrayList();
        for (EffectElement element : this.tracks) {
            if (effectTrackItem.type != element.type) {
                arrayList.add(element);
            }
        }
        if (!arrayList.isEmpty()) {
            this.tracks.removeAll(arrayList);
        }
    }

    @Override
    public void replaceTracks(List<? extends EffectElement> elements, int orderLimit) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        super.replaceTracks(elements, orderLimit);
        EffectElement track = null;
        // Only the first SubtitleItem in elements becomes current. When there is none, the
        // previous current subtitle is kept.
        for (EffectElement element : elements) {
            if (element instanceof SubtitleItem) {
                track = element;
                break;
            }
        }
        EffectElement subtitle = track;
        if (subtitle != null) {
            this.currentSubtitle = (SubtitleItem) subtitle;
        }
    }
}
