/*
 * Changes a sticker's time range as an undoable command and keeps the editor in step. prepare
 * records the old and new ranges. execute applies the new range and, for a text subtitle that got
 * shorter, scales its enter, exit and loop transitions by the same ratio, keeping copies of the
 * originals. Both execute and undo then update the manager, rewrite the editor's stored info with
 * an animation built from the scaled or original transitions, and rebuild the font music at the
 * sticker's current start. The sticker object is edited in place, so the command and the caller
 * share it.
 */
package app.sticker.command;

import android.text.TextUtils;

import com.iqiyi.fry.edit.panel.TextStyleConfig;
import com.iqiyi.fry.edit.panel.TextTransition;
import com.iqiyi.muses.data.template.TextAnimation;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.InternalModel;

import app.ui.tab.TabListenerFactory;
import app.editor.MediaInfoUtils;
import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectElement;
import app.edit.effect.MusicItem;
import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleTrackManager;
import app.edit.effect.TextSubtitle;
import app.editor.bridge.BaseMuseEditor;

import kotlin.jvm.internal.Intrinsics;

public final class StickerModifyCommand extends Command {
    public final BaseMuseEditor editor;
    public final SubtitleTrackManager stickerManager;
    public StickerItem sticker;
    /**
     * Ranges copied from the two stickers at prepare time. undo reads oldTimeline and execute
     * reads both, so prepare needs a non-null oldSticker before either runs.
     */
    public EditorStruct.TimelineRange oldTimeline;
    public EditorStruct.TimelineRange newTimeline;
    /**
     * Copies of the transitions as they were before scaling; undo puts these back. They stay
     * default empty transitions until execute scales something.
     */
    public TextTransition enterTransition = new TextTransition(0L, null, null, 0, 15);
    public TextTransition exitTransition = new TextTransition(0L, null, null, 0, 15);
    public TextTransition loopTransition = new TextTransition(0L, null, null, 0, 15);
    /**
     * Set by execute once a text subtitle shrinks and never cleared, so undo restores transitions
     * only after such an execute.
     */
    public boolean transitionsScaled;
    /**
     * The transition objects on the text style after scaling; execute builds the editor animation
     * from them. A slot whose transition was absent or had zero duration keeps its previous value.
     */
    public TextTransition scaledEnterTransition = new TextTransition(0L, null, null, 0, 15);
    public TextTransition scaledExitTransition = new TextTransition(0L, null, null, 0, 15);
    public TextTransition scaledLoopTransition = new TextTransition(0L, null, null, 0, 15);

    public StickerModifyCommand(BaseMuseEditor editor,
                                SubtitleTrackManager stickerManager,
                                boolean moved) {
        // moved picks STICKER_DRAG over STICKER_MODIFY; the behaviour below is the same for both.
        super(moved ? ActionType.STICKER_DRAG : ActionType.STICKER_MODIFY);

        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(stickerManager, "stickerManager");

        this.editor = editor;
        this.stickerManager = stickerManager;
    }

    public final void prepare(StickerItem oldSticker,
                              StickerItem newSticker) {
        Intrinsics.checkNotNullParameter(newSticker, "newSticker");

        this.sticker = newSticker;
        if (oldSticker != null) {
            oldTimeline = new EditorStruct.TimelineRange(oldSticker.timelineStart, oldSticker.timelineEnd);
        }
        // newSticker is kept by reference as the sticker to edit; oldSticker is read only for its
        // range.
        newTimeline = new EditorStruct.TimelineRange(newSticker.timelineStart, newSticker.timelineEnd);
    }

