/*
 * Keeps key frame data for clips on an editing timeline and turns it into image effects on those
 * clips. The data sits in a static two-level map: the outer key is the order, and the inner key is
 * the clip position. Insert, split and delete operations re-key later clips in that map, and some
 * of them also shift their timeline spans and point times. A clip with no key frame points is
 * shown through one video transform effect built from its static transform. A clip with points
 * gets a key frame animation effect rebuilt from those points, and syncTransformEffect picks which
 * of the two a clip gets and removes the other. The editor reference must be set before any effect
 * call does work, and the canvas preview size must be set before initClipVOTransform can seed a
 * transform; effectCallback is told of effects as they are added, modified or removed.
 */
package app.keyframe;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import com.iqiyi.fry.edit.editplayer.Transform;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFrameMaskVO;
import com.iqiyi.fry.edit.keyframe.KeyFramePointVO;
import com.iqiyi.fry.edit.mask.JDMaskParams;
import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.KeyFrame;
import com.iqiyi.muses.model.MuseImageEffect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.editor.MediaInfoUtils;
import app.editor.bridge.BaseMuseEditor;
import app.edit.effect.EffectInfoMap;
import ui.slider.WaveScale;
import kotlin.math.MathKt;

public class KeyFrameManager {
    /**
     * The class holds only static state, so this instance carries no data of its own.
     */
    public static final KeyFrameManager INSTANCE = new KeyFrameManager();
    private static final String TAG = "KEYFRAMETAG";

    /**
     * The clip being edited. updateClipVO repoints it to the new object when order and position
     * match, and reset clears it.
     */
    public static KeyFrameClipVO currentClipVO;
    /**
     * The inner key is expected to equal the stored clip's position field. The split, insert and
     * delete methods rebuild the inner map from each clip's position, so the keys and the fields
     * stay in step.
     */
    public static HashMap<Integer, HashMap<Integer, KeyFrameClipVO>> allKeyFrameClipMap =
            new HashMap<>(); // <order,<position,clipVO> >;
    /**
     * Together with zoomScale, this feeds getNearbyThreshold and so decides how close two key
     * frame points count as near.
     */
    public static int timelinePixelWidth = 0;
    public static float zoomScale = 1;
    public static int selectedOrder ;
    public static BaseMuseEditor museEditor;
    /**
     * initClipVOTransform returns early while either preview dimension is zero.
     */
    public static int canvasPreviewWidth;
    public static int canvasPreviewHeight;

    /**
     * Told of each effect this class adds, modifies or removes, next to the matching editor call.
     */
    public static EffectInfoMap effectCallback;

    /**
     * Removes the clip data at position and closes the gap. Every later clip's position drops by
     * one, and on order 0 only, its start, end and point times also move earlier by the removed
     * clip's length. Example: deleting a span of 2000 to 5000 at position 1 moves the clip at
     * position 2 from 5000–8000 to position 1 at 2000–5000.
     */
    public static void deleteKeyFrameClipData(int order, int position) {
        Log.d(TAG, "KeyFrameManager.deleteKeyFrameVideoClipData,order=" + order + ",position=" + position);
        KeyFrameClipVO currentClipVO = allKeyFrameClipMap.get(order) == null ? null : allKeyFrameClipMap.get(order).get(position);
        if (currentClipVO == null) {
            Log.d(TAG, "KeyFrameManager.deleteKeyFrameVideoClipData,mCurrentClipVO == null");
            // When no data exists, it is created from the editor clip so that its span can be
            // measured. createClipVO also stores it, and the removal below then drops it again.
            currentClipVO = KeyFrameManager.createClipVO(order, position);
        }
        int deltaTime = currentClipVO.endTimeLine - currentClipVO.startTimeLine;
        // A new map is built instead of editing this one, because shifted positions change the
        // keys while the old key set is being iterated.
        HashMap newAllKeyFrameClipMap = new HashMap<Integer, KeyFrameClipVO>();
        allKeyFrameClipMap.get(order).remove(position);
        for (Integer key : allKeyFrameClipMap.get(order).keySet()) {
            KeyFrameClipVO clipVO = allKeyFrameClipMap.get(order).get(key);
            assert clipVO != null;
            if (clipVO.position > position) {
                clipVO.position = clipVO.position - 1;

                if (order == 0) {
                    clipVO.startTimeLine = clipVO.startTimeLine - deltaTime;
                    clipVO.endTimeLine = clipVO.endTimeLine - deltaTime;
                    for (KeyFramePointVO point : clipVO.keyFramePoints ) {
                        point.position = point.position - deltaTime;
                    }
                }
            }
            // Clips before the removed position keep their key, and shifted clips go under their
            // new position.
            newAllKeyFrameClipMap.put(clipVO.position, clipVO);
        }
        allKeyFrameClipMap.put(order, newAllKeyFrameClipMap);
    }



    /**
     * Returns the rectangle, in canvas pixels, that the clip's media fills when fitted inside the
     * given canvas with its aspect ratio kept, centred on the axis that has spare room. Example:
     * 1920x1080 media on a 1080x1920 canvas has ratio about 1.78, which is above 0.5625. That
     * gives left 0, right 1080, height 607.5, top (int) 656.25 = 656 and bottom (int) 1263.5 =
     * 1263.
     */
    public static Rect getClipRect(int order, int videoClipPosition, int museCanvasWidth, int museCanvasHeight) {
        IMuseEditor museEditor = KeyFrameManager.museEditor;
        assert museEditor != null;
        // The media size is read from the source file before cuts are applied.
        Point imageSize = MediaInfoUtils.getImageSize(museEditor.getClip(order, videoClipPosition).originalVideoClip.file);
        int imageWidth = imageSize.x;
        int imageHeight = imageSize.y;

        Rect result = new Rect(0,0,0,0);
        IMuseEditor muse_editor = KeyFrameManager.museEditor;
        EffectVideoClip videoClip;
        List<MuseImageEffect.ImageEffectInfo> effects;
        if ((muse_editor!= null) && ((videoClip = muse_editor.getClip(order, videoClipPosition)) != null) && ((effects = videoClip.effects) != null)) {
            for (MuseImageEffect.ImageEffectInfo effectInfo : effects) {
                if (effectInfo instanceof MuseImageEffect.ImageEffectVideoCut) {
                    // Cut edges are fractions of the full size, so a cut from 0.25 to 0.75 halves
                    // the width. When the list holds several cut effects, the last one sets the
                    // size.
                    imageWidth = MathKt.roundToInt(imageSize.x
                            * 1f
                            * (((MuseImageEffect.ImageEffectVideoCut) effectInfo).right - ((MuseImageEffect.ImageEffectVideoCut) effectInfo).left));
                    imageHeight = MathKt.roundToInt(imageSize.y
                            * 1f
                            * (((MuseImageEffect.ImageEffectVideoCut) effectInfo).bottom - ((MuseImageEffect.ImageEffectVideoCut) effectInfo).top));
                }
            }
        }

        // rect is the same object as result, so the writes below fill the returned rectangle.
        Rect rect = result;
        // Any size of zero or less leaves the empty rectangle 0,0,0,0.
        if (imageWidth > 0 && imageHeight > 0 && museCanvasWidth > 0 && museCanvasHeight > 0) {

            final float videoRatio = imageWidth * 1f / imageHeight;
            if (videoRatio > museCanvasWidth * 1f / museCanvasHeight) {
                // video is relatively wider than the canvas
                rect.left = 0;
                rect.right = museCanvasWidth;

                final float actualHeight = museCanvasWidth / videoRatio;
                rect.top = (int)((museCanvasHeight-actualHeight) /2);
                rect.bottom = (int)(rect.top + actualHeight);

            } else {
                // video is relatively taller than the canvas
                rect.top = 0;
                rect.bottom = museCanvasHeight;

                final float actualWidth = museCanvasHeight * videoRatio;
                rect.left = (int)((museCanvasWidth-actualWidth) /2);
                rect.right = (int)(rect.left + actualWidth);
            }
        }

        return result;
    }


