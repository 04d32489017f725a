/*
 * Inserts a video clip on track 0 at a given position, applies the supplied image effects to it,
 * inserts the matching draft item into clipVoManager, and keeps keyframe data consistent; undo
 * reverses all of these. configure must run before execute. Execute calls the parent's execute
 * first and removeInvalidTransitions after the insert, while undo calls restoreTransitions first
 * and the parent's undo last. When exactly one clip was added and base clips exist, execute saves
 * a copy of track 0's keyframe map, which undo then writes back.
 */
package app.edit.action.clip;

import app.edit.action.ActionType;
import app.edit.action.EditCommandDispatcher;
import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipVoSync;
import app.keyframe.KeyFrameManager;
import app.keyframe.KeyFrameMaskManager;
import app.log.LogBuilder;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import com.iqiyi.fry.edit.editplayer.Transform;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFrameMaskVO;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.OriginalVideoClip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加视频分段，包括黑视频、白视频、定格视频
 */
public final class ClipAddAction extends TransitionAwareAction {
    public final BaseMuseEditor editor;
    public final ClipVoSync clipVoManager;

    public int position;
    public boolean freezeClip;
    public List<MuseImageEffect.ImageEffectInfo> effects;
    public OriginalVideoClip originalClip;
    public EditVideoClipVO editClip;
    /**
     * This snapshot is taken after the clip is inserted but before keyframe data for the new clip
     * is added.
     */
    public HashMap<Integer, KeyFrameClipVO> keyFrames;
    /**
     * Set only when the keyframe branch in execute ran; undo restores the snapshot only in that
     * case.
     */
    public boolean hasKeyFrames;

    public ClipAddAction(BaseMuseEditor editor,
                         ClipVoSync clipVoManager,
                         EditCommandDispatcher uiConsumer) {
        super(editor, clipVoManager, uiConsumer, ActionType.CLIP_ADD);
        this.editor = editor;
        this.clipVoManager = clipVoManager;
        this.effects = new ArrayList<>();
    }

    // defaults 按位标记取默认值的参数：4 表示不带效果，8 表示非定格
    public static void configure(ClipAddAction action, int position, EditVideoClipVO jdClip,
                                 List effects, boolean isFreeze, int defaults) {
        // For example, defaults = 4 passes null effects but keeps isFreeze; defaults = 12 (4 | 8)
        // passes null effects and false; defaults = 0 passes both through unchanged.
        action.configure(position, jdClip, (defaults & 4) != 0 ? null : effects, (defaults & 8) != 0 ? false : isFreeze);
    }

    /**
     * jdClip must be non-null because toOriginalVideoClip is called on it. The effects are
     * appended to the list, so calling configure twice adds both sets; a null list leaves it
     * unchanged.
     */
    public final void configure(int position, EditVideoClipVO jdClip, List<? extends MuseImageEffect.ImageEffectInfo> effects, boolean isFreeze) {
        this.position = position;
        this.editClip = jdClip;
        this.originalClip = jdClip.toOriginalVideoClip();
        if (effects != null) {
            this.effects.addAll(effects);
        }
        this.freezeClip = isFreeze;
    }