    @Override
    public void undo() {
        EditorStruct.TimelineRange beforeTimeline = this.oldTimeline;
        StickerItem sticker = this.getSticker();
        sticker.timelineStart = beforeTimeline.start;
        sticker.timelineEnd = beforeTimeline.end;
        // Puts back the saved copies, not the scaled objects; when the style is null, all three
        // assignments are skipped.
        if (sticker instanceof TextSubtitle && transitionsScaled) {
            TextSubtitle textSubtitle = (TextSubtitle) sticker;
            if (textSubtitle.textStyle != null) {
                textSubtitle.textStyle.setEnterTransition(enterTransition);
            }
            if (textSubtitle.textStyle != null) {
                textSubtitle.textStyle.setExitTransition(exitTransition);
            }
            if (textSubtitle.textStyle != null) {
                textSubtitle.textStyle.setLoopTransition(loopTransition);
            }
        }

        stickerManager.update(this.getSticker());

        InternalModel.InternalInfo subOrStickerInfo = TabListenerFactory.findInfo(editor, this.getSticker());
        // Editor info is updated only if the editor already holds one for this sticker; its range
        // follows the sticker's restored range.
        if (subOrStickerInfo != null) {
            subOrStickerInfo.timelineStart = this.getSticker().timelineStart;
            subOrStickerInfo.timelineEnd = this.getSticker().timelineEnd;

            if (subOrStickerInfo instanceof EditorStruct.SubtitleInfo && transitionsScaled) {
                EditorStruct.SubtitleInfo subtitleInfo = (EditorStruct.SubtitleInfo) subOrStickerInfo;
                TextAnimation animation = new TextAnimation();
                // Same animation layout as execute, filled with the unscaled paths and durations;
                // the loop duration goes into the period field.
                animation.animationFormat = 1;
                animation.enterAnimPath = enterTransition.localPath;
                animation.enterAnimDuration = enterTransition.duration;
                animation.exitAnimPath = exitTransition.localPath;
                animation.exitAnimDuration = exitTransition.duration;
                animation.loopAnimPath = loopTransition.localPath;
                animation.loopAnimPeriod = loopTransition.duration;
                subtitleInfo.animation = animation;
            }
            TabListenerFactory.saveInfo(editor, subOrStickerInfo);
        }

        // 判断是否预设字体，更新编辑器
        EffectElement newElement = getSticker();
        if (newElement instanceof TextSubtitle) {
            TextSubtitle newTextSubtitle = (TextSubtitle) newElement;
            if (!TextUtils.isEmpty(newTextSubtitle.fontFamily)) {
                // 如果有字体，需要修改字体时长(可能存在文字时长改变了)
                int musicId = (int) newTextSubtitle.mappingId;
                EditorStruct.MusicInfo musicInfo = editor.getMusicInfoOf(musicId);
                if (musicInfo != null) {
                    editor.flushPending();
                    editor.removeMusic(musicInfo);
                }
                // 重新生产预设字体
                int durationOfFont = MediaInfoUtils.getMediaInfo(newTextSubtitle.styleName).duration;
                // 已经为新字幕配置好跟随字幕的预设字体
                MusicItem musicItem = new MusicItem(newTextSubtitle.styleName);
                musicItem.setName("");
                musicItem.id  = (int) newTextSubtitle.mappingId;
                musicItem.trimStart = newTextSubtitle.mappingId;// trimStart是音乐id
                musicItem.speed = durationOfFont;
                musicItem.timelineStart = newTextSubtitle.timelineStart;
                musicItem.timelineEnd = musicItem.timelineStart + durationOfFont;
                musicItem.innerStart = 0;
                musicItem.innerEnd = durationOfFont;
                editor.flushPending();
                editor.applyMusic(musicItem.toMusicInfo());
            }
        }
    }

    public final StickerItem getSticker() {
        return this.sticker;
    }

