/*
 * Turns each applied or undone edit command into updates on observable LiveData streams that
 * timeline and preview views can watch. Both applyChange methods take a command and an undo flag;
 * the instance method picks the command type through an instanceof chain and writes the affected
 * index, item or pair into one or more streams. The apply* and record* helpers hold the
 * add-versus-remove patterns that several command types share. Many branches also post true to
 * changedFlag. Streams written with setValue must be fed on the main thread, while changedFlag,
 * scrollPositions and cursorStates use postValue and reach observers only on a later main-thread
 * pass.
 */
package app.edit.action;

import androidx.lifecycle.MutableLiveData;

import adjust.AdjustAddAction;
import adjust.AdjustConfigAction;
import adjust.AdjustDeleteAction;
import adjust.AdjustDragAction;
import adjust.AdjustSplitAction;

import app.edit.action.clip.ChangeSpeedCommand;
import app.edit.action.clip.ClipAddAction;
import app.edit.action.clip.ClipMoveAction;
import app.edit.action.clip.ClipReverseAction;
import app.edit.action.clip.ClipSpeedAction;
import app.edit.action.clip.ClipSplitAction;
import app.edit.action.clip.CopyClipCommand2;
import app.edit.action.clip.DeleteClipCommand;
import app.edit.action.clip.KeyFrameDragAction;
import app.edit.action.clip.ModifyClipRangeCommand;

import app.edit.command.clip.ClipDeleteCommand;
import app.edit.command.clip.EndAddCommand;
import app.edit.command.clip.EndIconCommand;
import app.edit.command.clip.EndStyleCommand;
import app.edit.command.clip.EndTextCommand;

import app.edit.command.text.SubtitleAction;
import app.edit.command.text.TextReadAction;
import app.edit.command.text.TextReadDeleteAction;
import app.edit.command.text.TextReadReplaceAction;
import app.edit.command.text.TextReplaceCommand;
import app.edit.command.text.TextStyleCommand;

import app.edit.effect.ColorAdjustItem;
import app.edit.effect.EffectElement;
import app.edit.effect.EffectGroup;
import app.edit.effect.EffectTrack2;
import app.edit.effect.EffectTrackItem;
import app.edit.effect.MultiEffectItem;
import app.edit.effect.MusicItem;
import app.edit.effect.SpecialEffectItem;
import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleItem;
import app.edit.effect.TextSubtitle;
import app.edit.effect.TimelineGroup;
import app.edit.effect.VideoClip;

import app.music.command.ImageEffectAddCommand;
import app.music.command.ImageEffectDeleteCommand;
import app.music.command.ImageEffectModifyCommand;
import app.music.command.ImageEffectReplaceCommand;
import app.music.command.ImageEffectSplitCommand;
import app.music.command.MusicEffectCommand;

import app.pip.action.PipAddAction;
import app.pip.action.PipClipSpeedCommand;
import app.pip.action.PipClipSplitCommand;
import app.pip.action.PipCopyAction;
import app.pip.action.PipDeleteAction;
import app.pip.action.PipFreezeOperation;
import app.pip.action.PipMoveAction;
import app.pip.action.PipSpeedAction;

import app.sticker.command.StickerAddCommand;
import app.sticker.command.StickerDeleteCommand;
import app.sticker.command.StickerDragAction;
import app.sticker.command.StickerModifyCommand;
import app.sticker.command.StickerMoveCommand;
import app.sticker.command.StickerReplaceCommand;

import app.sticker.command.StickerSplitAction;

import app.timeline.event.StartEvent;

import editor.action.keyframe.KeyFrameAddAction;
import editor.action.keyframe.KeyFrameDeleteAction;

import editor.action.mask.MaskAddAction;
import editor.action.mask.MaskDeleteAction;
import editor.action.mask.MaskModifyAction;
import editor.action.mask.MaskReverseAction;

import editor.command.ratio.RatioChangeCommand;

import editor.music.action.AddMusicAction;
import editor.music.action.DeleteMusicAction;
import editor.music.action.DragMusicAction;
import editor.music.action.ModifyMusicAction;
import editor.music.action.ReplaceMusicAction;
import editor.music.action.SplitMusicAction;
import editor.music.action.VolumeMusicAction;

import kotlin.Pair;

/**
 * 命令分发器，根据命令类型执行相应状态流的操作
 */
public final class EditCommandDispatcher {