    @Override
    public void execute() {
        super.execute();
        // The count is taken before the insert so the keyframe branch can check that exactly one
        // clip was added, for example 3 before and 4 after.
        int countBefore = editor.getAllClips(0).size();
        editor.flushPending();
        editor.insertClip(position, getOriginalClip());
        // Effects target the index the new clip now occupies, so they must be applied after
        // insertClip.
        for (MuseImageEffect.ImageEffectInfo effect : effects) {
            editor.applyImageEffectToClip(0, position, effect);
        }
        clipVoManager.insertClipVo(position, editClip);
        // Runs only once the clip exists in both the editor and the draft item list.
        removeInvalidTransitions();

        if (countBefore + 1 == editor.getAllClips(0).size() && KeyFrameManager.hasBaseClips()) {
            // 关键帧：备份当前撤销区域关键帧参数
            keyFrames = KeyFrameManager.copyClipMap(KeyFrameManager.allKeyFrameClipMap.get(0));
            // 关键帧：删除并使用正确位置的定格数据恢复覆盖关键帧数据
            if (freezeClip) {
                int timelineStart = getOriginalClip().timelineStart;
                int timelineEnd = getOriginalClip().timelineEnd;
                LogBuilder.logBuilderFour(
                        LogBuilder.buildFiveStringBuilder("KeyFrameManager.addFreezeVideoClipData,order=", 0,
                                ",addAtPosition=", position,
                                ",startTimeLine="), timelineStart,
                        ",endTimeLine=", timelineEnd,
                        "KEYFRAMETAG");

                // Order matters: first add the keyframe data for the clip's timeline range, then
                // create its item, then initialize its transform; hasClip then confirms the item
                // exists.
                KeyFrameManager.addKeyFrameClipData(0, position, timelineStart, timelineEnd);
                KeyFrameManager.createClipVO(0, position);
                KeyFrameManager.initClipVOTransform(0, position);

                if (KeyFrameManager.hasClip(0, position)) {
                    KeyFrameClipVO freezeClipVO = KeyFrameManager.getClipVO(0, position);

                    Transform transform = freezeClipVO.imageTransform;
                    KeyFrameMaskVO maskVO = freezeClipVO.mask;

                    // 定格分段位于首位时取后一分段起点的参数，否则取前一分段终点的参数
                    if (position == 0 && KeyFrameManager.getClipVO(0, position + 1) != null) {
                        KeyFrameClipVO baseClip = KeyFrameManager.getClipVO(0, position + 1);
                        transform = KeyFrameManager.getInterpolatedTransform(0, position + 1, baseClip.startTimeLine);
                        maskVO = KeyFrameMaskManager.calMaskParam(0, position + 1, baseClip.startTimeLine);
                    } else if (KeyFrameManager.getClipVO(0, position - 1) != null) {
                        KeyFrameClipVO baseClip = KeyFrameManager.getClipVO(0, position - 1);
                        transform = KeyFrameManager.getInterpolatedTransform(0, position - 1, baseClip.endTimeLine);
                        maskVO = KeyFrameMaskManager.calMaskParam(0, position - 1, baseClip.endTimeLine);
                    }
                    freezeClipVO.imageTransform = transform;
                    freezeClipVO.mask = maskVO;
                }
                // Removing and then refreshing rebuilds the clip's keyframe effects from the
                // transform and mask written above.
                KeyFrameManager.removeClipEffects(0, position);
                KeyFrameManager.refreshClipEffects(0, position);
            } else { // 关键帧，新增分段后，新增关键帧关联数据
                // A clip that is not a freeze clip gets only keyframe data for its timeline range,
                // with no transform or mask copied from a neighbour.
                KeyFrameManager.addKeyFrameClipData(0, position,
                        getOriginalClip().timelineStart, getOriginalClip().timelineEnd);
            }
            hasKeyFrames = true;
        }
    }

    @Override
    public void undo() {
        // Undo runs the steps of execute in reverse: restore transitions, remove the clip from the
        // editor and the draft item list at the same position, restore keyframes, and call the
        // parent's undo last.
        restoreTransitions();
        editor.flushPending();
        editor.removeClipAt(0, position);
        clipVoManager.removeClipVoAt(position);
        // 关键帧：恢复撤销前的关键帧属性
        if (hasKeyFrames) {
            // If the snapshot is null, an empty map is put in its place.
            KeyFrameManager.allKeyFrameClipMap.put(0, null != keyFrames ? keyFrames : new HashMap<>());
        }
        // This is cleared whether or not keyframes were restored.
        KeyFrameManager.currentClipVO = null;
        super.undo();
    }

    @Override
    public String describe() {
        // Clip types 1, 2 and 4 each have their own label; every other type falls back to the
        // parent's description.
        switch (editClip.getClipType()) {
            case 2:
                return "添加白视频";
            case 4:
                return "定格";
            case 1:
                return "添加黑视频";
            default:
                return super.describe();
        }
    }

    public final OriginalVideoClip getOriginalClip() {
        return originalClip;
    }
}
