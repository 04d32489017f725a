/*
 * Records a keyframe drag on the clip at order and position. Each execute applies currentTransform
 * at progress to the clip's keyframe data and syncs the transform effect. undo puts back a copy of
 * the clip data taken before the drag. A static snapshot shared by every instance holds the clip
 * state from the first execute of a drag. The execute with finished set moves that snapshot into
 * savedClip and clears it for the next drag. The constructor checks its arguments but keeps none
 * of them.
 */
package app.edit.action.clip;

import com.iqiyi.fry.edit.editplayer.Transform;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;

import app.android.AndroidUtilsKt;
import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectInfoMap;
import app.editor.bridge.BaseMuseEditor;
import app.keyframe.KeyFrameManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 关键帧拖动
 */
public final class KeyFrameDragAction extends Command {
    public int order;
    public int position;
    public int progress;
    public Transform startTransform;
    public Transform currentTransform;

    public boolean finished;
    public KeyFrameClipVO savedClip;

    /**
     * Static so that the many commands of one drag share a single before-drag snapshot; cacheTime
     * is when that snapshot was taken.
     */
    public static KeyFrameClipVO cachedClip;
    public static long cacheTime;


    public KeyFrameDragAction(BaseMuseEditor editor, EffectInfoMap imageEffectManager, ActionType type, int mask) {
        super((mask & 4) != 0 ? ActionType.CLIP_DRAG : type);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(imageEffectManager, "imageEffectManager");
        Intrinsics.checkNotNullParameter((mask & 4) != 0 ? ActionType.CLIP_DRAG : type, "type");
    }

    @Override
    public void execute() {
        KeyFrameManager.ensureClipVO(order, position);
        KeyFrameClipVO clipVO = KeyFrameManager.getClipVO(order, position);
        // the cached snapshot expires after 100 seconds
        if (cachedClip != null)
            if (System.currentTimeMillis() - cacheTime > 1000 * 100) {
                cachedClip = null;
            }
        if (cachedClip == null) {
            // The copy is taken before transformClipData runs, so it holds the state from before
            // this drag step.
            cachedClip = KeyFrameManager.copyClipVO(clipVO);
            cacheTime = System.currentTimeMillis();
        }
        if (finished) {
            // Only the finishing command keeps the snapshot, and clearing the static field makes
            // the next drag start a fresh one.
            savedClip = cachedClip;
            cachedClip = null;
        }
        if (currentTransform != null) {
            // Mask 31 sets all five default bits, so every float argument is ignored and this is a
            // plain copy of currentTransform.
            KeyFrameManager.transformClipData(order, position, progress, Transform.copy$default(currentTransform, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 31));
        }
        if (finished) {
            // On finish the sync runs on the main thread after a 60 ms delay; during the drag it
            // runs straight away.
            AndroidUtilsKt.postDelayedOnMainThread(this, 60, new Function0() {

                public final Object invoke() {
                    KeyFrameManager.syncTransformEffect(KeyFrameDragAction.this.order, KeyFrameDragAction.this.position);
                    return Unit.INSTANCE;
                }
            });
        } else {
            KeyFrameManager.syncTransformEffect(order, position);
        }

    }

    @Override
    public void undo() {
        // A fresh copy is installed so savedClip itself is not handed over; refreshClipEffects
        // then re-syncs the clip's effects with the restored data.
        KeyFrameManager.updateClipVO(KeyFrameManager.copyClipVO(savedClip));
        KeyFrameManager.refreshClipEffects(order, position);
    }
}