    /**
     * Clip index streams: each keeps only the last index written, and an active observer receives
     * every setValue in call order.
     */
    public final MutableLiveData<Integer> insertIndexes = new MutableLiveData();
    public final MutableLiveData<Integer> removeIndexes = new MutableLiveData();
    public final MutableLiveData<Integer> deleteIndexes = new MutableLiveData();
    public final MutableLiveData<Integer> replaceIndexes = new MutableLiveData();
    public final MutableLiveData<Integer> moveIndexes = new MutableLiveData();
    /**
     * First value is the reversed flag to show, negated on undo; the second value is always true
     * as written here.
     */
    public final MutableLiveData<Pair<Boolean, Boolean>> toggleFlags = new MutableLiveData();
    public final MutableLiveData<Integer> setIndexes = new MutableLiveData();
    /**
     * Clip index from ChangeSpeedCommand paired with the undo flag itself, so one observer can
     * handle both directions.
     */
    public final MutableLiveData<Pair<Integer, Boolean>> selectIndexes = new MutableLiveData();
    public final MutableLiveData<Integer> startIndexes = new MutableLiveData();
    public final MutableLiveData<Integer> endIndexes = new MutableLiveData();
    /**
     * Pair of order and position from KeyFrameDragAction, written only when the drag is applied
     * and not when it is undone.
     */
    public final MutableLiveData<Pair<Integer, Integer>> rangeEdits = new MutableLiveData();
    /* Pip */
    public final MutableLiveData<MultiEffectItem> leftBlocks = new MutableLiveData();
    /**
     * Typed EffectElement so it can carry picture-in-picture tracks as well as the VideoClip
     * values sent by PipFreezeOperation.
     */
    public final MutableLiveData<EffectElement> rightBlocks = new MutableLiveData();
    public final MutableLiveData<MultiEffectItem> bottomBlocks = new MutableLiveData();
    /**
     * Split duration from StickerSplitAction, written before the track null check, so it updates
     * even when nothing else about the split does.
     */
    public final MutableLiveData<Integer> spanIndexes = new MutableLiveData();
    /**
     * applyPair writes rightPairs on undo and leftPairs otherwise; DeleteMusicAction passes the
     * negated flag, so its streams are swapped.
     */
    public final MutableLiveData<Pair<EffectTrack2, MusicItem>> leftPairs = new MutableLiveData();
    public final MutableLiveData<Pair<EffectTrack2, MusicItem>> rightPairs = new MutableLiveData();
    /**
     * Receives the old music on undo and the new music otherwise, only when ReplaceMusicAction has
     * both.
     */
    public final MutableLiveData<MusicItem> pairCursor = new MutableLiveData();
    /**
     * Holds the undo flag from DragMusicAction rather than a fixed true.
     */
    public final MutableLiveData<Boolean> dirtyFlags = new MutableLiveData();

    /**
     * 记录命令到对应的状态流
     * <p>
     * 根据命令类型更新相应的命令流，记录操作类型和相关数据。
     * </p>
     *
     * @param editCommandDispatcher 目标分发器
     * @param command               要记录的命令
     * @param undo                  是否为撤销操作
     * @param defaultsMask          位 2 置位时 undo 取默认值 false
     */
    public static void applyChange(EditCommandDispatcher editCommandDispatcher, Command command, boolean undo, int defaultsMask) {
        // Bit value 2 of defaultsMask forces undo to false before delegating: a mask of 3 gives 3
        // & 2 = 2, so undo becomes false, while a mask of 1 gives 0 and the passed undo is kept.
        if ((defaultsMask & 2) != 0) {
            undo = false;
        }
        editCommandDispatcher.applyChange(command, undo);
    }

    public final MutableLiveData<TimelineGroup> leftSlots = new MutableLiveData();
    public final MutableLiveData<TimelineGroup> rightSlots = new MutableLiveData();
    /**
     * Pair of track and sticker, written when a sticker is added, the second piece of a split is
     * applied, or a delete is undone.
     */
    public final MutableLiveData<Pair<EffectTrackItem, StickerItem>> leftLinks = new MutableLiveData();
    /**
     * The Boolean carries the undo flag, which is always true on leftFlagEdits and always false on
     * rightFlagEdits in the branches that write them.
     */
    public final MutableLiveData<Pair<StickerItem, Boolean>> leftFlagEdits = new MutableLiveData();
    public final MutableLiveData<Pair<StickerItem, Boolean>> rightFlagEdits = new MutableLiveData();
    /**
     * Pair of the sticker to show and the id of the sticker it replaces, swapped between apply and
     * undo.
     */
    public final MutableLiveData<Pair<StickerItem, Integer>> countEdits = new MutableLiveData();
    public final MutableLiveData<StickerItem> firstMarkers = new MutableLiveData();
    public final MutableLiveData<StickerItem> lastMarkers = new MutableLiveData();