    @Override
    public void execute() {
        EffectElement sticker = this.getSticker();
        EditorStruct.TimelineRange nowTimeline = this.newTimeline;
        sticker.timelineStart = nowTimeline.start;
        sticker.timelineEnd = nowTimeline.end;
        int newTimeLineLength = nowTimeline.end - nowTimeline.start;
        int oldTimeLineLength = oldTimeline.end - oldTimeline.start;
        // Scaling happens only when the range got shorter and the sticker is text; a longer or
        // equal range leaves the transitions unchanged.
        if (newTimeLineLength < oldTimeLineLength && sticker instanceof TextSubtitle) {
            transitionsScaled = true;
            // Ratio below 1; for example, an old range of 4000 and a new range of 2000 give 0.5.
            float scaleFactor = (float) newTimeLineLength / oldTimeLineLength;
            TextSubtitle textSubtitle = (TextSubtitle) sticker;
            TextStyleConfig textStyle = textSubtitle.textStyle;
            TextTransition oldEnterTransition = textStyle == null ? null : textStyle.enterTransition;
            TextTransition oldExitTransition = textSubtitle.textStyle == null ? null : textSubtitle.textStyle.exitTransition;
            TextTransition oldLoopTransition = textSubtitle.textStyle == null ? null : textSubtitle.textStyle.loopTransition;
            // 保存原始转场，撤销时恢复
            enterTransition = oldEnterTransition == null ? null : TextTransition.copy$default(oldEnterTransition, 0L, null, null, 0, 15);
            enterTransition = enterTransition == null ? new TextTransition(0L, null, null, 0, 15) : enterTransition;
            exitTransition = oldExitTransition == null ? null : TextTransition.copy$default(oldExitTransition, 0L, null, null, 0, 15);
            exitTransition = exitTransition == null ? new TextTransition(0L, null, null, 0, 15) : exitTransition;
            loopTransition = oldLoopTransition == null ? null : TextTransition.copy$default(oldLoopTransition, 0L, null, null, 0, 15);
            loopTransition = loopTransition == null ? new TextTransition(0L, null, null, 0, 15) : loopTransition;

            // The transitions on the style are scaled in place and then remembered as the scaled
            // ones. Casting to int truncates, so loop 600 at 0.5 becomes 300.
            if (oldLoopTransition != null && oldLoopTransition.duration > 0) {
                int newLoopTransitionDuration = (int) (oldLoopTransition.duration * scaleFactor);
                oldLoopTransition.duration = newLoopTransitionDuration;
                scaledLoopTransition = oldLoopTransition;
            }
            if (oldEnterTransition != null && oldEnterTransition.duration > 0) {
                int newEnterTransitionDuration = (int) (oldEnterTransition.duration * scaleFactor);
                // Enter is capped so that it plus the unscaled exit fits in the new range, and is
                // kept at 0 or above. With ratio 0.5, enter 3000 and exit 1000 in a new range of
                // 2000, enter becomes min(1500, 2000 − 1000) = 1000.
                newEnterTransitionDuration = Math.max(0, Math.min(newEnterTransitionDuration, newTimeLineLength -
                        (oldExitTransition == null ? 0 : oldExitTransition.duration)));
                oldEnterTransition.duration = newEnterTransitionDuration;
                scaledEnterTransition = oldEnterTransition;
            }
            if (oldExitTransition != null && oldExitTransition.duration > 0) {
                int newExitTransitionDuration = (int) (oldExitTransition.duration * scaleFactor);
                // Runs after enter, so it is bounded by the already scaled enter: in the same
                // example exit becomes min(500, 2000 − 1000) = 500. Unlike enter, it has no lower
                // bound of zero.
                newExitTransitionDuration = Math.min(newExitTransitionDuration, newTimeLineLength -
                        (oldEnterTransition == null ? 0 : oldEnterTransition.duration));
                oldExitTransition.duration = newExitTransitionDuration;
                scaledExitTransition = oldExitTransition;
            }
        }

        // The manager update comes after the range and any scaling are applied, so it receives the
        // final state.
        stickerManager.update(this.getSticker());

        InternalModel.InternalInfo subOrStickerInfo = TabListenerFactory.findInfo(editor, this.getSticker());
        if (subOrStickerInfo != null) {
            subOrStickerInfo.timelineStart = this.getSticker().timelineStart;
            subOrStickerInfo.timelineEnd = this.getSticker().timelineEnd;

            if (subOrStickerInfo instanceof EditorStruct.SubtitleInfo && transitionsScaled) {
                EditorStruct.SubtitleInfo subtitleInfo = (EditorStruct.SubtitleInfo) subOrStickerInfo;
                TextAnimation animation = new TextAnimation();
                // animationFormat is 1 in both directions here; enter, exit and loop values come
                // from the scaled objects, with the loop duration going into the period field.
                animation.animationFormat = 1;
                animation.enterAnimPath = scaledEnterTransition.localPath;
                animation.enterAnimDuration = scaledEnterTransition.duration;
                animation.exitAnimPath = scaledExitTransition.localPath;
                animation.exitAnimDuration = scaledExitTransition.duration;
                animation.loopAnimPath = scaledLoopTransition.localPath;
                animation.loopAnimPeriod = scaledLoopTransition.duration;
                subtitleInfo.animation = animation;
            }
            TabListenerFactory.saveInfo(editor, subOrStickerInfo);
        }

        // 判断是否预设字体，更新编辑器
        EffectElement newElement = getSticker();
        if (newElement instanceof TextSubtitle) {
            TextSubtitle newTextSubtitle = (TextSubtitle) newElement;
            // Same rebuild as in undo, now at the new start. For example, a sticker moved to 3000
            // with a 1500 font gets music at 3000–4500.
            if (!TextUtils.isEmpty(newTextSubtitle.fontFamily)) {
                // 如果有字体，需要修改字体时长(可能存在文字时长改变了)
                int musicId = (int) newTextSubtitle.mappingId;
                EditorStruct.MusicInfo musicInfo = editor.getMusicInfoOf(musicId);
                if (musicInfo != null) {
                    editor.flushPending();
                    editor.removeMusic(musicInfo);
                }
                // 重新生产预设字体
                int durationOfFont = MediaInfoUtils.getMediaInfo(newTextSubtitle.styleName).duration;
                // 已经为新字幕配置好跟随字幕的预设字体
                MusicItem musicItem = new MusicItem(newTextSubtitle.styleName);
                musicItem.setName("");
                musicItem.id  = (int) newTextSubtitle.mappingId;
                musicItem.trimStart = newTextSubtitle.mappingId;// trimStart是音乐id
                musicItem.speed = durationOfFont;
                musicItem.timelineStart = newTextSubtitle.timelineStart;
                musicItem.timelineEnd = musicItem.timelineStart + durationOfFont;
                musicItem.innerStart = 0;
                musicItem.innerEnd = durationOfFont;
                editor.flushPending();
                editor.applyMusic(musicItem.toMusicInfo());
            }
        }
    }
}
