package app.ui.tab;

import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.InternalModel;

import app.edit.action.ActionType;
import app.edit.effect.StickerItem;
import app.edit.effect.TextSubtitle;

/**
 * History labels of the edit actions, and the editor record behind a sticker: a text sticker is
 * a subtitle in the editor, any other sticker an overlay, both looked up by the sticker's id.
 */
public final class TabListenerFactory {
    private TabListenerFactory() {
    }

    /** The label of an action of this type, as shown in the undo history. */
    public static String nameOf(ActionType type) {
        return type.desc;
    }

    public static String describeType(ActionType type) {
        return nameOf(type);
    }

    /** The editor's record of the sticker, or null when the editor holds none under its id. */
    public static InternalModel.InternalInfo findInfo(IMuseEditor editor, StickerItem sticker) {
        if (sticker instanceof TextSubtitle) {
            return editor.getSubtitleInfoOf(sticker.id);
        }
        return editor.getOverlayInfoOf(sticker.id);
    }

    /** Writes a changed record back to the editor. */
    public static void saveInfo(IMuseEditor editor, InternalModel.InternalInfo info) {
        if (info instanceof EditorStruct.SubtitleInfo) {
            editor.modifySubtitle((EditorStruct.SubtitleInfo) info, true, true);
        } else if (info instanceof EditorStruct.OverlayInfo) {
            editor.modifyOverlay((EditorStruct.OverlayInfo) info);
        }
    }

    public static void refreshInfo(IMuseEditor editor, InternalModel.InternalInfo info) {
        saveInfo(editor, info);
    }

    /** Takes the record out of the editor. */
    public static void removeInfo(IMuseEditor editor, InternalModel.InternalInfo info) {
        if (info instanceof EditorStruct.SubtitleInfo) {
            editor.removeSubtitle((EditorStruct.SubtitleInfo) info);
        } else if (info instanceof EditorStruct.OverlayInfo) {
            editor.removeOverlay((EditorStruct.OverlayInfo) info);
        }
    }
}