    public static boolean hasCurrentClip() {
        return currentClipVO != null;
    }

    public static boolean hasCurrentKeyFrames() {
        // True only when a current clip exists and holds at least one point.
        return currentClipVO != null && currentClipVO.keyFramePoints.size() >0;

    }

    /**
     * Rebuilds every stored clip's effects by removing them all and applying them again. Data for
     * clips the editor no longer has is dropped through the iterator, which allows removal while
     * the key set is being walked.
     */
    public static void refreshAllEffects() {
        Log.d(TAG, "KeyFrameManager.updateAllEffect");
        for (Integer order : allKeyFrameClipMap.keySet()) {
            // Stays null when an order has no inner map, so the loop below is skipped for it.
            Iterator<Integer> iterator = null;
            HashMap<Integer, KeyFrameClipVO> integerKeyFrameClipVOHashMap = allKeyFrameClipMap.get(order);
            if (integerKeyFrameClipVOHashMap != null) {
                Set<Integer> takePositions = integerKeyFrameClipVOHashMap.keySet();
                if (takePositions != null) {
                    iterator = takePositions.iterator();
                }
            }

            while (iterator != null && iterator.hasNext()) {
                int position = iterator.next();
                if (hasClip(order, position)) {
                    removeClipEffects( order, position);
                    refreshClipEffects(order, position);
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Refreshes the mask effect first, then either the transform effect or the key frame effect,
     * depending on whether the clip has points.
     */
    public static void refreshClipEffects(final int order, final int position) {
        Log.d(TAG, "KeyFrameManager.updateAllEffect order=" + order + ",position=" + position);
        if (!hasClip(order, position)) {
            return;
        }

        KeyFrameMaskManager.updateMaskEffect(order, position);

        syncTransformEffect(order, position);
    }

    /**
     * Builds the key frame animation effect from the clip's points. If the clip has no animation
     * effect yet, a new one is created. It is sent as a modification carrying an existing
     * transform effect's identify, or applied as a new effect when the clip has no transform
     * effect. If an animation effect already exists, its frames are replaced in place.
     */
    public static void syncKeyFrameEffect(int order, int position) {
        Log.d(TAG, "KeyFrameManager.updateKeyFrameEffect,order=" + order + ",position=" + position);
        if (KeyFrameManager.museEditor == null) {
            return;
        }
        if (!hasClip(order, position))  {
            return;
        }
        if (KeyFrameManager.getClipVO(order, position) == null) {
            return;
        }

        EffectVideoClip videoClip;
        List<MuseImageEffect.ImageEffectInfo> effects;
        MuseImageEffect.ImageEffectInfo keyFrameEffect = null;
        MuseImageEffect.ImageEffectInfo videoTransformEffect = null;
        // When several effects of one kind exist, the last one in the list is used.
        if ((KeyFrameManager.museEditor != null) && ((videoClip = KeyFrameManager.museEditor.getClip(order, position)) != null) && ((effects = videoClip.effects) != null)) {
            for (MuseImageEffect.ImageEffectInfo effectInfo : effects) {
                if (effectInfo instanceof MuseImageEffect.ImageEffectVideoTransform) {
                    videoTransformEffect = effectInfo;
                }

                if (effectInfo instanceof MuseImageEffect.ImageEffectKeyFrameAnim) {
                    keyFrameEffect = effectInfo;
                }

            }
        }

        if (keyFrameEffect == null) {
            MuseImageEffect.ImageEffectVideoTransform imageEffectVideoTransform = (MuseImageEffect.ImageEffectVideoTransform) videoTransformEffect;
            Log.d(TAG, "KeyFrameManager.applyKeyFrameEffectToClip,order=" + order + ",position=" + position);

            KeyFrameClipVO clipVO = getClipVO(order, position);
            final int startTimeline = clipVO == null ? 0 : clipVO.startTimeLine;

            MuseImageEffect.ImageEffectKeyFrameAnim newKeyFrameEffect = new MuseImageEffect.ImageEffectKeyFrameAnim();
            newKeyFrameEffect.addKeyFrames = new ArrayList<>();

            for (KeyFramePointVO keyFramePointVO : allKeyFrameClipMap.get(order).get(position).keyFramePoints) {
                final KeyFrame keyFrame = new KeyFrame();
                final Transform transform = keyFramePointVO.transform;

                // Frame times are relative to the clip's start on the timeline. Example: a point
                // at 7000 in a clip starting at 5000 gives frame time 2000.
                keyFrame.setTime((long) keyFramePointVO.position - startTimeline);
                // Rotation is negated here, with the same sign flip that syncTransformEffect uses
                // for the angle.
                keyFrame.setRotation(-1 * transform.rotation);
                keyFrame.setAlpha(1);
                // The frame position is the transform's centre and its scale is the width and
                // height. Example: left 0.1, top 0.2, width 0.8 and height 0.6 give position (0.5,
                // 0.5) and scale (0.8, 0.6).
                keyFrame.setPosition(new MuseTemplateBean.Coordinate(transform.left + transform.width / 2, transform.top + transform.height / 2));
                keyFrame.setScale(new MuseTemplateBean.Coordinate(transform.width, transform.height));
                keyFrame.setScaleEaseMode("Linear");
                keyFrame.setRotationEaseMode("Linear");
                keyFrame.setPositionEaseMode("Linear");
                keyFrame.setAlphaEaseMode("Linear");

                newKeyFrameEffect.addKeyFrames.add(keyFrame);

                float rotation = keyFrame.getRotation();
                double x = keyFrame.getPosition().x;
                double y = keyFrame.getPosition().y;
                double width = keyFrame.getScale().x;
                double height = keyFrame.getScale().y;

                String log = "KeyFrameManager.modifyKeyFrameEffectToClip,rotation=" + rotation +
                        ",keyFrame.position.x=" + x + ",keyFrame.position.y=" + y +
                        ",keyFrame.scale.x=" + width + ",keyFrame.scale.y=" + height;

                Log.d(TAG, log);
            }

            newKeyFrameEffect.bgFillMode = "none";
            newKeyFrameEffect.baseTime = 0L;
            newKeyFrameEffect.removeKeyFrames = new ArrayList<>();
            newKeyFrameEffect.clearKeyFrames = false;
            newKeyFrameEffect.destViewport = new PointF(1f, 1f);
            try {
                if (effectCallback != null) {
                    // The callback is told before the editor call, so it records the effect even
                    // if that call throws.
                    effectCallback.add(newKeyFrameEffect);
                }
                if (imageEffectVideoTransform != null) {
                    // Carrying over the transform effect's identify and order sends the new
                    // animation effect to the editor under that existing effect's identity, not as
                    // an extra effect.
                    newKeyFrameEffect.identify = imageEffectVideoTransform.identify;
                    newKeyFrameEffect.order = imageEffectVideoTransform.order;
                    if (KeyFrameManager.museEditor != null) {
                        KeyFrameManager.museEditor.modifyImageEffectToClip(
                                order, position, newKeyFrameEffect, false);
                    }
                } else if (KeyFrameManager.museEditor != null){
                    KeyFrameManager.museEditor.applyImageEffectToClip(
                            order, position, newKeyFrameEffect);
                }
            } catch (Exception e) {
                Log.e(TAG, "KeyFrameManager.applyKeyFrameEffectToClip exception = " + e);
            }
        } else {
            MuseImageEffect.ImageEffectKeyFrameAnim imageEffectKeyFrameAnim = (MuseImageEffect.ImageEffectKeyFrameAnim) keyFrameEffect;

            Log.d(TAG, "KeyFrameManager.modifyKeyFrameEffectToClip,order=" + order + ",position=" + position);

            KeyFrameClipVO clipVO = getClipVO(order, position);
            final int startTimeLine = clipVO == null ? 0:clipVO.startTimeLine;

            // 旧帧全部移除, 再全部重新添加
            List<KeyFrame> addKeyFrames = imageEffectKeyFrameAnim.addKeyFrames;
            // Old removals are cleared so that only the frames present before this sync get listed
            // for removal.
            imageEffectKeyFrameAnim.removeKeyFrames.clear();
            if (addKeyFrames != null){
                for (KeyFrame keyFrame : addKeyFrames) {
                    imageEffectKeyFrameAnim.removeKeyFrames.add(keyFrame.getTime());
                }
            }
            // This is the same list that was just read, so it may be cleared only after its times
            // have been copied into removeKeyFrames.
            imageEffectKeyFrameAnim.addKeyFrames.clear();
            for (KeyFramePointVO keyFramePointVO : allKeyFrameClipMap.get(order).get(position).keyFramePoints) {
                final KeyFrame keyFrame = new KeyFrame();
                final Transform transform = keyFramePointVO.transform;

                keyFrame.setTime((long) keyFramePointVO.position - startTimeLine);
                keyFrame.setRotation(-1 * transform.rotation);
                keyFrame.setAlpha(1);
                keyFrame.setPosition(new MuseTemplateBean.Coordinate(transform.left + transform.width / 2, transform.top + transform.height / 2));
                keyFrame.setScale(new MuseTemplateBean.Coordinate(transform.width, transform.height));
                keyFrame.setScaleEaseMode("Linear");
                keyFrame.setRotationEaseMode("Linear");
                keyFrame.setPositionEaseMode("Linear");
                keyFrame.setAlphaEaseMode("Linear");

                imageEffectKeyFrameAnim.addKeyFrames.add(keyFrame);

                float rotation = keyFrame.getRotation();
                double x = keyFrame.getPosition().x;
                double y = keyFrame.getPosition().y;
                double width = keyFrame.getScale().x;
                double height = keyFrame.getScale().y;

                String log = "KeyFrameManager.modifyKeyFrameEffectToClip,rotation=" + rotation +
                        ",keyFrame.position.x=" + x + ",keyFrame.position.y=" + y +
                        ",keyFrame.scale.x=" + width + ",keyFrame.scale.y=" + height;

                Log.d(TAG, log);
            }
            // Set only when the clip has no points left, for example after its last point is
            // deleted.
            imageEffectKeyFrameAnim.clearKeyFrames = imageEffectKeyFrameAnim.addKeyFrames.isEmpty();
            imageEffectKeyFrameAnim.destViewport = new PointF(1.f, 1.f);
            // Unlike the creation branch, which calls add, this branch stores the effect under its
            // identify.
            KeyFrameManager.effectCallback.put(imageEffectKeyFrameAnim.identify, imageEffectKeyFrameAnim);
            Log.d(TAG, "KeyFrameManager.modifyKeyFrameEffectToClip,addKeyFrames="+imageEffectKeyFrameAnim.addKeyFrames);
            try {
                KeyFrameManager.museEditor.modifyImageEffectToClip(order, position, imageEffectKeyFrameAnim, false);
            } catch (Exception e) {
                Log.e(TAG, "KeyFrameManager.modifyKeyFrameEffectToClip exception = " + e);
            }
        }
    }

    /**
     * Creates empty data for the clip and stores it, replacing any data already at that order and
     * position. Start and end come from the editor clip's timeline span, and both are 0 when there
     * is no editor or clip.
     */
    public static KeyFrameClipVO createClipVO(int order, int position) {
        Log.d(TAG, "KeyFrameManager.generateNewClipVO order=" + order + ",position=" + position);

        EffectVideoClip startClip = KeyFrameManager.museEditor != null ? KeyFrameManager.museEditor.getClip(order, position) : null;
        int start = startClip != null && startClip.originalVideoClip != null ? startClip.originalVideoClip.timelineStart : 0;
        EffectVideoClip endClip = KeyFrameManager.museEditor != null ? KeyFrameManager.museEditor.getClip(order, position) : null;
        int end = endClip != null && endClip.originalVideoClip != null ? endClip.originalVideoClip.timelineEnd : 0;
        KeyFrameClipVO clipVO = new KeyFrameClipVO();
        clipVO.order = order;
        clipVO.position = position;
        clipVO.startTimeLine = start;
        clipVO.endTimeLine = end;

        // An order's inner map is created the first time that order gets data.
        if (!allKeyFrameClipMap.containsKey(order)) {
            HashMap<Integer, KeyFrameClipVO> keyFrameClipVOHashMap = new HashMap();
            allKeyFrameClipMap.put(order, keyFrameClipVOHashMap);
        }

        allKeyFrameClipMap.get(order).put(position, clipVO);

        return clipVO;
    }

    public static KeyFrameClipVO getClipVO(final int order, final int position) {
        // Returns null when either the order or the position has no data.
        return allKeyFrameClipMap.get(order) == null ? null:allKeyFrameClipMap.get(order).get(position);
    }

    public static int getKeyFramePointCount(int order, int position) {
        // Returns 0 when the clip has no data.
        final int siz = (allKeyFrameClipMap.get(order) != null && allKeyFrameClipMap.get(order).get(position) != null)
                ? allKeyFrameClipMap.get(order).get(position).keyFramePoints.size()
                : 0;
        Log.d(TAG, "KeyFrameManager.getKeyFramePointSize order=" + order + ",position=" + position + ",size = " + siz);
        return siz;
    }

    /**
     * Seeds the clip's static transform in canvas fractions from its fitted rectangle, shrunk
     * about its centre by the preview scale. Example: on a 1080x1920 canvas with rect
     * 0,656,1080,1263, order 1 gives left 108/1080 = 0.1, top about 716.7/1920 ≈ 0.373, width 0.8
     * and height about 0.253.
     */
    public static void initClipVOTransform(int order, int position) {
        Log.d(TAG, "KeyFrameManager.initClipVOTransform,order=" + order + ",position=" + position + ",canvasPreviewWidth=" + canvasPreviewWidth + ",canvasPreviewHeight=" + canvasPreviewHeight);
        if (KeyFrameManager.museEditor == null) {
            return;
        }
        if (!hasClip(order, position)) {
            return;
        }

        if (canvasPreviewWidth == 0
                || canvasPreviewHeight == 0 ) {
            return;
        }

        KeyFrameClipVO clipVO = getClipVO(order, position);
        if( clipVO == null) {
            return;
        }

        // An existing transform is kept, so repeated calls do not overwrite an edited one.
        if ( clipVO.imageTransform != null) {
            return;
        }

        Rect rect = getClipRect(order, position, canvasPreviewWidth, canvasPreviewHeight);

        final float kPreviewScale = order == 0 ? 1f : 0.8f; // 主画布缩放为1f, 其他画布缩放为0.8f
        final Transform newTransform = new Transform();
        newTransform.left = (rect.left + (rect.width() * (1f - kPreviewScale) / 2)) * 1.0f / canvasPreviewWidth;
        newTransform.top = (rect.top + (rect.height() * (1f - kPreviewScale) / 2)) * 1.0f / canvasPreviewHeight;
        newTransform.width = rect.width() * 1.0f / canvasPreviewWidth * kPreviewScale;
        newTransform.height = rect.height() * 1.0f / canvasPreviewHeight * kPreviewScale;
        newTransform.rotation =0;

        Log.d(TAG, "KeyFrameManager.initClipVOTransform,newTransform=" + newTransform);
        clipVO.imageTransform = newTransform;
    }

    public static boolean hasClip(int order, int position) {
        // Any exception from getClip counts as no clip.
        try {
            IMuseEditor museEditor = KeyFrameManager.museEditor;
            if (museEditor != null && museEditor.getClip(order, position) != null) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Creates and seeds data only when none exists, and leaves existing data untouched.
     */
    public static void ensureClipVO(int order, int position) {
        Log.d(TAG, "KeyFrameManager.checkClipVO order=" + order + ",position=" + position);
        KeyFrameClipVO clipVO = getClipVO( order, position);
        if (clipVO == null) {
            createClipVO(order, position);
            initClipVOTransform(order, position);
        }
    }

    /**
     * Returns a new point at the same position, with its own Transform and copied mask parameters.
     * A missing transform becomes a default Transform and missing mask parameters stay null.
     */
    public static KeyFramePointVO copyKeyFramePoint(KeyFramePointVO src) {
        if (src == null) {
            return null;
        }

        Transform srcTransform = src.transform;
        Transform transform = srcTransform != null
                ? new Transform(srcTransform.left, srcTransform.top, srcTransform.width, srcTransform.height, srcTransform.rotation)
                : new Transform();

        JDMaskParams srcMaskParams = src.maskParam;
        JDMaskParams maskParam = null;
        if (srcMaskParams != null) {
            maskParam = JDMaskParams.copy(srcMaskParams,0f,0f,0f,0f,0f,0f,
                    0f, 0f, 0f, 511);
        }

        return new KeyFramePointVO(src.position, transform, maskParam);
    }

    /**
     * Copies points, static transform and mask into new objects, so edits to the copy do not reach
     * the stored data. Order, position and timeline span are carried over unchanged.
     */
    public static KeyFrameClipVO copyClipVO(KeyFrameClipVO oldClipVO) {
        if (oldClipVO == null) {
            return null;
        }

        LinkedList<KeyFramePointVO> newKeyFrames = new LinkedList<KeyFramePointVO>();
        for (KeyFramePointVO keyFramePoint : oldClipVO.keyFramePoints) {
            newKeyFrames.add(copyKeyFramePoint(keyFramePoint));
        }

        Transform transform = oldClipVO.imageTransform == null ? null:
                new Transform(oldClipVO.imageTransform.left, oldClipVO.imageTransform.top,
                oldClipVO.imageTransform.width, oldClipVO.imageTransform.height,oldClipVO.imageTransform.rotation);

        KeyFrameMaskVO mask = oldClipVO.mask == null ? null:
                KeyFrameMaskManager.copyMaskVO(oldClipVO.mask);

        return new KeyFrameClipVO(newKeyFrames, oldClipVO.order, oldClipVO.position, transform,
                oldClipVO.startTimeLine, oldClipVO.endTimeLine, mask);
    }

    /**
     * Copies one order's inner map with the same keys, each value going through copyClipVO.
     */
    public static HashMap<Integer, KeyFrameClipVO> copyClipMap(HashMap<Integer, KeyFrameClipVO> clipMap) {
        if (clipMap == null) {
            return null;
        }

        HashMap<Integer, KeyFrameClipVO> newClipMap = new HashMap<Integer, KeyFrameClipVO>();
        for (Integer key : clipMap.keySet()) {
            newClipMap.put(key, copyClipVO(clipMap.get(key)));
        }

        return newClipMap;
    }

    /**
     * Stores clipVO itself, not a copy, at its own order and position. ensureClipVO runs first,
     * then any stored data at that slot is removed and clipVO is put in its place.
     */
    public static void updateClipVO(KeyFrameClipVO clipVO) {
        Log.d(TAG, "KeyFrameManager.updateClipVO newClipVO="+clipVO);
        if (clipVO == null) {
            return;
        }

        ensureClipVO(clipVO.order, clipVO.position);

        removeClipVO(clipVO.order, clipVO.position);
        Log.d(TAG, "KeyFrameManager.addClipVO clipVO="+clipVO);

        // Keeps the put below from failing when the order has no inner map.
        if (!allKeyFrameClipMap.containsKey(clipVO.order)) {
            HashMap<Integer, KeyFrameClipVO> keyFrameClipVOHashMap = new HashMap();
            allKeyFrameClipMap.put(clipVO.order, keyFrameClipVOHashMap);
        }
        allKeyFrameClipMap.get(clipVO.order).put(clipVO.position,clipVO);

        // currentClipVO is repointed only when it refers to the same slot, so later edits made
        // through it reach the stored object.
        if (currentClipVO != null && currentClipVO.order == clipVO.order && currentClipVO.position == clipVO.position) {
            currentClipVO = clipVO;
        }
    }

    /**
     * Removes the clip's key frame animation effect from the editor and the callback; if several
     * exist, only the last in the list is removed. Nothing happens without an editor, a clip or
     * such an effect.
     */
    public static void removeKeyFrameEffect(int order, int position) {
        Log.d(TAG, "KeyFrameManager.deleteKeyFrameEffect,order=" + order + ",position=" + position);
        if (KeyFrameManager.museEditor == null) {
            return;
        }
        if (!hasClip(order, position)) {
            return;
        }

        EffectVideoClip videoClip;
        List<MuseImageEffect.ImageEffectInfo> effects;
        MuseImageEffect.ImageEffectKeyFrameAnim imageEffectKeyFrameAnim = null;
        if (((videoClip = KeyFrameManager.museEditor.getClip(order, position)) != null) && ((effects = videoClip.effects) != null)) {
            for (MuseImageEffect.ImageEffectInfo effectInfo : effects) {
                if (effectInfo instanceof MuseImageEffect.ImageEffectKeyFrameAnim) {
                    Log.d(TAG, "KeyFrameManager.deleteKeyFrameEffect,find effect");
                    imageEffectKeyFrameAnim = (MuseImageEffect.ImageEffectKeyFrameAnim) effectInfo;
                }
            }
        }
        if (imageEffectKeyFrameAnim != null) {
            Log.d(TAG, "KeyFrameManager.deleteKeyFrameEffect,delete effect");
            try {
                if (KeyFrameManager.museEditor != null) {
                    KeyFrameManager.museEditor.removeImageEffectFromClip(order, position, imageEffectKeyFrameAnim);
                }
                if (effectCallback != null) {
                    effectCallback.remove(imageEffectKeyFrameAnim);
                }
            } catch (Exception e) {
                Log.e(TAG, "KeyFrameManager.deleteKeyFrameEffect exception = " + e);
            }
        }
    }


    /**
     * Removes the mask, transform and key frame effects in that order, and leaves the stored data
     * in place.
     */
    public static void removeClipEffects(final int order, final int position) {
        Log.d(TAG, "KeyFrameManager.deleteClipEffect order=" + order + ",position=" + position);
        if (!hasClip(order, position)) {
            return;
        }

        KeyFrameMaskManager.deleteMaskEffect(order, position);
        removeTransformEffect(order, position);
        removeKeyFrameEffect(order, position);
    }


    /**
     * Makes the clip's effects match its data. With no points, the static transform goes into a
     * created or edited video transform effect and any animation effect is removed. With points,
     * the animation effect is synced and the transform effect is removed.
     */
    public static void syncTransformEffect(int order, int position) {
        Log.d(TAG, "KeyFrameManager.updateTransformEffect,order=" + order + ",position=" + position);
        final KeyFrameClipVO clipV1 = KeyFrameManager.getClipVO(order,position);
        if (clipV1 == null) {
            return;
        }
        if (clipV1.keyFramePoints.size() == 0) {
            final  Transform imageTransform = clipV1 .imageTransform;
            // With no static transform nothing is applied, but the animation effect is still
            // removed below.
            if (KeyFrameManager.museEditor != null && KeyFrameManager.hasClip(order,position) && imageTransform != null) {
                EffectVideoClip videoClip;
                List<MuseImageEffect.ImageEffectInfo> effects;
                MuseImageEffect.ImageEffectInfo videoTransform = null;
                if (((KeyFrameManager.museEditor != null) && (videoClip = KeyFrameManager.museEditor.getClip(order, position)) != null) && ((effects = videoClip.effects) != null)) {
                    for (MuseImageEffect.ImageEffectInfo effectInfo : effects) {
                        if (effectInfo instanceof MuseImageEffect.ImageEffectVideoTransform) {
                            Log.d(TAG, "KeyFrameManager.addImageEffect,find effect");
                            videoTransform = effectInfo;
                        }
                    }
                }

                if (videoTransform ==null) {
                    MuseImageEffect.ImageEffectVideoTransform id = new MuseImageEffect.ImageEffectVideoTransform();
                    id.extMode = 2;
                    id.order = id.internalOrder;
                    id.ap = 1;
                    // x and y take the transform's left and top fractions directly, not its
                    // centre.
                    id.x = imageTransform.left;
                    id.y = imageTransform.top;
                    id.width = imageTransform.width;
                    id.height = imageTransform.height;
                    // The rotation is cut to an int before negation. Example: 30.7 gives angle
                    // -30.
                    id.angle = -1 * (int) imageTransform.rotation;
                    try {
                        effectCallback.add(id);
                        museEditor.applyImageEffectToClip(order, position, id);
                    } catch (Exception e) {
                        Log.e(TAG, "KeyFrameManager.applyTransformToClip exception = " + e);
                    }
                } else {
                    MuseImageEffect.ImageEffectVideoTransform id = (MuseImageEffect.ImageEffectVideoTransform) videoTransform;
                    id.extMode = 2;
                    id.x = imageTransform.left;
                    id.y = imageTransform.top;
                    id.width = imageTransform.width;
                    id.height = imageTransform.height;
                    id.angle = -1 * (int) imageTransform.rotation;
                    try {
                        effectCallback.put(id.identify, id);
                        museEditor.modifyImageEffectToClip(order, position, id, false);
                    } catch (Exception e) {
                        Log.e(TAG, "KeyFrameManager.modifyTransformToClip exception = " + e);
                    }
                }
            }
            removeKeyFrameEffect(order, position);
        } else {
            syncKeyFrameEffect(order, position);
            removeTransformEffect(order, position);
        }
    }

    /**
     * Drops only this slot's data, and later clips keep their positions, unlike
     * deleteKeyFrameClipData.
     */
    public static void removeClipVO(int order, int position) {
        Log.d(TAG, "KeyFrameManager.deleteClipVO order=" + order + ",position=" + position);
        if ( allKeyFrameClipMap.get(order) != null &&  allKeyFrameClipMap.get(order).get(position) != null) {
            allKeyFrameClipMap.get(order).remove(position);
        }
    }

    /**
     * True when any point in the list lies within the nearby threshold of position, both ends
     * included. An empty list is never near.
     */
    public static boolean isKeyFramePointNear(LinkedList<KeyFramePointVO> list, int position) {
        if (list.isEmpty()) {
            return false;
        }
        float maxDelta = getNearbyThreshold();
        for (KeyFramePointVO keyFramePointVO : list) {
            if (Math.abs(keyFramePointVO.position - position) <= maxDelta) {
                Log.d(TAG, "KeyFrameManager.isExistKeyFramePointNearBy, find point ,position=" + keyFramePointVO.position);
                return true;
            }
        }
        return false;
    }

    public static void removeTransformEffect(int order, int position) {
        Log.d(TAG, "KeyFrameManager.deleteImageEffect,order=" + order + ",position=" + position);
        if (KeyFrameManager.museEditor == null) {
            return;
        }
        if (!hasClip(order, position)) {
            return;
        }
        EffectVideoClip videoClip;
        List<MuseImageEffect.ImageEffectInfo> effects;
        MuseImageEffect.ImageEffectVideoTransform videoTransform = null;
        if (KeyFrameManager.museEditor != null && ((videoClip = KeyFrameManager.museEditor.getClip(order, position)) != null) && ((effects = videoClip.effects) != null)) {
            for (MuseImageEffect.ImageEffectInfo effectInfo : effects) {
                if (effectInfo instanceof MuseImageEffect.ImageEffectVideoTransform) {
                    Log.d(TAG, "KeyFrameManager.deleteImageEffect,find effect");
                    videoTransform = (MuseImageEffect.ImageEffectVideoTransform) effectInfo;
                }
            }
        }
        if (videoTransform != null) {
            try {
                if (KeyFrameManager.museEditor != null) {
                    KeyFrameManager.museEditor.removeImageEffectFromClip(order, position, videoTransform);
                }
                if (effectCallback != null) {
                    effectCallback.remove(videoTransform);
                }
            } catch (Exception e) {
                Log.e(TAG, "KeyFrameManager.deleteImageEffect exception = " + e);
            }
        }
    }

    /**
     * Same test as isKeyFramePointNear on the stored clip's points, and false when the clip has no
     * data.
     */
    public static boolean hasKeyFramePointNear(final int order, final int position, final int newKeyFramePointPosition) {
        Log.d(TAG, "KeyFrameManager.isExistKeyFramePointNearBy order=" + order + ",position=" + position + ",newKeyFramePointPosition=" + newKeyFramePointPosition);
        if ( KeyFrameManager.getClipVO(order, position) == null) {
            return false;
        }
        float maxDelta = getNearbyThreshold();
        for (KeyFramePointVO keyFramePointVO : allKeyFrameClipMap.get(order).get(position).keyFramePoints) {
            if (Math.abs(keyFramePointVO.position - newKeyFramePointPosition) <= maxDelta) {
                Log.d(TAG, "KeyFrameManager.isExistKeyFramePointNearBy, find point ,position=" + keyFramePointVO.position);
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts the point in ascending position order, ahead of any existing point at the same
     * position. Data for the clip must already exist, and the point object is stored as given.
     * Example: with points at 1000 and 3000, adding 2000 goes in at index 1; adding 4000 reaches
     * the last index and goes in at 2.
     */
    public static void addKeyFramePoint(final int order, final int position, KeyFramePointVO newKeyFramePoint) {
        Log.d(TAG, "KeyFrameManager.addKeyFramePoint order=" + order + ",position=" + position + ",newKeyFramePoint=" + newKeyFramePoint);
        LinkedList<KeyFramePointVO> keyFramePoints = allKeyFrameClipMap.get(order).get(position).keyFramePoints;
        if (!keyFramePoints.isEmpty()) {
            int i = 0;
            // keep the points sorted by position; append after the last one if it is the latest
            for (KeyFramePointVO keyFramePointVO : keyFramePoints) {

                if (newKeyFramePoint.position <= keyFramePointVO.position) {
                    // Each insert is followed by break, so the loop never continues over the list
                    // after changing it.
                    keyFramePoints.add(i, newKeyFramePoint);
                    break;
                }
                if (i == keyFramePoints.size() - 1) {
                    keyFramePoints.add(i + 1, newKeyFramePoint);
                    break;
                }
                i++;
            }
        } else {
            keyFramePoints.add(newKeyFramePoint);
        }

        Log.d(TAG, "KeyFrameMaskManager.checkMaskAtAddKeyFramePoint order=" + order + ",position=" + position + ",newKeyFramePoint=" + newKeyFramePoint);
        // Mask parameters are filled in from the clip's mask data only when the point brings none
        // of its own.
        if (KeyFrameMaskManager.hasMaskData(order, position) && newKeyFramePoint.maskParam == null) {
            KeyFrameMaskVO mask = KeyFrameMaskManager.calMaskParam(order, position, newKeyFramePoint.position);
            newKeyFramePoint.maskParam = mask != null ? mask.maskParam : null;
        }

        // Only the mask effect is refreshed here; the transform or animation effect is left for a
        // separate sync.
        KeyFrameMaskManager.updateMaskEffect(order, position);
    }

    /**
     * Splits the clip data at a timeline time into position and position + 1. Points at or before
     * the time go left, and points after it go right. Example: points at 1000 and 4000 split at
     * 2500 give left [1000, 2500] and right [2500, 4000], where 2500 is an interpolated point.
     */
    public static void splitKeyFrameClipData(int order, int position, int splitTimeOnTimeline) {
        Log.d(TAG, "KeyFrameManager.doSplitKeyFrameVideoClipData,order=" + order + ",position=" + position);
        KeyFrameClipVO currentClipVO = allKeyFrameClipMap.get(order) == null ? null : allKeyFrameClipMap.get(order).get(position);
        if (currentClipVO == null) {
            Log.d(TAG, "KeyFrameManager.doSplitKeyFrameVideoClipData,clipVO == null");
            currentClipVO = KeyFrameManager.createClipVO(order,position);
        }

        LinkedList<KeyFramePointVO> leftKeyFrames = new LinkedList<>();
        LinkedList<KeyFramePointVO> rightKeyFrames = new LinkedList<>();
        for (KeyFramePointVO keyFramePoint : currentClipVO.keyFramePoints) {
            if (keyFramePoint.position <= splitTimeOnTimeline) {
                leftKeyFrames.add(keyFramePoint);
            } else {
                rightKeyFrames.add(keyFramePoint);
            }
        }

        // The middle point is added only when both halves have points. It is skipped on a side
        // that already has a point within the nearby threshold of the split.
        if (!leftKeyFrames.isEmpty() && !rightKeyFrames.isEmpty()) {
            // add a middle keyFrame point
            Transform middleTransform = getInterpolatedTransform(order, position, splitTimeOnTimeline);
            KeyFrameMaskVO mask = KeyFrameMaskManager.calMaskParam(order,position, splitTimeOnTimeline);
            JDMaskParams maskParam = mask == null ? null:mask.maskParam;
            KeyFramePointVO middleKeyFrame = new KeyFramePointVO(
                    splitTimeOnTimeline,
                    middleTransform , maskParam);
            if (!isKeyFramePointNear(leftKeyFrames, splitTimeOnTimeline)) {
                // Each side gets its own copy, so the two halves never share one point object.
                leftKeyFrames.addLast(copyKeyFramePoint(middleKeyFrame));
            }
            if (!isKeyFramePointNear(rightKeyFrames, splitTimeOnTimeline)) {
                rightKeyFrames.addFirst(copyKeyFramePoint(middleKeyFrame));
            }
        }

        HashMap newAllKeyFrameClipMap = new HashMap<Integer, KeyFrameClipVO>();
        KeyFrameClipVO cutLeftKeyFrameClipVO;
        KeyFrameClipVO cutRightKeyFrameClipVO;
        // Both halves start out sharing the original's transform and mask objects.
        Transform leftImageTransform = currentClipVO.imageTransform;
        Transform rightImageTransform = currentClipVO.imageTransform;
        KeyFrameMaskVO leftMask = currentClipVO.mask;
        KeyFrameMaskVO rightMask = currentClipVO.mask;

        // When every point lies after the split, the left half takes the first right point's
        // transform as its static transform. It also takes that point's mask parameters, under the
        // clip's mask type, when the point has them.
        if (leftKeyFrames.size() == 0 && rightKeyFrames.size() > 0) {
            leftImageTransform = rightKeyFrames.getFirst().transform;
            if (rightKeyFrames.getFirst().maskParam != null) {
                leftMask = new KeyFrameMaskVO(currentClipVO.mask.maskType, rightKeyFrames.getFirst().maskParam);
            }
        }

        // When every point lies at or before the split, the right half takes the last left point's
        // transform and mask in the same way.
        if (rightKeyFrames.size() == 0 && leftKeyFrames.size() > 0) {
            rightImageTransform = leftKeyFrames.getLast().transform;
            if (leftKeyFrames.getLast().maskParam != null) {
                rightMask = new KeyFrameMaskVO(currentClipVO.mask.maskType, leftKeyFrames.getLast().maskParam);
            }
        }

        // The left half spans from the clip's start to the split, and the right half from the
        // split to the clip's end.
        cutLeftKeyFrameClipVO = new KeyFrameClipVO(leftKeyFrames, order, position, leftImageTransform, currentClipVO.startTimeLine, splitTimeOnTimeline, leftMask);
        cutRightKeyFrameClipVO = new KeyFrameClipVO(rightKeyFrames, order, position + 1, rightImageTransform, splitTimeOnTimeline, currentClipVO.endTimeLine, rightMask);
        newAllKeyFrameClipMap.put(position, cutLeftKeyFrameClipVO);
        newAllKeyFrameClipMap.put(position + 1, cutRightKeyFrameClipVO);
        // The old entry at position is dropped in favour of the two halves. Earlier clips keep
        // their key, and later clips move up one with their times unchanged.
        for (Integer key : allKeyFrameClipMap.get(order).keySet()) {
            KeyFrameClipVO clipVO = allKeyFrameClipMap.get(order).get(key);
            assert clipVO != null;
            int tmpPosition = clipVO.position;
            if (tmpPosition > position) {
                clipVO.position = tmpPosition + 1;
                newAllKeyFrameClipMap.put(clipVO.position, clipVO);
            } else if (tmpPosition < position) {
                newAllKeyFrameClipMap.put(clipVO.position, clipVO);
            }
        }
        allKeyFrameClipMap.put(order, newAllKeyFrameClipMap);
    }

    public static boolean hasBaseClips() {
        // True when order 0 holds data for at least one clip.
        return allKeyFrameClipMap.get(0) != null && allKeyFrameClipMap.get(0).size() > 0;
    }

    /**
     * Makes room for a clip inserted at position with span start to end, on any order. Each clip
     * at or after position moves up one, and its times and points move later by end - start.
     * Example: inserting 0–3000 at position 0 moves a clip at 0–5000 to position 1 at 3000–8000.
     * No data is created for the inserted clip, and an order with no data ends up with an empty
     * map.
     */
    public static void addKeyFrameClipData(int order, int position, int start, int end) {
        Log.d(TAG, "KeyFrameManager.addKeyFrameVideoClipData,order=" + order + ",addAtPosition=" + position +
                ",startTimeLine=" + start + ",endTimeLine=" + end);
        int deltaTime = end - start;
        HashMap newAllKeyFrameClipMap = new HashMap<Integer, KeyFrameClipVO>();
        final HashMap<Integer, KeyFrameClipVO> keyFrameClipVOHashMap = allKeyFrameClipMap.get(order);
        if (keyFrameClipVOHashMap != null) {
            Set<Integer> integers = keyFrameClipVOHashMap.keySet();
            if (integers != null) {
                for (Integer key : integers) {
                    KeyFrameClipVO clipVO = allKeyFrameClipMap.get(order).get(key);
                    assert clipVO != null;
                    if (clipVO.position >= position) {
                        clipVO.position = clipVO.position + 1;
                        clipVO.startTimeLine = clipVO.startTimeLine + deltaTime;
                        clipVO.endTimeLine = clipVO.endTimeLine + deltaTime;
                        for (KeyFramePointVO point : clipVO.keyFramePoints ) {
                            point.position = point.position + deltaTime;
                        }
                    }
                    newAllKeyFrameClipMap.put(clipVO.position, clipVO);
                }
            }
        }

        allKeyFrameClipMap.put(order, newAllKeyFrameClipMap);


    }

    /**
     * Maps a transform from one canvas size to another. Left and top shift by the change in the
     * fitted rectangle's fractional offset. Width and height become the new fitted rectangle's
     * fractions times the larger of the old width and height. Example: square media moved from a
     * 1000x1000 to a 1000x2000 canvas has its rect top go from 0 to 500. So left 0.1, top 0.1,
     * 0.8x0.8 becomes left 0.1, top 0.35, width 0.8 and height 0.4. It returns null without an
     * editor, a clip or a transform.
     */
    public static final Transform scaleTransformForRatio(int order, int position, int oldWidth, int oldHeight, int newWidth, int newHeight, Transform transform) {
        Log.d(TAG, "KeyFrameManager.generateTransformVideoRatioChanged,order=" + order + ",position=" + position + ",oldTransform=" + transform);
        if (KeyFrameManager.museEditor == null) {
            return null;
        }
        if (!hasClip(order, position)) {
            return null;
        }
        if (transform == null) {
            return null;
        }

        Rect oldRect = getClipRect(order, position, oldWidth, oldHeight);
        Rect newRect = getClipRect(order, position, newWidth, newHeight);

        final float scale = Math.max(transform.width,transform.height);
        final float offsetX = newRect.left * 1f / newWidth - oldRect.left * 1f / oldWidth;
        final float offsetY = newRect.top * 1f / newHeight - oldRect.top * 1f / oldHeight;

        final Transform newTransform = new Transform();
        newTransform.left = transform.left + offsetX;
        newTransform.top = transform.top + offsetY;
        newTransform.width = newRect.width() * 1f / newWidth * scale;
        newTransform.height = newRect.height() *1f / newHeight * scale;
        newTransform.rotation = transform.rotation;

        Log.d(TAG, "KeyFrameManager.generateTransformAfterVideoRatioChanged,newTransform=" + newTransform);
        return newTransform;
    }

    /**
     * Stores a dragged transform. A clip with no key frame points takes it as its static
     * transform; otherwise the point at progress takes it, and a point is added there when none is
     * near. The effect is synced separately (syncTransformEffect).
     */
    public static void transformClipData(int order, int position, int progress, Transform transform) {
        KeyFrameClipVO clipVO = getClipVO(order, position);
        if (clipVO == null) {
            return;
        }
        if (clipVO.keyFramePoints.isEmpty()) {
            clipVO.imageTransform = transform;
            return;
        }
        KeyFramePointVO point = getKeyFramePointAt(order, position, progress);
        if (point != null) {
            // The transform is stored as given, so later changes the caller makes to that object
            // show up in the point.
            point.transform = transform;
        } else {
            // The new point carries no mask parameters, so addKeyFramePoint fills them from the
            // clip's mask data when there is any.
            addKeyFramePoint(order, position, new KeyFramePointVO(progress, transform, null));
        }
    }

    /**
     * Returns the first point whose position lies within the threshold, cut to an int, of
     * progress, both ends included. Since points are kept sorted, the earliest match wins.
     * Example: with threshold 12.5 cut to 12, progress 1012 matches a point at 1000 but 1013 does
     * not. It returns null when there is no data or no match.
     */
    public static KeyFramePointVO getKeyFramePointAt(int order, int position, int progress) {
        Log.d(TAG, "KeyFrameManager.getKeyFramePoint order=" + order + ",position=" + position + ",progress=" + progress);
        KeyFrameClipVO clipVO = getClipVO(order, position);
        if (clipVO == null) {
            return null;
        }
        LinkedList<KeyFramePointVO> keyFrameList = clipVO.keyFramePoints;
        float maxDelta = getNearbyThreshold();
        for (KeyFramePointVO keyFramePoint : keyFrameList) {
            if ((progress <= keyFramePoint.position + (int) maxDelta )
                    && (keyFramePoint.position - (int) maxDelta <= progress)) {
                Log.d(TAG, "KeyFrameManager.getKeyFramePoint find position");
                return keyFramePoint;
            }
        }

        return null;
    }

    /**
     * Returns the transform at progress. That is the static transform, or a default one, when
     * there are no points. At or beyond either end it is the first or last point's own transform
     * object. Otherwise it is a linear blend of the two points around progress. Example: points at
     * 1000 with left 0.0 and 3000 with left 0.4 give, at 1500, coeff 0.25 and left 0.1.
     */
    public static Transform getInterpolatedTransform(int order, int position, int progress) {
        KeyFrameClipVO clipVO = getClipVO(order, position);
        if (clipVO == null) {
            return new Transform();
        }
        LinkedList<KeyFramePointVO> keyFrameList = clipVO.keyFramePoints;
        if (keyFrameList.isEmpty()) {
            return clipVO.imageTransform == null ? new Transform() : clipVO.imageTransform;
        }

        if (progress <= keyFrameList.get(0).position) {
            return keyFrameList.get(0).transform;
        }
        if (progress >= keyFrameList.get(keyFrameList.size() - 1).position) {
            return keyFrameList.get(keyFrameList.size() - 1).transform;
        }
        int i = 0;
        for (KeyFramePointVO keyFramePoint : keyFrameList) {
            if (i != 0 && keyFrameList.get(i - 1).position <= progress && progress <= keyFramePoint.position) {
                Transform startTransform = keyFrameList.get(i - 1).transform;
                Transform endTransform = keyFramePoint.transform;
                float coeff = (progress - keyFrameList.get(i - 1).position) * 1f /
                        (keyFramePoint.position - keyFrameList.get(i - 1).position);
                Transform transform = new Transform();
                transform.left = startTransform.left + (endTransform.left - startTransform.left) * coeff;
                transform.top = startTransform.top + (endTransform.top - startTransform.top) * coeff;
                transform.width = startTransform.width + (endTransform.width - startTransform.width) * coeff;
                transform.height = startTransform.height + (endTransform.height - startTransform.height) * coeff;
                transform.rotation = startTransform.rotation + (endTransform.rotation - startTransform.rotation) * coeff;

                return transform;
            }
            i++;
        }
        return new Transform();

    }

    public static float getNearbyThreshold() {
        // Divides timelinePixelWidth by pixelScale times zoomScale, rounds to a whole number, then
        // halves it. Example: 50 / (2 × 1) rounds to 25, which gives a threshold of 12.5.
        return MathKt.roundToLong(timelinePixelWidth * 1.0f / (WaveScale.pixelScale * zoomScale)) * 1.0f / 2;
    }

    /**
     * Forgets every clip's key frames and the current clip, so a newly loaded draft starts with
     * none of the previous session's key frames.
     */
    public static void reset() {
        // The stored maps are dropped, but copies made earlier with copyClipMap or copyClipVO stay
        // intact.
        allKeyFrameClipMap.clear();
        currentClipVO = null;
    }

}
