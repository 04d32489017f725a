/*
 * Moves a sticker or text subtitle as an undoable command by overwriting one live sticker object.
 * prepare keeps the before and after stickers plus a clone of the after state. undo copies the
 * before state into the live object and execute copies the clone back. Each then rebuilds the
 * editor info from that sticker using positionX and positionY and refreshes the manager. When the
 * after sticker is null, both do nothing.
 */
package app.sticker.command;

import com.iqiyi.muses.model.InternalModel;

import app.ui.tab.TabListenerFactory;
import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleTrackManager;
import app.edit.effect.TextSubtitle;
import app.editor.bridge.BaseMuseEditor;

import kotlin.jvm.internal.Intrinsics;

public final class StickerMoveCommand extends Command {
    public final BaseMuseEditor editor;
    public final SubtitleTrackManager stickerManager;
    public StickerItem movedSticker; // 用于恢复的拷贝
    /**
     * Both stickers are kept by reference and only stickerAfter is ever written, so stickerBefore
     * has to keep its old state for undo to restore it.
     */
    public StickerItem stickerBefore;
    public StickerItem stickerAfter;
    public int positionX;
    public int positionY;

    public StickerMoveCommand(BaseMuseEditor editor, SubtitleTrackManager stickerManager, boolean isText) {
        super(isText ? ActionType.TEXT_MOVE : ActionType.STICKER_MOVE);

        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(stickerManager, "stickerManager");

        this.editor = editor;
        this.stickerManager = stickerManager;
    }

    public final void prepare(StickerItem stickerBefore,
                              StickerItem stickerAfter,
                              int positionX, int positionY) {
        this.stickerBefore = stickerBefore;
        this.stickerAfter = stickerAfter;
        // The clone captures the moved state now, so execute can restore it after undo has
        // overwritten stickerAfter; it is null when there is no after sticker.
        this.movedSticker = stickerAfter == null ? null : stickerAfter.clone();

        this.positionX = positionX;
        this.positionY = positionY;
    }

    @Override
    public void undo() {
        if (stickerBefore != null) {
            if (stickerAfter != null) {
                stickerAfter.copyFrom(stickerBefore);
            }
            if (stickerAfter != null) {
                // path is assigned explicitly in addition to copyFrom, so the restored sticker
                // takes the before sticker's path.
                stickerAfter.path = stickerBefore.path;
            }
        }

        if (this.stickerAfter != null) {
            // Editor info is rebuilt only when the editor already has info for this sticker: text
            // becomes subtitle info and anything else becomes overlay info, both built from
            // positionX and positionY.
            InternalModel.InternalInfo subOrStickerInfo = TabListenerFactory.findInfo(editor, this.stickerAfter);
            if (subOrStickerInfo != null) {
                InternalModel.InternalInfo newSubOrStickerInfo;
                if (this.stickerAfter instanceof TextSubtitle) {
                    newSubOrStickerInfo = ((TextSubtitle) this.stickerAfter).toSubtitleInfo(positionX, positionY);
                } else {
                    InternalModel.InternalInfo sticker = this.stickerAfter.toOverlayInfo(positionX, positionY);
                    newSubOrStickerInfo = sticker;
                }
                TabListenerFactory.saveInfo(editor, newSubOrStickerInfo);
            }

            // The manager is updated even when no editor info was found.
            stickerManager.update(this.stickerAfter);
        }
    }

    @Override
    public void execute() {
        // Mirror of undo, restoring from the clone taken in prepare instead of from stickerBefore.
        if (movedSticker != null) {
            if (stickerAfter != null) {
                stickerAfter.copyFrom(movedSticker);
            }
            if (stickerAfter != null) {
                stickerAfter.path = movedSticker.path;
            }
        }

        if (this.stickerAfter != null) {
            InternalModel.InternalInfo subOrStickerInfo = TabListenerFactory.findInfo(editor, this.stickerAfter);
            if (subOrStickerInfo != null) {
                InternalModel.InternalInfo newSubOrStickerInfo;
                if (this.stickerAfter instanceof TextSubtitle) {
                    newSubOrStickerInfo = ((TextSubtitle) this.stickerAfter).toSubtitleInfo(positionX, positionY);
                } else {
                    InternalModel.InternalInfo sticker = this.stickerAfter.toOverlayInfo(positionX, positionY);
                    newSubOrStickerInfo = sticker;
                }
                TabListenerFactory.saveInfo(editor, newSubOrStickerInfo);
            }
            stickerManager.update(this.stickerAfter);
        }
    }
}