    public final MutableLiveData<TextSubtitle> leftRanges = new MutableLiveData();
    public final MutableLiveData<TextSubtitle> rightRanges = new MutableLiveData();
    /**
     * Pair of the subtitle group being left and the group to show, ordered by direction in the
     * SubtitleAction branch.
     */
    public final MutableLiveData<Pair<SubtitleItem, SubtitleItem>> pendingRanges = new MutableLiveData();
    public final MutableLiveData<SpecialEffectItem> leftEntries = new MutableLiveData();
    public final MutableLiveData<SpecialEffectItem> rightEntries = new MutableLiveData();
    public final MutableLiveData<ColorAdjustItem> rightHandles = new MutableLiveData();
    /**
     * restoredItems gets the item named by an undone add, the second piece of an undone split, or
     * the spare track after an undone speed change.
     */
    public final MutableLiveData<EffectElement> restoredItems = new MutableLiveData();
    /**
     * removedItems gets an item that was modified, dragged or moved, or the first piece of a
     * split, in both directions.
     */
    public final MutableLiveData<EffectElement> removedItems = new MutableLiveData();
    /**
     * Each string stream gets the command's first string on undo and its second otherwise.
     */
    public final MutableLiveData<String> oldTexts = new MutableLiveData();
    public final MutableLiveData<String> oldStyles = new MutableLiveData();
    public final MutableLiveData<String> oldIcons = new MutableLiveData();
    /**
     * Written only through recordOffset: rightOffsets when its flag is true, leftOffsets when it
     * is false.
     */
    public final MutableLiveData<Integer> leftOffsets = new MutableLiveData();
    public final MutableLiveData<Integer> rightOffsets = new MutableLiveData();
    /**
     * Receives ratioWidth on undo and ratioHeight otherwise from RatioChangeCommand.
     */
    public final MutableLiveData<Integer> focusPositions = new MutableLiveData();
    /**
     * Always posted true; several posts before the main thread runs reach observers as one value.
     */
    public final MutableLiveData<Boolean> changedFlag = new MutableLiveData();
    public final MutableLiveData<StartEvent> cursorStates = new MutableLiveData();
    /**
     * Posted rather than set, so it can be fed from any thread and only the latest posted index
     * before dispatch is delivered.
     */
    public final MutableLiveData<Integer> scrollPositions = new MutableLiveData();

    /**
     * A true flag goes to rightOffsets and a false one to leftOffsets. ClipDeleteCommand passes
     * the negated flag, so an applied delete and an undone EndAddCommand land on the same stream.
     */
    public final void recordOffset(int index, boolean undo) {
        if (undo) {
            rightOffsets.setValue(Integer.valueOf(index));
        } else {
            leftOffsets.setValue(Integer.valueOf(index));
        }
        changedFlag.postValue(true);
    }

