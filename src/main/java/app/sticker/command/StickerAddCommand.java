/*
 * Adds a sticker or text subtitle to a track as an undoable command. prepare must run first: it
 * records the target track and slot, a clone of the new sticker and a snapshot of the manager's
 * current elements of that type. execute restores the sticker from the clone and inserts it into
 * the track. For text it also pushes a subtitle to the editor and, when a font is set, a companion
 * music clip tied to it through mappingId. undo removes the editor info, the font music and the
 * subtitle, takes the item off the track, then puts the snapshot back.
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
import app.edit.effect.EffectTrackItem;
import app.edit.effect.MusicItem;
import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleTrackManager;
import app.edit.effect.TextSubtitle;
import app.editor.bridge.BaseMuseEditor;

import kotlin.jvm.internal.Intrinsics;

public final class StickerAddCommand extends Command {
    public final BaseMuseEditor editor;
    public final SubtitleTrackManager stickerManager;
    public List<? extends EffectElement> oldElements;
    public StickerItem newSticker;
    public EffectTrackItem stickerTrack;
    public int trackIndex;

    /**
     * Copy of the sticker as it was passed to prepare; execute copies it back into newSticker
     * before adding it.
     */
    public StickerItem tempSticker;
    public int canvasWidth;
    public int canvasHeight;

    // bit 4 of mask selects the default type STICKER_ADD
    public StickerAddCommand(BaseMuseEditor editor,
                             SubtitleTrackManager stickerManager,
                             ActionType type,
                             int mask) {
        // With (mask & 4) != 0 the given type is ignored: mask 4 or 5 gives STICKER_ADD, while
        // mask 1 keeps type. The null check on type runs after this choice, so type only has to be
        // non-null when that bit is clear.
        this(editor, stickerManager, (mask & 4) != 0 ? ActionType.STICKER_ADD : type);
    }

    public StickerAddCommand(BaseMuseEditor editor,
                             SubtitleTrackManager stickerManager,
                             ActionType type) {
        super(type);

        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(stickerManager, "stickerManager");
        Intrinsics.checkNotNullParameter(type, "type");

        this.editor = editor;
        this.stickerManager = stickerManager;
    }

    public final void prepare(EffectTrackItem stickerTrack,
                              StickerItem newSticker,
                              int trackIndex,
                              int canvasWidth,
                              int canvasHeight) {
        Intrinsics.checkNotNullParameter(stickerTrack, "stickerTrack");
        Intrinsics.checkNotNullParameter(newSticker, "newSticker");

        this.stickerTrack = stickerTrack;
        this.newSticker = newSticker;
        this.tempSticker = newSticker.clone();
        // Snapshot taken before the add; undo hands it to replaceTracks to rebuild the tracks of
        // this type.
        this.oldElements = stickerManager.getEffectsOfType(newSticker.type);
        this.trackIndex = trackIndex;

        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    @Override
    public void undo() {
        final StickerItem newSticker = this.getNewSticker();

        // Editor-side info is removed only if the editor still holds one for this sticker.
        InternalModel.InternalInfo subOrStickerInfo = TabListenerFactory.findInfo(editor, newSticker);
        if (subOrStickerInfo != null) {
            TabListenerFactory.removeInfo(editor, subOrStickerInfo);
        }
        if (newSticker instanceof TextSubtitle) {
            TextSubtitle textSticker = (TextSubtitle) newSticker;
            if (!TextUtils.isEmpty(textSticker.fontFamily)) {
                // 音乐的id和新增的字幕的mappingId是一一对应的
                int musicId = (int) textSticker.mappingId;
                // Finds the font music by the id execute last wrote into mappingId; if no such
                // music exists, only the subtitle is removed.
                EditorStruct.MusicInfo musicInfo = editor.getMusicInfoOf(musicId);
                if (musicInfo != null) {
                    editor.flushPending();
                    editor.removeMusic(musicInfo);
                }
            }
            EditorStruct.SubtitleInfo subtitleInfo = textSticker.toSubtitleInfo(canvasWidth, canvasHeight);
            editor.removeSubtitle(subtitleInfo);
        }

        // Track removal runs for every sticker kind, text or not, and comes before replaceTracks
        // restores the snapshot.
        stickerManager.removeItemFromTrack(getStickerTrack(), newSticker);
        //刷新预览贴纸
        stickerManager.replaceTracks(oldElements, getStickerTrack().type);
    }

    public final StickerItem getNewSticker() {
        return newSticker;
    }

    public final EffectTrackItem getStickerTrack() {
        return stickerTrack;
    }

    @Override
    public void execute() {
        // 加回newSticker的内容
        this.getNewSticker().copyFrom(tempSticker);

        final StickerItem sticker = this.getNewSticker();
        stickerManager.addItemToTrack(getStickerTrack(), sticker, trackIndex);
        if (sticker instanceof TextSubtitle) {
            TextSubtitle textSticker = (TextSubtitle) sticker;
            if (!TextUtils.isEmpty(textSticker.fontFamily)) {
                // 如果有字体，需要在文字轨道上添加对应的字体
                int durationOfFont = MediaInfoUtils.getMediaInfo(textSticker.styleName).duration;
                // 给字体的id生成一个随机值，最后字幕对应这个音乐的id
                long fontMusicId = kotlin.random.Random.Default.nextLong((long) (0x01 << 24));
                textSticker.mappingId = fontMusicId;
                MusicItem musicItem = new MusicItem(textSticker.styleName);
                musicItem.setName("");
                musicItem.id = (int) textSticker.mappingId;
                musicItem.trimStart = fontMusicId;// trimStart是音乐id
                // The font music starts with the sticker and lasts the font's own media duration,
                // not the sticker's. For example, a sticker at 2000 with a font of 1500 gives
                // timeline 2000–3500 and inner range 0–1500.
                musicItem.speed = durationOfFont;
                musicItem.timelineStart = sticker.timelineStart;
                musicItem.timelineEnd = musicItem.timelineStart + durationOfFont;
                musicItem.innerStart = 0;
                musicItem.innerEnd = durationOfFont;
                // Pending editor work is flushed before the music change, as it is before every
                // music add or remove in these commands.
                editor.flushPending();
                editor.applyMusic(musicItem.toMusicInfo());
            }

            // The subtitle is applied for every text sticker, with or without a font.
            EditorStruct.SubtitleInfo subtitleInfo = textSticker.toSubtitleInfo(canvasWidth, canvasHeight);
            editor.applySubtitle(subtitleInfo);
        }
    }
}
