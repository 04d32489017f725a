/*
 * Swaps one sticker for another within a track as an undoable command. track, oldSticker and
 * newSticker are public fields that the caller sets before use. execute drops the old sticker's
 * editor info and replaces it with the new one in the track. undo drops the new sticker's info and
 * swaps the two back.
 */
package app.sticker.command;

import com.iqiyi.muses.model.InternalModel;

import app.ui.tab.TabListenerFactory;
import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectTrackItem;
import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleTrackManager;
import app.editor.bridge.BaseMuseEditor;

import kotlin.jvm.internal.Intrinsics;

public final class StickerReplaceCommand extends Command {
    public final BaseMuseEditor editor;
    public final SubtitleTrackManager stickerManager;
    public EffectTrackItem track;
    public StickerItem oldSticker;
    public StickerItem newSticker;

    public StickerReplaceCommand(BaseMuseEditor editor, SubtitleTrackManager stickerManager) {
        super(ActionType.STICKER_REPLACE);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(stickerManager, "stickerManager");
        this.editor = editor;
        this.stickerManager = stickerManager;
    }

    @Override
    public void execute() {
        final StickerItem oldSticker = this.getOldSticker();

        InternalModel.InternalInfo subOrStickerInfo = TabListenerFactory.findInfo(editor, oldSticker);
        if (subOrStickerInfo != null) {
            TabListenerFactory.removeInfo(editor, subOrStickerInfo);
        }
        // With no track set, only the editor info is removed and the track is left unchanged.
        if (track != null) {
            stickerManager.replaceItem(track, this.getOldSticker(), this.getNewSticker());
        }
    }

    @Override
    public void undo() {
        final StickerItem newSticker = getNewSticker();

        // Both directions only remove info; neither saves editor info for the sticker being put
        // in.
        InternalModel.InternalInfo subOrStickerInfo = TabListenerFactory.findInfo(editor, newSticker);
        if (subOrStickerInfo != null) {
            TabListenerFactory.removeInfo(editor, subOrStickerInfo);
        }
        if (track != null) {
            stickerManager.replaceItem(track, this.getNewSticker(), this.getOldSticker());
        }
    }

    public final StickerItem getNewSticker() {
        return newSticker;
    }

    public final StickerItem getOldSticker() {
        return oldSticker;
    }
}