    /**
     * Only the first matching instanceof branch runs, so a command class that extends another
     * listed class is handled by whichever branch comes first; a command matching no branch
     * changes no stream.
     */
    public final void applyChange(Command command, boolean undo) {
        if (command instanceof ClipAddAction) {
            applyIndex(((ClipAddAction) command).position, undo);
        } else if (command instanceof CopyClipCommand2) {
            // The copy sits right after its source, so the reported index is clipIndex + 1;
            // copying clip 2 inserts at 3, and undo reports 3 to replaceIndexes.
            applyIndex(((CopyClipCommand2) command).clipIndex + 1, undo);
        } else if (command instanceof ClipSplitAction) {
            int index = ((ClipSplitAction) command).clipIndex;
            // An undone split writes the same index first to replaceIndexes and then to
            // moveIndexes; an applied split writes only to deleteIndexes.
            if (undo) {
                replaceIndexes.setValue(Integer.valueOf(index));
                moveIndexes.setValue(Integer.valueOf(index));
            } else {
                deleteIndexes.setValue(Integer.valueOf(index));
            }
        } else if (command instanceof ClipReverseAction) {
            boolean reversed = ((ClipReverseAction) command).reversed;
            if (undo) {
                // Undo shows the opposite of the stored flag: with reversed true, undo sends
                // (false, true) and apply sends (true, true).
                toggleFlags.setValue(new Pair(!reversed, true));
            } else {
                toggleFlags.setValue(new Pair(reversed, true));
            }
        } else if (command instanceof DeleteClipCommand) {
            int index = ((DeleteClipCommand) command).clipIndex;
            // Mirror of applyIndex: an undone delete goes to insertIndexes, while an applied
            // delete goes to removeIndexes.
            if (undo) {
                insertIndexes.setValue(Integer.valueOf(index));
            } else {
                removeIndexes.setValue(Integer.valueOf(index));
            }
            changedFlag.postValue(true);
        } else if (command instanceof ModifyClipRangeCommand) {
            int index = ((ModifyClipRangeCommand) command).clipIndex;
            moveIndexes.setValue(Integer.valueOf(index));
            changedFlag.postValue(true);
        } else if (command instanceof ClipMoveAction) {
            ClipMoveAction moveCmd = (ClipMoveAction) command;
            int fromIndex = moveCmd.fromIndex;
            int toIndex = moveCmd.toIndex;
            // The stream always gets the position the clip ends up at: moving clip 1 to 4 reports
            // 4, and undoing it reports 1.
            if (undo) {
                endIndexes.setValue(Integer.valueOf(fromIndex));
            } else {
                endIndexes.setValue(Integer.valueOf(toIndex));
            }
            changedFlag.postValue(true);
        } else if (command instanceof ClipSpeedAction) {
            int index = ((ClipSpeedAction) command).clipIndex;
            setIndexes.setValue(Integer.valueOf(index));
            changedFlag.postValue(true);
        } else if (command instanceof ChangeSpeedCommand) {
            int index = ((ChangeSpeedCommand) command).clipIndex;
            selectIndexes.setValue(new Pair(index, undo));
            changedFlag.postValue(true);
        } else if (command instanceof KeyFrameDragAction) {
            KeyFrameDragAction dragCmd = (KeyFrameDragAction) command;
            int order = dragCmd.order;
            int position = dragCmd.position;
            // An undone drag only posts the order to scrollPositions; the position is used only
            // when the drag is applied.
            if (undo) {
                scrollPositions.postValue(order);
            } else {
                rangeEdits.setValue(new Pair(order, position));
            }
        } else if (command instanceof PipAddAction) {
            // applyBlock sends an undone add to bottomBlocks and an applied one to rightBlocks;
            // PipDeleteAction below uses the reverse mapping.
            applyBlock(((PipAddAction) command).getPipTrack(), undo);
        } else if (command instanceof PipCopyAction) {
            applyBlock(((PipCopyAction) command).getNewTrack(), undo);
        } else if (command instanceof PipDeleteAction) {
            MultiEffectItem pipTrack = ((PipDeleteAction) command).pipTrack;
            if (undo) {
                rightBlocks.setValue(pipTrack);
            } else {
                bottomBlocks.setValue(pipTrack);
            }
            changedFlag.postValue(true);
        } else if (command instanceof PipClipSplitCommand) {
            MultiEffectItem pipTrack = ((PipClipSplitCommand) command).pipTrack;
            // A picture-in-picture split updates rightBlocks with the same track in both
            // directions and posts no changedFlag.
            rightBlocks.setValue(pipTrack);
        } else if (command instanceof PipMoveAction) {
            MultiEffectItem pipTrack = ((PipMoveAction) command).pipTrack;
            removedItems.setValue(pipTrack);
            changedFlag.postValue(true);
        } else if (command instanceof PipClipSpeedCommand) {
            MultiEffectItem pipTrack = ((PipClipSpeedCommand) command).newTrack;
            MultiEffectItem oldTrack = ((PipClipSpeedCommand) command).pipTrack;
            // On apply, the old track and then the new one, if present, are set back to back on
            // rightBlocks; an active observer receives both in that order, while an inactive one
            // sees only the last. On undo, the new track goes to restoredItems first.
            if (undo) {
                if (pipTrack != null) {
                    restoredItems.setValue(pipTrack);
                }
                rightBlocks.setValue(oldTrack);
            } else {
                rightBlocks.setValue(oldTrack);
                if (pipTrack != null) {
                    rightBlocks.setValue(pipTrack);
                }
            }
            changedFlag.postValue(true);
        } else if (command instanceof PipSpeedAction) {
            MultiEffectItem pipTrack = ((PipSpeedAction) command).pipTrack;
            MultiEffectItem newTrack = ((PipSpeedAction) command).newTrack;
            // Same shape as the branch above but on leftBlocks; newTrack may be null, and then
            // only the original track is sent.
            if (undo) {
                if (newTrack != null) {
                    restoredItems.setValue(newTrack);
                }
                leftBlocks.setValue(pipTrack);
            } else {
                leftBlocks.setValue(pipTrack);
                if (newTrack != null) {
                    leftBlocks.setValue(newTrack);
                }
            }
            changedFlag.postValue(true);
        } else if (command instanceof PipFreezeOperation) {
            VideoClip firstClip = ((PipFreezeOperation) command).firstClip;
            VideoClip splitClip = ((PipFreezeOperation) command).getSplitClip();
            // The split clip is optional; without it, only firstClip reaches rightBlocks in either
            // direction.
            if (undo) {
                if (splitClip != null) {
                    restoredItems.setValue(splitClip);
                }
                rightBlocks.setValue(firstClip);
            } else {
                rightBlocks.setValue(firstClip);
                if (splitClip != null) {
                    rightBlocks.setValue(splitClip);
                }
            }
            changedFlag.postValue(true);
        } else if (command instanceof StickerSplitAction) {
            int duration = ((StickerSplitAction) command).splitDuration;
            spanIndexes.setValue(duration);
            EffectTrackItem stickerTrack = ((StickerSplitAction) command).track;
            StickerItem firstSticker = ((StickerSplitAction) command).getFirstSticker();
            StickerItem secondSticker = ((StickerSplitAction) command).getSecondSticker();
            // With a null track, only spanIndexes and changedFlag change. On undo, the first
            // sticker goes to leftFlagEdits with true. On apply, the first sticker is refreshed
            // and the second is linked to the track.
            if (stickerTrack != null) {
                if (undo) {
                    leftFlagEdits.setValue(new Pair(firstSticker, undo));
                } else {
                    removedItems.setValue(firstSticker);
                    leftLinks.setValue(new Pair(stickerTrack, secondSticker));
                }
            }
            changedFlag.postValue(true);
        } else if (command instanceof AddMusicAction) {
            EffectTrack2 track = ((AddMusicAction) command).getAudioTrack();
            MusicItem audio = ((AddMusicAction) command).getMusicItem();
            applyPair(track, audio, undo);
        } else if (command instanceof DeleteMusicAction) {
            EffectTrack2 originalTrack = ((DeleteMusicAction) command).originalTrack;
            MusicItem item = ((DeleteMusicAction) command).getOldMusic();
            // Deleting is added in reverse, so an applied delete writes rightPairs and an undone
            // delete writes leftPairs.
            applyPair(originalTrack, item, !undo);
        } else if (command instanceof ReplaceMusicAction) {
            MusicItem oldMusic = ((ReplaceMusicAction) command).getOldMusic();
            MusicItem newMusic = ((ReplaceMusicAction) command).getNewMusic();
            // Nothing is written unless both old and new music exist, and this branch posts no
            // changedFlag.
            if (oldMusic != null && newMusic != null) {
                if (undo) {
                    pairCursor.setValue(oldMusic);
                } else {
                    pairCursor.setValue(newMusic);
                }
            }
        } else if (command instanceof SplitMusicAction) {
            EffectTrack2 originalTrack = ((SplitMusicAction) command).audioTrack;
            MusicItem firstMusic = ((SplitMusicAction) command).getFirstMusic();
            MusicItem secondMusic = ((SplitMusicAction) command).getSecondMusic();
            // Each piece is null-checked separately; an undo reports only the first piece to
            // rightPairs with the track.
            if (originalTrack != null) {
                if (undo) {
                    if (firstMusic != null) {
                        rightPairs.setValue(new Pair(originalTrack, firstMusic));
                    }
                } else {
                    if (firstMusic != null) {
                        removedItems.setValue(firstMusic);
                    }
                    if (secondMusic != null) {
                        leftPairs.setValue(new Pair(originalTrack, secondMusic));
                    }
                }
            }
        } else if (command instanceof ModifyMusicAction) {
            MusicItem toItem = ((ModifyMusicAction) command).getMusic();
            removedItems.setValue(toItem);
            changedFlag.postValue(true);
        } else if (command instanceof VolumeMusicAction) {
            ((VolumeMusicAction) command).getMusic();
        } else if (command instanceof DragMusicAction) {
            // The undo flag itself is the value, so observers can tell an applied drag from an
            // undone one.
            dirtyFlags.setValue(undo);
        } else if (command instanceof StickerAddCommand) {
            EffectTrackItem stickerTrack = ((StickerAddCommand) command).getStickerTrack();
            StickerItem newSticker = ((StickerAddCommand) command).getNewSticker();
            // A null sticker track skips both the link update and changedFlag.
            if (stickerTrack != null) {
                if (undo) {
                    leftFlagEdits.setValue(new Pair(newSticker, undo));
                } else {
                    leftLinks.setValue(new Pair(stickerTrack, newSticker));
                }
                changedFlag.postValue(true);
            }
        } else if (command instanceof StickerDeleteCommand) {
            EffectTrackItem stickerTrack = ((StickerDeleteCommand) command).stickerTrack;
            StickerItem oldSticker = ((StickerDeleteCommand) command).getOldSticker();
            // Reverse of the add branch: an undone delete relinks the old sticker to the track,
            // and an applied delete flags it on rightFlagEdits with false.
            if (stickerTrack != null) {
                if (undo) {
                    leftLinks.setValue(new Pair(stickerTrack, oldSticker));
                } else {
                    rightFlagEdits.setValue(new Pair(oldSticker, undo));
                }
                changedFlag.postValue(true);
            }
        } else if (command instanceof StickerReplaceCommand) {
            EffectElement oldSticker = ((StickerReplaceCommand) command).getOldSticker();
            EffectElement newSticker = ((StickerReplaceCommand) command).getNewSticker();
            // Both stickers must be non-null because each branch reads the id of the other one.
            if (undo) {
                countEdits.setValue(new Pair(oldSticker, newSticker.id));
            } else {
                countEdits.setValue(new Pair(newSticker, oldSticker.id));
            }
        } else if (command instanceof StickerModifyCommand) {
            StickerItem toSticker = ((StickerModifyCommand) command).getSticker();
            removedItems.setValue(toSticker);
            changedFlag.postValue(true);
        } else if (command instanceof StickerMoveCommand) {
            StickerItem movedSticker = ((StickerMoveCommand) command).movedSticker;
            // A null moved sticker leaves firstMarkers unchanged; lastMarkers below is set even
            // with null.
            if (movedSticker != null) {
                firstMarkers.setValue(movedSticker);
            }
        } else if (command instanceof StickerDragAction) {
            StickerItem sticker = ((StickerDragAction) command).getSticker();
            lastMarkers.setValue(sticker);
        } else if (command instanceof ImageEffectAddCommand) {
            SpecialEffectItem newEffect = ((ImageEffectAddCommand) command).getEffect();
            // applyEntry sends an undone add to restoredItems and an applied add to leftEntries;
            // the delete branch passes the negated flag.
            applyEntry(newEffect, undo);
        } else if (command instanceof ImageEffectDeleteCommand) {
            SpecialEffectItem oldEffect = ((ImageEffectDeleteCommand) command).getEffect();
            applyEntry(oldEffect, !undo);
        } else if (command instanceof ImageEffectReplaceCommand) {
            SpecialEffectItem oldEffect = ((ImageEffectReplaceCommand) command).getOldEffect();
            SpecialEffectItem newEffect = ((ImageEffectReplaceCommand) command).getNewEffect();
            if (undo) {
                rightEntries.setValue(oldEffect);
            } else {
                rightEntries.setValue(newEffect);
            }
        } else if (command instanceof ImageEffectModifyCommand) {
            SpecialEffectItem effect = ((ImageEffectModifyCommand) command).getEffect();
            removedItems.setValue(effect);
            changedFlag.postValue(true);
        } else if (command instanceof ImageEffectSplitCommand) {
            SpecialEffectItem effect = ((ImageEffectSplitCommand) command).getFirstEffect();
            SpecialEffectItem secondEffect = ((ImageEffectSplitCommand) command).getSecondEffect();
            // Both directions refresh the first effect; the second piece then goes to
            // restoredItems on undo or to leftEntries on apply.
            if (undo) {
                removedItems.setValue(effect);
                restoredItems.setValue(secondEffect);
            } else {
                removedItems.setValue(effect);
                leftEntries.setValue(secondEffect);
            }
        } else if (command instanceof TextReadAction) {
            // The three read commands and TextReplaceCommand all write their subtitle to
            // leftRanges whatever the undo flag; only TextStyleCommand uses rightRanges.
            TextSubtitle text = ((TextReadAction) command).text;
            leftRanges.setValue(text);
        } else if (command instanceof TextReadDeleteAction) {
            TextSubtitle text = ((TextReadDeleteAction) command).text;
            leftRanges.setValue(text);
        } else if (command instanceof TextReadReplaceAction) {
            TextSubtitle text = ((TextReadReplaceAction) command).text;
            leftRanges.setValue(text);
        } else if (command instanceof TextReplaceCommand) {
            TextSubtitle textItem = ((TextReplaceCommand) command).textItem;
            leftRanges.setValue(textItem);
        } else if (command instanceof TextStyleCommand) {
            TextSubtitle textItem = ((TextStyleCommand) command).textItem;
            rightRanges.setValue(textItem);
        } else if (command instanceof AdjustAddAction) {
            ColorAdjustItem newAdjust = ((AdjustAddAction) command).adjustItem;
            // applyHandle sends an undone add to restoredItems and an applied add to rightHandles;
            // the delete branch below negates the flag.
            applyHandle(newAdjust, undo);
        } else if (command instanceof AdjustDeleteAction) {
            ColorAdjustItem oldAdjust = ((AdjustDeleteAction) command).getAdjustItem();
            applyHandle(oldAdjust, !undo);
        } else if (command instanceof AdjustConfigAction) {
            ColorAdjustItem toAdjust = ((AdjustConfigAction) command).adjustItem;
            // A null adjust item leaves every stream, including changedFlag, untouched.
            if (toAdjust != null) {
                removedItems.setValue(toAdjust);
                changedFlag.postValue(true);
            }
        } else if (command instanceof AdjustSplitAction) {
            ColorAdjustItem item = ((AdjustSplitAction) command).getFirstEffect();
            ColorAdjustItem secondItem = ((AdjustSplitAction) command).getSecondEffect();
            // Mirrors the image-effect split: the first piece is refreshed and the second goes to
            // restoredItems on undo or rightHandles on apply.
            if (undo) {
                removedItems.setValue(item);
                restoredItems.setValue(secondItem);
            } else {
                removedItems.setValue(item);
                rightHandles.setValue(secondItem);
            }
        } else if (command instanceof AdjustDragAction) {
            ColorAdjustItem adjustItem = ((AdjustDragAction) command).getAdjustItem();
            if (adjustItem != null) {
                removedItems.setValue(adjustItem);
                changedFlag.postValue(true);
            }
        } else if (command instanceof SubtitleAction) {
            EffectGroup oldSubtitle = ((SubtitleAction) command).oldSubtitle;
            EffectGroup newSubtitle = ((SubtitleAction) command).newSubtitle;
            // The group being returned to decides the path: on undo, an old group with clips gives
            // pendingRanges (new, old), but a null or clip-less old group sends the new group to
            // restoredItems. Applying is symmetric with the roles swapped.
            if (undo) {
                if (oldSubtitle != null) {
                    boolean isEmpty = oldSubtitle.clips == null || oldSubtitle.clips.isEmpty();
                    if (!isEmpty) {
                        pendingRanges.setValue(new Pair(newSubtitle, oldSubtitle));
                    } else {
                        restoredItems.setValue(newSubtitle);
                    }
                } else {
                    restoredItems.setValue(newSubtitle);
                }
            } else {
                if (newSubtitle != null) {
                    boolean isEmpty;
                    isEmpty = newSubtitle.clips == null || newSubtitle.clips.isEmpty();
                    if (!isEmpty) {
                        pendingRanges.setValue(new Pair(oldSubtitle, newSubtitle));
                    } else {
                        restoredItems.setValue(oldSubtitle);
                    }
                } else {
                    restoredItems.setValue(oldSubtitle);
                }
            }
            changedFlag.postValue(true);
        } else if (command instanceof EndAddCommand) {
            // recordOffset sends an undone add to rightOffsets and an applied one to leftOffsets.
            recordOffset(((EndAddCommand) command).position, undo);
        } else if (command instanceof EndTextCommand) {
            String oldText = ((EndTextCommand) command).textContent;
            String newText = ((EndTextCommand) command).textLabel;
            // textContent is chosen on undo and textLabel otherwise; the style and icon branches
            // below choose their fields the same way.
            oldTexts.setValue(undo ? oldText : newText);
        } else if (command instanceof EndStyleCommand) {
            String oldStyle = ((EndStyleCommand) command).styleName;
            String newStyle = ((EndStyleCommand) command).styleLabel;
            oldStyles.setValue(undo ? oldStyle : newStyle);
        } else if (command instanceof EndIconCommand) {
            String oldIcon = ((EndIconCommand) command).iconName;
            String newIcon = ((EndIconCommand) command).iconLabel;
            oldIcons.setValue(undo ? oldIcon : newIcon);
        } else if (command instanceof ClipDeleteCommand) {
            int position = ((ClipDeleteCommand) command).position;
            // The negated flag sends an applied delete to rightOffsets and an undone delete to
            // leftOffsets.
            recordOffset(position, !undo);
        } else if (command instanceof RatioChangeCommand) {
            int oldRatio = ((RatioChangeCommand) command).ratioWidth;
            int newRatio = ((RatioChangeCommand) command).ratioHeight;
            int position = undo ? oldRatio : newRatio;
            focusPositions.setValue(position);
        } else if (command instanceof MusicEffectCommand) {
            MusicItem effect = ((MusicEffectCommand) command).getMusic();
            removedItems.setValue(effect);
            changedFlag.postValue(true);
            // After the item refresh, a new StartEvent with fixed arguments is posted, so it
            // arrives after the setValue above.
            cursorStates.postValue(new StartEvent(0, false, 1));
        } else if (command instanceof KeyFrameAddAction) {
            // Key-frame and mask commands post only their order to scrollPositions, the same in
            // both directions.
            int frameCount = ((KeyFrameAddAction) command).order;
            recordScroll(frameCount);
        } else if (command instanceof KeyFrameDeleteAction) {
            int frameCount = ((KeyFrameDeleteAction) command).order;
            recordScroll(frameCount);
        } else if (command instanceof MaskAddAction) {
            int maskType = ((MaskAddAction) command).order;
            recordScroll(maskType);
        } else if (command instanceof MaskDeleteAction) {
            int order = ((MaskDeleteAction) command).order;
            recordScroll(order);
        } else if (command instanceof MaskReverseAction) {
            int reversed = ((MaskReverseAction) command).order;
            recordScroll(reversed);
        } else if (command instanceof MaskModifyAction) {
            int order = ((MaskModifyAction) command).order;
            recordScroll(order);
        }
    }

