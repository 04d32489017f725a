/*
 * Deletes a sticker or text subtitle from its track as an undoable command. prepare must run
 * first: it keeps a clone of the sticker, a snapshot of the manager's elements of its type, and
 * the sticker's track and position in that track. execute drops the editor info and any font music
 * tied by mappingId, then removes the stored sticker from the track. undo re-inserts it at the
 * recorded position, restores the snapshot and re-creates the font music under the same id.
 */
package app.sticker.command;

import android.text.TextUtils;

import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.InternalModel;

import java.util.List;

import app.ui.tab.TabListenerFactory;
import app.editor.MediaInfoUtils;
import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectElement;
import app.edit.effect.EffectGroup;
import app.edit.effect.EffectTrackItem;
import app.edit.effect.MusicItem;
import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleTrackManager;
import app.edit.effect.TextSubtitle;
import app.editor.bridge.BaseMuseEditor;

import kotlin.jvm.internal.Intrinsics;

public final class StickerDeleteCommand extends Command {
    public final BaseMuseEditor editor;
    public final SubtitleTrackManager stickerManager;
    public EffectTrackItem stickerTrack;
    public int trackIndex;
    public StickerItem oldSticker;
    public List<? extends EffectElement> oldElements;

    public StickerDeleteCommand(BaseMuseEditor editor,
                                SubtitleTrackManager stickerManager) {
        super(ActionType.STICKER_DELETE);

        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(stickerManager, "stickerManager");

        this.editor = editor;
        this.stickerManager = stickerManager;
    }

    public final void prepare(StickerItem oldSticker) {
        Intrinsics.checkNotNullParameter(oldSticker, "oldSticker");

        // The field holds the clone, not the object passed in; both undo and execute work on this
        // clone.
        this.oldSticker = oldSticker.clone();
        this.oldElements = stickerManager.getEffectsOfType(oldSticker.type);
        EffectGroup parent = stickerManager.findTrackOf(oldSticker);
        // If the parent is not an EffectTrackItem, stickerTrack stays null. Both undo and redo
        // then skip the manager and the font music.
        this.stickerTrack = parent instanceof EffectTrackItem ? (EffectTrackItem) parent : null;
        if (stickerTrack != null) {
            // Slot inside the track, used by undo to put the sticker back in the same place; stays
            // 0 when no track is found.
            trackIndex = stickerManager.indexOfEffectInTrack(stickerTrack, oldSticker);
        }
    }

    @Override
    public void undo() {
        if (stickerTrack != null) {
            stickerManager.addItemToTrack(stickerTrack, getOldSticker(), trackIndex); // 尽可能保留原来的位置信息
            //刷新预览贴纸
            stickerManager.replaceTracks(oldElements, getOldSticker().type);
        }

        // 判断是否预设字体，更新编辑器
        EffectElement newElement = getOldSticker();
        // The font music is rebuilt only when a track was found, matching execute, which removes
        // it only in that case.
        if (stickerTrack != null && newElement instanceof TextSubtitle) {
            TextSubtitle newTextSubtitle = (TextSubtitle) newElement;
            if (!TextUtils.isEmpty(newTextSubtitle.fontFamily)) {
                int durationOfFont = MediaInfoUtils.getMediaInfo(newTextSubtitle.styleName).duration;
                // 已经为新字幕配置好跟随字幕的预设字体
                MusicItem musicItem = new MusicItem(newTextSubtitle.styleName);
                musicItem.setName("");
                // Reuses the mappingId kept in the clone, so the recreated music gets the id that
                // execute removed and a later delete can find it again.
                musicItem.id = (int) newTextSubtitle.mappingId;
                musicItem.trimStart = newTextSubtitle.mappingId;// trimStart是音乐id
                musicItem.speed = durationOfFont;
                musicItem.timelineStart = newTextSubtitle.timelineStart;
                // Same layout as when the sticker was added: the music starts with the subtitle
                // and lasts the font's duration. For example, start 500 and duration 1200 give
                // 500–1700.
                musicItem.timelineEnd = musicItem.timelineStart + durationOfFont;
                musicItem.innerStart = 0;
                musicItem.innerEnd = durationOfFont;
                editor.flushPending();
                editor.applyMusic(musicItem.toMusicInfo());
            }
        }
    }

    public final StickerItem getOldSticker() {
        return oldSticker;
    }

    @Override
    public void execute() {
        if (stickerTrack != null) {
            final StickerItem oldSticker = this.getOldSticker();

            InternalModel.InternalInfo subOrStickerInfo = TabListenerFactory.findInfo(editor, oldSticker);
            if (subOrStickerInfo != null) {
                TabListenerFactory.removeInfo(editor, subOrStickerInfo);
            }
            if (oldSticker instanceof TextSubtitle) {
                TextSubtitle textSticker = (TextSubtitle) oldSticker;
                if (!TextUtils.isEmpty(textSticker.fontFamily)) {
                    // 音乐的id和新增的字幕的mappingId是一一对应的
                    int musicId = (int) textSticker.mappingId;
                    EditorStruct.MusicInfo musicInfo = editor.getMusicInfoOf(musicId);
                    if (musicInfo != null) {
                        editor.flushPending();
                        editor.removeMusic(musicInfo);
                    }
                }
            }
            // Track removal comes last, after the editor side has been cleaned up using the
            // sticker's mappingId.
            stickerManager.removeItemFromTrack(stickerTrack, oldSticker);
        }
    }
}
