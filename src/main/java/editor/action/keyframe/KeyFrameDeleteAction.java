/*
 * Command that removes the keyframe point at keyFramePoint.position from the clip at
 * order/position, keeps the clip's mask parameters in step, and undoes by restoring a snapshot.
 * execute returns early when keyFramePoint is null. Otherwise it snapshots the clip record into
 * keyFrameClip, scans the point list and deletes the matching entry. When that entry carried mask
 * parameters, it moves mask parameters onto the clip-level mask and re-renders the mask. Apart
 * from the early return, execute ends by refreshing the clip's effects; undo writes the snapshot
 * back and refreshes too.
 */
package editor.action.keyframe;

import android.util.Log;
import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.helpers.Helpers;
import app.keyframe.KeyFrameManager;
import app.keyframe.KeyFrameMaskManager;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFrameMaskVO;
import com.iqiyi.fry.edit.keyframe.KeyFramePointVO;
import com.iqiyi.fry.edit.mask.JDMaskParams;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class KeyFrameDeleteAction extends Command {
    public KeyFrameClipVO keyFrameClip;

    public KeyFrameDeleteAction(BaseMuseEditor editor, ActionType actionType, int defaultFlags){
        // If the bit with value 2 is set in defaultFlags, the type is KEYFRAME_DELETE; otherwise
        // it is the given actionType.
        super((defaultFlags & 2) != 0 ? ActionType.KEYFRAME_DELETE : actionType);
        Intrinsics.checkParameterIsNotNull(editor, "editor");
        Intrinsics.checkParameterIsNotNull(this.type, "type");
    }

    public int order;
    public int position;
    public KeyFramePointVO keyFramePoint ;

    public void execute() {
        // With no point to delete nothing is snapshotted, so keyFrameClip keeps whatever the last
        // run stored, which is null on a first run.
        if(keyFramePoint == null){
            return;
        }

        // 先确保关键帧不为null
        KeyFrameManager helpers = KeyFrameManager.INSTANCE;
        KeyFrameManager.ensureClipVO(order, position);


        KeyFrameManager helpers1 = KeyFrameManager.INSTANCE;
        KeyFrameClipVO clipVO = KeyFrameManager.getClipVO(order, position);

        // The snapshot is taken before any point is removed, so undo can bring back the deleted
        // point and the old mask parameters.
        this.keyFrameClip = KeyFrameManager.copyClipVO(clipVO);
        KeyFrameManager helpers2 = KeyFrameManager.INSTANCE;
        // A value of -1 means no match. If no point has the same position, index stays negative
        // and only the final refresh runs.
        int index = -1;

        KeyFrameManager helpers3 = KeyFrameManager.INSTANCE;
        int order = this.order;
        int position = this.position;
        KeyFramePointVO keyFramePoint = this.keyFramePoint;
        Intrinsics.checkNotNull(keyFramePoint);
        int progress = keyFramePoint.position;
        Helpers.appendAndLogDebug(Helpers.buildMessage("KeyFrameManager.deleteKeyFramePoint,order=", order, ",position=", position, ",progress="),
                progress, "KEYFRAMETAG");
        // The record is read straight from allKeyFrameClipMap by order and then position. A
        // missing record makes checkNotNull throw.
        Object clip = ((HashMap) Helpers.getFromMap(order, KeyFrameManager.allKeyFrameClipMap)).get(position);
        Intrinsics.checkNotNull(clip);
        Intrinsics.checkExpressionValueIsNotNull(clip, "allKeyFrameClipMap[order]!![position]!!");

        LinkedList<KeyFramePointVO> mKeyFramePointList = ((KeyFrameClipVO) clip).keyFramePoints;


        LinkedList<KeyFramePointVO> points = mKeyFramePointList;
        int counter = 0;
        // Points are matched by their position field, and the scan does not stop at a match, so
        // the last match wins; e.g. positions [0, 500, 500] with progress 500 give index 2.
        Iterator<KeyFramePointVO> iterator = points.iterator();
        while(iterator.hasNext()) {
            Object item = iterator.next();
            int current = counter++;
            // current is negative only after int overflow, which throwIndexOverflow reports.
            if (current < 0) {
                CollectionsKt.throwIndexOverflow();
            }else{
                KeyFramePointVO point = (KeyFramePointVO)item;
                int pointIndex = current;
                if (progress == point.position) {
                    Helpers.logDebugInt(pointIndex, "KeyFrameManager.deleteKeyFramePoint find position,delete index=","KEYFRAMETAG");
                    index = pointIndex;
                }
            }
        }


        if (index >= 0) {
            KeyFramePointVO deleteKeyFramePoint = mKeyFramePointList.get(index);
            Intrinsics.checkExpressionValueIsNotNull(deleteKeyFramePoint, "mKeyFramePointList[removeIndex]");

            // Removal is by index, so only one point goes even when several share the position.
            mKeyFramePointList.remove(index);

            Intrinsics.checkParameterIsNotNull(deleteKeyFramePoint, "deleteKeyFramePoint");
            Log.d("KEYFRAMETAG",
                    "KeyFrameMaskManager.checkMaskAtDeleteKeyFramePoint order=" + order + ",position=" + position
                    + ",deleteKeyFramePoint=" + deleteKeyFramePoint);
            // 删除的关键帧带有蒙版时，更新片段的蒙版参数
            if (deleteKeyFramePoint.maskParam != null) {
                KeyFrameManager helpers4 = KeyFrameManager.INSTANCE;
                KeyFrameClipVO maskClip = KeyFrameManager.getClipVO(order, position);
                if (maskClip != null) {
                    // The mask points left after removal decide the clip mask. With none left, the
                    // deleted point's parameters go onto the clip mask; with exactly one, that
                    // point's parameters do; with two or more, the clip mask stays as it is.
                    // updateMaskEffect runs in all three cases.
                    boolean hasMask = KeyFrameMaskManager.hasMaskData(order, position);
                    ArrayList<KeyFramePointVO> maskPoints = KeyFrameMaskManager.getMaskDataPoints(order, position);
                    if (hasMask && maskPoints.size() == 0) {
                        KeyFrameMaskVO mask = maskClip.mask;
                        // checkNotNull throws if hasMaskData is true but the clip has no mask
                        // object.
                        Intrinsics.checkNotNull(mask);
                        JDMaskParams params = deleteKeyFramePoint.maskParam;
                        Intrinsics.checkNotNull(params);
                        Intrinsics.checkParameterIsNotNull(params, "<set-?>");
                        mask.maskParam = params;
                    } else if (hasMask && maskPoints.size() == 1) {
                        KeyFrameMaskVO mask = maskClip.mask;
                        Intrinsics.checkNotNull(mask);
                        Object first = maskPoints.get(0);
                        Intrinsics.checkNotNull(first);
                        JDMaskParams params = ((KeyFramePointVO) first).maskParam;
                        Intrinsics.checkNotNull(params);
                        Intrinsics.checkParameterIsNotNull(params, "<set-?>");
                        mask.maskParam = params;
                    }
                    KeyFrameMaskManager.updateMaskEffect(order, position);
                }
            }
        }
        KeyFrameManager helpers5 = KeyFrameManager.INSTANCE;
        // The fields are read here, and they hold the same values as the locals above.
        KeyFrameManager.refreshClipEffects(this.order, this.position);
    }



    /**
     * Restores the snapshot from the last execute that got past the null check, then rebuilds the
     * clip's effects from it.
     */
    public void undo() {
        KeyFrameManager.updateClipVO(this.keyFrameClip);
        KeyFrameManager.refreshClipEffects(order, position);
    }



}