    /**
     * Undo sends the item to restoredItems and apply to rightHandles; changedFlag is posted in
     * both cases.
     */
    public final void applyHandle(ColorAdjustItem handle, boolean undo) {
        if (undo) {
            restoredItems.setValue(handle);
        } else {
            rightHandles.setValue(handle);
        }
        changedFlag.postValue(true);
    }

    /**
     * Undo sends the track to bottomBlocks and apply to rightBlocks, then posts changedFlag.
     */
    public final void applyBlock(MultiEffectItem block, boolean undo) {
        if (undo) {
            bottomBlocks.setValue(block);
        } else {
            rightBlocks.setValue(block);
        }
        changedFlag.postValue(true);
    }

    /**
     * Undo writes replaceIndexes and apply writes insertIndexes; in both directions, the same
     * index is also posted to scrollPositions after changedFlag.
     */
    public final void applyIndex(int index, boolean undo) {
        if (undo) {
            replaceIndexes.setValue(Integer.valueOf(index));
        } else {
            insertIndexes.setValue(Integer.valueOf(index));
        }
        changedFlag.postValue(true);
        scrollPositions.postValue(index);
    }

    /**
     * Undo sends the effect to restoredItems and apply to leftEntries, then posts changedFlag.
     */
    public final void applyEntry(SpecialEffectItem entry, boolean undo) {
        if (undo) {
            restoredItems.setValue(entry);
        } else {
            leftEntries.setValue(entry);
        }
        changedFlag.postValue(true);
    }

    public final void applyPair(EffectTrack2 track, MusicItem music, boolean undo) {
        // A null track returns before anything is written, so changedFlag is not posted either;
        // the music may be null and is still paired.
        if (track == null) return;
        if (undo) {
            rightPairs.setValue(new Pair(track, music));
        } else {
            leftPairs.setValue(new Pair(track, music));
        }
        changedFlag.postValue(true);
    }

    /**
     * Posts without changedFlag, so key-frame and mask commands do not trigger the change marker.
     */
    public final void recordScroll(int index) {
        scrollPositions.postValue(index);
    }
}
