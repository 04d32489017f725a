/*
 * Moves a sticker or text subtitle to a new time range, and moves it back on undo. execute and
 * undo run the same steps with opposite data: they write the range onto the sticker, update the
 * manager, and copy the range into the editor's stored info found through TabListenerFactory. For
 * text subtitles with a non-empty fontFamily they also rebuild the linked audio clip, and they
 * finish by replacing the track layout with the stored element list at index. sticker, both
 * timelines and index are set by the caller. A missing sticker or timeline throws the Kotlin
 * uninitialized-property exception with the field's name.
 */
package app.sticker.command;

import android.text.TextUtils;

import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.InternalModel;

import java.util.ArrayList;
import java.util.List;

import app.editor.MediaInfoUtils;
import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.edit.effect.EffectElement;
import app.edit.effect.MusicItem;
import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleTrackManager;
import app.edit.effect.TextSubtitle;
import app.ui.tab.TabListenerFactory;

import kotlin.jvm.internal.Intrinsics;

public final class StickerDragAction extends Command {
    public final BaseMuseEditor editor;
    public final SubtitleTrackManager stickerManager;

    public StickerDragAction(BaseMuseEditor editor, SubtitleTrackManager stickerManager, ActionType type, int defaultsMask) {
        // bit 4 of defaultsMask means no type was given, so STICKER_DRAG is used
        super((defaultsMask & 4) != 0 ? ActionType.STICKER_DRAG : type);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(stickerManager, "stickerManager");
        // The null check on type is skipped when the mask supplies the default, so type may then
        // be null.
        if ((defaultsMask & 4) == 0) {
            Intrinsics.checkNotNullParameter(type, "type");
        }
        this.editor = editor;
        this.stickerManager = stickerManager;
        // Both lists start empty, and replaceTracks receives them whether or not the caller filled
        // them.
        this.oldElements = new ArrayList<>();
        this.newElements = new ArrayList<>();
    }

    public StickerItem sticker;
    public EditorStruct.TimelineRange oldTimeline;
    public EditorStruct.TimelineRange newTimeline;
    public int index;
    public List<EffectElement> oldElements;
    public List<EffectElement> newElements;

    @Override
    public void execute() {
        EffectElement sticker = getSticker();
        EditorStruct.TimelineRange newTimeline = this.newTimeline;
        if (newTimeline == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newTimeline");
            // The helper above throws, so this throw is not reached. It only ends the branch.
            throw null;
        }
        sticker.timelineStart = newTimeline.start;
        sticker.timelineEnd = newTimeline.end;
        stickerManager.update(getSticker());
        // The editor keeps its own record of the sticker's range. Without this save, that record
        // would keep the old start and end.
        InternalModel.InternalInfo findInfo = TabListenerFactory.findInfo(editor, getSticker());
        if (findInfo != null) {
            findInfo.timelineStart = getSticker().timelineStart;
            findInfo.timelineEnd = getSticker().timelineEnd;
            TabListenerFactory.saveInfo(editor, findInfo);
        }
        // Only text subtitles with a non-empty fontFamily have a linked clip. That clip is removed
        // and re-added so it starts where the subtitle now starts. For example, a move to 4000
        // with audio of length 1500 puts the clip on 4000 to 5500.
        if (getSticker() instanceof TextSubtitle) {
            TextSubtitle textSub = (TextSubtitle) getSticker();
            if (!TextUtils.isEmpty(textSub.fontFamily)) {
                EditorStruct.MusicInfo musicInfoOf = editor.getMusicInfoOf((int) textSub.mappingId);
                if (musicInfoOf != null) {
                    editor.flushPending();
                    editor.removeMusic(musicInfoOf);
                }
                int duration = MediaInfoUtils.getMediaInfo(textSub.styleName).duration;
                MusicItem musicItem = new MusicItem(textSub.styleName);
                musicItem.setName("");
                // The existing mappingId is reused, so the subtitle still points at the rebuilt
                // clip.
                musicItem.trimStart = textSub.mappingId;
                musicItem.id = (int) musicItem.trimStart;
                musicItem.speed = duration;
                musicItem.timelineStart = textSub.timelineStart;
                musicItem.timelineEnd = musicItem.timelineStart + duration;
                musicItem.innerStart = 0;
                musicItem.innerEnd = duration;
                editor.flushPending();
                editor.applyMusic(musicItem.toMusicInfo());
            }
        }
        // The layout is replaced last, after the sticker, the editor info and any clip already
        // reflect the new range.
        stickerManager.replaceTracks(newElements, index);
    }

    @Override
    public String describe() {
        return TabListenerFactory.describeType(type);
    }

    /**
     * Every access in this command goes through this accessor, so a missing sticker fails with the
     * property name instead of a bare null dereference.
     */
    public final StickerItem getSticker() {
        StickerItem sticker = this.sticker;
        if (sticker != null) {
            return sticker;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sticker");
        throw null;
    }

    @Override
    public void undo() {
        EffectElement sticker = getSticker();
        EditorStruct.TimelineRange timelineRange = this.oldTimeline;
        if (timelineRange == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oldTimeline");
            throw null;
        }
        // This mirrors execute, using oldTimeline in place of newTimeline.
        sticker.timelineStart = timelineRange.start;
        sticker.timelineEnd = timelineRange.end;
        stickerManager.update(getSticker());
        InternalModel.InternalInfo findInfo = TabListenerFactory.findInfo(editor, getSticker());
        if (findInfo != null) {
            findInfo.timelineStart = getSticker().timelineStart;
            findInfo.timelineEnd = getSticker().timelineEnd;
            TabListenerFactory.saveInfo(editor, findInfo);
        }
        if (getSticker() instanceof TextSubtitle) {
            TextSubtitle textSub = (TextSubtitle) getSticker();
            if (!TextUtils.isEmpty(textSub.fontFamily)) {
                EditorStruct.MusicInfo musicInfoOf = editor.getMusicInfoOf((int) textSub.mappingId);
                if (musicInfoOf != null) {
                    editor.flushPending();
                    editor.removeMusic(musicInfoOf);
                }
                int duration = MediaInfoUtils.getMediaInfo(textSub.styleName).duration;
                MusicItem musicItem = new MusicItem(textSub.styleName);
                musicItem.setName("");
                musicItem.trimStart = textSub.mappingId;
                musicItem.id = (int) musicItem.trimStart;
                musicItem.speed = duration;
                musicItem.timelineStart = textSub.timelineStart;
                musicItem.timelineEnd = textSub.timelineStart + duration;
                musicItem.innerStart = 0;
                musicItem.innerEnd = duration;
                editor.flushPending();
                editor.applyMusic(musicItem.toMusicInfo());
            }
        }
        // Restores the layout from oldElements, which stays empty unless the caller filled it.
        stickerManager.replaceTracks(oldElements, index);
    }
}
