/*
 * Swaps one whole set of subtitle clips for another as an undoable command. execute takes down
 * every clip of oldSubtitle and installs newSubtitle, and undo does the same with the roles
 * swapped. To take down a set, each clip's subtitle info is looked up in the editor by clip id and
 * removed, and then the track manager is cleared before the incoming set is added. Both
 * SubtitleItem fields are set after construction, and a null field turns its half of the swap into
 * a no-op.
 */
package app.edit.command.text;

import com.iqiyi.muses.model.EditorStruct;

import java.util.Iterator;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.edit.effect.EffectElement;
import app.edit.effect.EffectGroup;
import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleItem;
import app.edit.effect.SubtitleTrackManager;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleAction extends Command {
    public final BaseMuseEditor editor;
    public final SubtitleTrackManager subtitleManager;

    public SubtitleAction(BaseMuseEditor editor, SubtitleTrackManager subtitleManager) {
        super(ActionType.SUBTITLE_ADD);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(subtitleManager, "subtitleManager");
        this.editor = editor;
        this.subtitleManager = subtitleManager;
    }

    /**
     * This set is on screen before execute, and undo puts it back.
     */
    public SubtitleItem oldSubtitle;
    public SubtitleItem newSubtitle;

    @Override
    public void execute() {
        EffectGroup effectGroup = this.oldSubtitle;
        if (effectGroup != null) {
            // A clip the editor no longer knows returns null info and is skipped rather than
            // failing the whole removal.
            Iterator iterator = effectGroup.clips.iterator();
            while (iterator.hasNext()) {
                EffectElement effectElement = (StickerItem) iterator.next();
                EditorStruct.SubtitleInfo subtitleInfoOf = editor.getSubtitleInfoOf(effectElement.id);
                if (subtitleInfoOf != null) {
                    editor.removeSubtitle(subtitleInfoOf);
                }
            }
            // The clear runs after the per-clip removals, so the manager is emptied even when some
            // clips had no editor info.
            subtitleManager.clearSubtitles();
        }
        SubtitleItem subtitleItem = this.newSubtitle;
        if (subtitleItem != null) {
            // An empty set is treated like null, so the manager stays cleared and addSubtitle is
            // not called.
            if (subtitleItem.clips.isEmpty()) {
                subtitleItem = null;
            }
            if (subtitleItem != null) {
                subtitleManager.addSubtitle(subtitleItem);
            }
        }
    }

    @Override
    public void undo() {
        EffectGroup effectGroup = this.newSubtitle;
        if (effectGroup != null) {
            Iterator iterator = effectGroup.clips.iterator();
            while (iterator.hasNext()) {
                EffectElement effectElement = (StickerItem) iterator.next();
                EditorStruct.SubtitleInfo subtitleInfoOf = editor.getSubtitleInfoOf(effectElement.id);
                if (subtitleInfoOf != null) {
                    editor.removeSubtitle(subtitleInfoOf);
                }
            }
            subtitleManager.clearSubtitles();
        }
        SubtitleItem subtitleItem = this.oldSubtitle;
        if (subtitleItem != null) {
            if (subtitleItem.clips.isEmpty()) {
                subtitleItem = null;
            }
            if (subtitleItem != null) {
                subtitleManager.addSubtitle(subtitleItem);
            }
        }
    }
}
