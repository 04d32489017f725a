/*
 * Keeps the keyframe mask data of each clip, looked up in KeyFrameManager.INSTANCE by order and
 * pos, in step with the mask image effect that the editor holds for that clip. updateMaskData
 * writes an edited mask into the clip-level mask and into its key points. calMaskParam
 * interpolates mask params for a playback position from the points that carry mask data.
 * updateMaskEffect then adds, modifies or removes the editor effect, using syncMaskEffect to turn
 * the clip VO into effect fields and animation keyframes. The static editor and maskStore fields
 * are shared by every method that touches effects, and both must be assigned before those methods
 * do any work.
 */
package app.keyframe;

import android.util.Log;

import com.iqiyi.fry.edit.editplayer.Transform;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFrameMaskVO;
import com.iqiyi.fry.edit.keyframe.KeyFramePointVO;
import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView;
import com.iqiyi.fry.edit.mask.JDMaskParams;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.model.AddKeyFrame;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MaskAnimation;
import com.iqiyi.muses.model.MuseImageEffect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import app.helper.AppHelperKt;
import app.editor.bridge.BaseMuseEditor;
import app.edit.effect.EffectInfoMap;

public class KeyFrameMaskManager {

    /**
     * Log tag used by every debug and error line in this class.
     */
    private static final String KEYFRAMETAG = "KEYFRAMETAG";

    /**
     * Editor bridge for the clips; while it is null, updateMaskEffect and deleteMaskEffect return
     * without doing anything.
     */
    public static BaseMuseEditor editor;
    /**
     * Store of mask effects that is kept parallel to the editor: entries are added, replaced by
     * identify, or removed at the same points where the editor effect is applied, modified or
     * removed.
     */
    public static EffectInfoMap maskStore;

    /**
     * 深拷贝一份KeyFrameMaskVO
     */
    public static KeyFrameMaskVO copyMaskVO(KeyFrameMaskVO maskVO) {
        // A null mask gives null, so callers can pass a clip's optional mask straight through.
        if (maskVO == null)
            return null;
        // The shape enum is shared by reference, but the params are copied, so later edits to the
        // returned VO never reach the source.
        JDBaseVideoMaskView.MaskShape shape = maskVO.maskType;
        JDMaskParams mp = copyMaskParams(maskVO.maskParam);
        return new KeyFrameMaskVO(shape, mp);
    }

    public static final ArrayList<KeyFramePointVO> getMaskDataPoints(int order, int pos) {
        // Returns the points whose maskParam is non-null, in the clip's point order; a missing
        // clip gives a fresh empty list.
        Log.d(KEYFRAMETAG, "KeyFrameMaskManager.getHasMaskDataPointList,order=" + order + ",position=" + pos);
        KeyFrameClipVO vo = KeyFrameManager.INSTANCE.getClipVO(order, pos);
        if (vo == null)
            return new ArrayList<>();
        // The list is new, but it holds the stored point objects, so a change to an element
        // changes the clip itself.
        ArrayList<KeyFramePointVO> pl = new ArrayList<>();
        for (KeyFramePointVO pointVO : vo.keyFramePoints) {
            if (pointVO.maskParam != null)
                pl.add(pointVO);
        }
        return pl;
    }

    /**
     * 以VO是否带mask作为判断依据。
     */
    public static boolean hasMaskData(int order, int pos) {
        Log.d(KEYFRAMETAG, "KeyFrameMaskManager.hasMaskData,order=" + order + ",position=" + pos);
        KeyFrameClipVO vo = KeyFrameManager.INSTANCE.getClipVO(order, pos);
        if (vo == null)
            return false;
        // A clip-level mask alone counts as mask data, even when no key point carries params yet.
        if (vo.mask != null)
            return true;
        for (KeyFramePointVO pointVO : vo.keyFramePoints) {
            if (pointVO.maskParam != null)
                return true;
        }
        return false;
    }

    /**
     * 更新当前的mask特效。（是否存在及参数）
     */
    public static void updateMaskEffect(int order, int pos) {
        Log.d(KEYFRAMETAG, "KeyFrameMaskManager.updateMaskEffect,order=" + order + ",position=" + pos);
        // Both guards have to pass before the editor clip is read; otherwise the call is a silent
        // no-op.
        if (!KeyFrameManager.INSTANCE.hasClip(order, pos)) return;
        if (editor == null) return;
        EffectVideoClip videoClip = editor.getClip(order, pos);
        MuseImageEffect.ImageEffectMask currentMaskEffect = AppHelperKt.findMaskEffect(videoClip);
        boolean shouldHave = KeyFrameMaskManager.hasMaskData(order, pos);

        // Three of the four cases act: an effect that should not exist is deleted, a missing one
        // is built and applied, and an existing one is re-synced; when there is no effect and no
        // data, nothing happens.
        if (!shouldHave && currentMaskEffect != null) {
            KeyFrameMaskManager.deleteMaskEffect(order, pos);
        } else if (shouldHave && currentMaskEffect == null) {
            Log.d(KEYFRAMETAG, "KeyFrameMaskManager.applyMaskEffectToClip,order=" + order + ",position=" + pos);
            KeyFrameClipVO vo = KeyFrameManager.INSTANCE.getClipVO(order, pos);
            if (vo == null) {
                return;
            }
            // The first values of the new effect come from the clip-level mask, not from any key
            // point.
            JDMaskParams maskParams = vo.mask.maskParam;
            MuseImageEffect.ImageEffectMask mask = new MuseImageEffect.ImageEffectMask();
            mask.maskPosition = new MuseTemplateBean.Coordinate(maskParams.positionX, maskParams.positionY);
            mask.maskRadius = maskParams.radius;
            mask.maskScale = new MuseTemplateBean.Coordinate(maskParams.scaleX, maskParams.scaleY);
            // The radius pair is half of the scale pair, so for example scaleX 0.6 gives a radius
            // x of 0.3; syncMaskEffect uses the same halving.
            double half = 2;
            mask.maskRadiusXY = new MuseTemplateBean.Coordinate(maskParams.scaleX / half, maskParams.scaleY / half);
            // Rotation is stored negated on the effect, here, in syncMaskEffect and in each
            // AddKeyFrame alike.
            mask.maskRotation = -maskParams.rotation;
            mask.maskRoundedRatio = maskParams.roundedRatio;
            mask.maskFeatherWidth = maskParams.featherRatio;
            // Because position, scale and radius coordinates were just created, syncMaskEffect
            // refreshes all of them and builds the animation keyframe list before the effect is
            // stored and applied.
            syncMaskEffect(vo, mask);
            // The effect goes into maskStore before the editor call, so a failing apply is only
            // logged and the store keeps the entry.
            maskStore.add(mask);
            try {
                editor.applyImageEffectToClip(order, pos, mask);
            } catch (Exception e) {
                Log.e(KEYFRAMETAG,"KeyFrameMaskManager.applyMaskEffectToClip exception = " + e);
            }
        } else if (shouldHave && currentMaskEffect != null) {
            Log.d(KEYFRAMETAG, "KeyFrameMaskManager.modifyMaskEffectToClip,order=" + order + ",position=" + pos);
            KeyFrameClipVO vo = KeyFrameManager.INSTANCE.getClipVO(order, pos);
            if (vo == null) {
                return;
            }
            // The existing effect object is changed in place, then stored again under its identify
            // key and sent to the editor.
            syncMaskEffect(vo, currentMaskEffect);
            maskStore.put(currentMaskEffect.identify, currentMaskEffect);
            try {
                editor.modifyImageEffectToClip(order, pos, currentMaskEffect, false);
            } catch (Exception e) {
                Log.e(KEYFRAMETAG,"KeyFrameManager.modifyKeyFrameEffectToClip exception = " + e);
            }
        }
    }

    public static KeyFrameMaskVO calMaskParam(int order, int pos, int position) {
        Log.d(KEYFRAMETAG, "KeyFrameMaskManager.calMaskParam,order=" + order + ",position=" + pos + ",currentProgress=" + position);
        // position uses the same time unit as the key point positions.
        KeyFrameClipVO vo = KeyFrameManager.INSTANCE.getClipVO(order, pos);
        if (vo == null) return null;
        ArrayList<KeyFramePointVO> mList = getMaskDataPoints(order, pos);
        // With zero or one mask points there is nothing to interpolate, so a copy of the
        // clip-level mask is returned, and a single point's own params are not used.
        if (mList.size() <= 1) return vo.mask != null ? copyMaskVO(vo.mask) : null;
        // Every result carries the shape of the clip-level mask, whatever the points hold.
        KeyFrameMaskVO vto = vo.mask;
        JDBaseVideoMaskView.MaskShape maskType = vto.maskType;
        // Positions before the first point or after the last are clamped to that point's params,
        // returned as a copy.
        if (position <= mList.get(0).position) {
            JDMaskParams mp = mList.get(0).maskParam;
            return copyMaskVO(new KeyFrameMaskVO(maskType, mp));
        } else if (position >= mList.get(mList.size() - 1).position) {
            JDMaskParams mp = mList.get(mList.size() - 1).maskParam;
            return copyMaskVO(new KeyFrameMaskVO(maskType, mp));
        }
        // Finds the first adjacent pair that brackets position and blends each field linearly; for
        // points at 1000 and 2000 with positionX 0.2 and 0.6, position 1500 gives percent 0.5 and
        // positionX (0.6 - 0.2) * 0.5 + 0.2 = 0.4.
        for (int i = 0; i <= mList.size() - 1; i++) {
            if (i != 0) {
                KeyFramePointVO p = mList.get(i);
                if ((mList.get(i - 1).position <= position) && (position <= p.position)) {
                    JDMaskParams mp2 = mList.get(i - 1).maskParam;

                    JDMaskParams mp3 = p.maskParam;
                    JDMaskParams mp4 = new JDMaskParams();
                    float percent = diffPosition1(mList.get(i - 1).position,
                            position, p.position);
                    mp4.positionX = diffScaleOffset(mp3.positionX, mp2.positionX, percent, mp2.positionX);
                    mp4.positionY = diffScaleOffset(mp3.positionY, mp2.positionY, percent, mp2.positionY);
                    mp4.rotation = diffScaleOffset(mp3.rotation, mp2.rotation, percent, mp2.rotation);
                    mp4.scale = diffScaleOffset(mp3.scale, mp2.scale, percent, mp2.scale);
                    mp4.scaleX = diffScaleOffset(mp3.scaleX, mp2.scaleX, percent, mp2.scaleX);
                    mp4.scaleY = diffScaleOffset(mp3.scaleY, mp2.scaleY, percent, mp2.scaleY);
                    mp4.featherRatio = diffScaleOffset(mp3.featherRatio, mp2.featherRatio, percent, mp2.featherRatio);
                    mp4.radius = diffScaleOffset(mp3.radius, mp2.radius, percent, mp2.radius);
                    mp4.roundedRatio = diffScaleOffset(mp3.roundedRatio, mp2.roundedRatio, percent, mp2.roundedRatio);
                    // The blended params are a new object, so the result shares no state with the
                    // stored points.
                    return new KeyFrameMaskVO(maskType, mp4);
                }
            }
        }
        // Reached only when no adjacent pair of mask points brackets the position.
        return null;
    }

    public static void updateMaskData(int order, int pos, int currentProgress,
        KeyFrameMaskVO newMask) {
        Log.d(KEYFRAMETAG, "KeyFrameMaskManager.updateMaskData order=" + order + ",position=" + pos
                + ",currentProgress=" + currentProgress + ",newMask=" + newMask);
        KeyFrameClipVO clipVO = KeyFrameManager.INSTANCE.getClipVO(order, pos);
        if (clipVO == null)
            return;
        // The old state is read before clipVO.mask is replaced, because after that assignment a
        // non-null newMask alone would make hasMaskData true.
        boolean hasMaskData = hasMaskData(order, pos);
        clipVO.mask = copyMaskVO(newMask);


        // A clip without key points keeps only the clip-level mask; no point is created here.
        if (clipVO.keyFramePoints.size() == 0)
            return;

        /*
         * 如果之前不存在mask数据：为每一个点都添加mask数据（相同的数据）
         */
        if(hasMaskData == false) {
            for (KeyFramePointVO point : clipVO.keyFramePoints) {
                // Each point gets its own copy of the params here, so later changes to newMask
                // never reach the stored points.
                point.maskParam = copyMaskParams(newMask.maskParam);
            }
        }


        /*
         * 在这个历史添加修改mask参数（重新计算mask数据）
         */
        KeyFramePointVO pointVO = KeyFrameManager.INSTANCE.getKeyFramePointAt(order, pos, currentProgress);
        // When no point is found, a new point is made at currentProgress, with the transform
        // interpolated there and a copy of the edited params.
        if (pointVO == null) {
            //不存在pointVO， 生成一个新的
            Transform transform = KeyFrameManager.INSTANCE.getInterpolatedTransform(order, pos, currentProgress);
            // The new point carries its own copy of the edited mask params.
            KeyFramePointVO newPoint = new KeyFramePointVO(currentProgress, transform, null, 4);
            newPoint.maskParam = copyMaskParams(newMask.maskParam);
            KeyFrameManager.INSTANCE.addKeyFramePoint(order, pos, newPoint);
        }else {
            /*
             * 存在pointVO， 修改记录，重新计算pointVO.pos到prePointVO的部分!
             */
            int now = currentProgress;
            // The found point's position may differ from currentProgress, and the checks below
            // compare the two.
            int pos1 = pointVO.position;
            // Default result: the edited params are stored unchanged unless a bracketing segment
            // below gives recomputed ones.
            JDMaskParams useMp = newMask.maskParam;
            KeyFrameClipVO currentClipVO = KeyFrameManager.INSTANCE.getClipVO(order, pos);
            if (currentClipVO != null) {
                LinkedList<KeyFramePointVO> points = currentClipVO.keyFramePoints;
                // 点位于首/尾且当前进度不在其内侧时不需要重新计算
                if (points.size() > 1 && (pos1 != points.get(0).position || now > pos1)
                        && (pos1 != points.get(points.size() - 1).position || now < points.get(points.size() - 1).position)) {
                    // The search below wants the segment that strictly contains now and has params
                    // at both ends; the found point's params are then solved so that interpolation
                    // at now gives exactly the edited values.
                    JDMaskParams keyFrameMp = newMask.maskParam;

                    int preIdx = -1;
                    for (KeyFramePointVO point2VO : points) {
                        ++preIdx;
                        if (0 == preIdx)
                            continue;
                        KeyFramePointVO prePointVO = points.get(preIdx - 1);

                        int pos0 = prePointVO.position;
                        int pos2 = point2VO.position;
                        if (!(pos0 <= now && now <= pos2))
                            continue;

                        // When now sits exactly on a point, no solving is needed and the edited
                        // params are kept as they are.
                        if (pos0 == now || pos2 == now)
                            break;

                        // Segments with a missing end are skipped, and the search goes on to later
                        // segments.
                        if (prePointVO.maskParam == null || point2VO.maskParam == null)
                            continue;

                        JDMaskParams params = new JDMaskParams();
                        // If the found point starts the segment, its start params are solved from
                        // the end point: start = (edited - end * d) / (1 - d); with segment 1000
                        // to 2000, now 1250, d 0.25, end X 0.8 and edited 0.5, start X is (0.5 -
                        // 0.2) / 0.75 = 0.4.
                        if (pos0 == pos1) {
                            JDMaskParams mp2 = point2VO.maskParam;

                            float diff = diffPosition1(pos0, now, pos2);
                            params.positionX = subtractProductDivide(mp2.positionX, diff, keyFrameMp.positionX, 1.0f - diff);
                            params.positionY = subtractProductDivide(mp2.positionY, diff, keyFrameMp.positionY, 1.0f - diff);
                            params.rotation = subtractProductDivide(mp2.rotation, diff, keyFrameMp.rotation, 1.0f - diff);
                            params.scale = subtractProductDivide(mp2.scale, diff, keyFrameMp.scale, 1.0f - diff);
                            params.scaleX = subtractProductDivide(mp2.scaleX, diff, keyFrameMp.scaleX, 1.0f - diff);
                            params.scaleY = subtractProductDivide(mp2.scaleY, diff, keyFrameMp.scaleY, 1.0f - diff);
                            params.featherRatio = subtractProductDivide(mp2.featherRatio, diff, keyFrameMp.featherRatio, 1.0f - diff);
                            params.radius = subtractProductDivide(mp2.radius, diff, keyFrameMp.radius, 1.0f - diff);
                            params.roundedRatio = subtractProductDivide(mp2.roundedRatio, diff, keyFrameMp.roundedRatio, 1.0f - diff);
                        } else {
                            // Otherwise the segment end is solved from the start point, with d
                            // measured from the end; with segment 1000 to 2000, now 1750, d =
                            // (1750 - 2000) / (1000 - 2000) = 0.25, start X 0.2 and edited 0.5,
                            // end X is (0.5 - 0.05) / 0.75 = 0.6.
                            JDMaskParams mp0 = prePointVO.maskParam;

                            float diff = diffPosition1(pos2, now, pos0);
                            params.positionX = subtractProductDivide(mp0.positionX, diff, keyFrameMp.positionX, 1.0f - diff);
                            params.positionY = subtractProductDivide(mp0.positionY, diff, keyFrameMp.positionY, 1.0f - diff);
                            params.rotation = subtractProductDivide(mp0.rotation, diff, keyFrameMp.rotation, 1.0f - diff);
                            params.scale = subtractProductDivide(mp0.scale, diff, keyFrameMp.scale, 1.0f - diff);
                            params.scaleX = subtractProductDivide(mp0.scaleX, diff, keyFrameMp.scaleX, 1.0f - diff);
                            params.scaleY = subtractProductDivide(mp0.scaleY, diff, keyFrameMp.scaleY, 1.0f - diff);
                            params.featherRatio = subtractProductDivide(mp0.featherRatio, diff, keyFrameMp.featherRatio, 1.0f - diff);
                            params.radius = subtractProductDivide(mp0.radius, diff, keyFrameMp.radius, 1.0f - diff);
                            params.roundedRatio = subtractProductDivide(mp0.roundedRatio, diff, keyFrameMp.roundedRatio, 1.0f - diff);
                        }
                        useMp = params;
                        break;
                    }
                }
            }
            // A copy is stored, so the point never aliases newMask or the temporary params.
            pointVO.maskParam = copyMaskParams(useMp);
        }

    }

    public static void deleteMaskEffect(int order, int pos) {
        // Uses the same guards as updateMaskEffect; a clip without a current mask effect is left
        // alone.
        if (!KeyFrameManager.INSTANCE.hasClip(order, pos)) return;
        if (editor == null) return;
        EffectVideoClip videoClip = editor.getClip(order, pos);
        MuseImageEffect.ImageEffectMask currentMaskEffect = AppHelperKt.findMaskEffect(videoClip);
        if (currentMaskEffect == null) {
            return;
        }
        // The store entry is removed before the editor call, so a failing removal is only logged
        // and the two can drift apart.
        maskStore.remove(currentMaskEffect);
        try {
            editor.removeImageEffectFromClip(order, pos, currentMaskEffect);
        } catch (Exception e) {
            Log.e(KEYFRAMETAG,"KeyFrameMaskManager.deleteMaskEffect exception = " + e);
        }
    }

    /**
     * Rewrites the mask effect from the clip VO: the type string and static fields come from the
     * clip-level mask, and each key point becomes one AddKeyFrame.
     */
    public static final void syncMaskEffect(KeyFrameClipVO vo, MuseImageEffect.ImageEffectMask mask) {
        String maskType;
        if (mask.animation == null) {
            mask.animation = new MaskAnimation();
        }
        // The times of the previous add keyframes are collected into the remove list, so the old
        // keyframes are dropped before the new list is set at the end.
        Iterable addKeyFrames = mask.animation.getAddKeyFrames();
        ArrayList removeKeyFrames = new ArrayList();
        if (addKeyFrames != null) {
            Iterator it2 = addKeyFrames.iterator();
            while (it2.hasNext()) {
                removeKeyFrames.add(Integer.valueOf(((AddKeyFrame) it2.next()).getTime()));
            }
        }
        mask.animation.setRemoveKeyFrames(removeKeyFrames);
        // Static fields take their values from the clip-level mask, while the per-point values go
        // into the keyframes.
        JDMaskParams maskParams = vo.mask != null ? vo.mask.maskParam : null;
        KeyFrameMaskVO keyFrameMaskVO = vo.mask;
        JDBaseVideoMaskView.MaskShape maskShape = keyFrameMaskVO != null ? keyFrameMaskVO.maskType : null;
        // Case numbers 1 to 4 give Line, DoubleLine, Circle and Rect; any other case falls back to
        // Image.
        switch (MaskTypeSwitchMap.$SwitchMap$com$iqiyi$fry$edit$mask$JDBaseVideoMaskView$MaskType[maskShape.ordinal()]) {
            case 1:
                maskType = "Line";
                break;
            case 2:
                maskType = "DoubleLine";
                break;
            case 3:
                maskType = "Circle";
                break;
            case 4:
                maskType = "Rect";
                break;
            default:
                maskType = "Image";
                break;
        }
        mask.maskType = maskType;
        mask.maskRotation = -maskParams.rotation;
        // Only coordinate objects that already exist are updated; nothing new is created here.
        MuseTemplateBean.Coordinate coordinate = mask.maskScale;
        if (coordinate != null) {
            coordinate.x = maskParams.scaleX;
            coordinate.y = maskParams.scaleY;
        }
        MuseTemplateBean.Coordinate coordinate2 = mask.maskRadiusXY;
        if (coordinate2 != null) {
            coordinate2.x = maskParams.scaleX / 2.0d;
            coordinate2.y = maskParams.scaleY / 2.0d;
        }
        MuseTemplateBean.Coordinate coordinate3 = mask.maskPosition;
        if (coordinate3 != null) {
            coordinate3.x = maskParams.positionX;
            coordinate3.y = maskParams.positionY;
        }
        mask.maskFeatherWidth = maskParams.featherRatio;
        // Radius is written only for case 2 (DoubleLine) and the rounded ratio only for case 4
        // (Rect); other shapes keep their earlier values.
        int shapeCase = MaskTypeSwitchMap.$SwitchMap$com$iqiyi$fry$edit$mask$JDBaseVideoMaskView$MaskType[maskShape.ordinal()];
        if (shapeCase == 2) {
            mask.maskRadius = maskParams.radius;
        } else if (shapeCase == 4) {
            mask.maskRoundedRatio = maskParams.roundedRatio;
        }
        // Keyframe times are relative to the clip start, so a point at 3500 on a clip starting at
        // 3000 gets time 500.
        int startTime = vo.startTimeLine;
        ArrayList arrayList = new ArrayList();
        for (KeyFramePointVO keyFramePointVO : vo.keyFramePoints) {
            JDMaskParams useMp = keyFramePointVO.maskParam;
            int diffT = keyFramePointVO.position - startTime;
            // Every point's maskParam is read here, so each point must already carry params by the
            // time this runs.
            AddKeyFrame addKeyFrame = new AddKeyFrame(diffT,
                    new MuseTemplateBean.Coordinate(useMp.positionX, useMp.positionY),
                    useMp.featherRatio, 0.15f, -useMp.rotation,
                    new MuseTemplateBean.Coordinate(0.5d, 0.5d),
                    new MuseTemplateBean.Coordinate(0.25d, 0.25d));
            JDBaseVideoMaskView.MaskShape sMaskShape = vo.mask.maskType;
            // Case 2 overrides the radius, and cases 3 and 4 override scale and radius pair with
            // the same halving as the static fields; other shapes keep the constructor's values.
            switch (MaskTypeSwitchMap.$SwitchMap$com$iqiyi$fry$edit$mask$JDBaseVideoMaskView$MaskType[sMaskShape.ordinal()]) {
                case 2:
                    addKeyFrame.setMaskRadius(useMp.radius);
                    break;
                case 3:
                    double x1 = useMp.scaleX;
                    double radiusY1 = useMp.scaleY;
                    addKeyFrame.setMaskScale(new MuseTemplateBean.Coordinate(x1, radiusY1));
                    double x2 = useMp.scaleX / 2.0d;
                    double radiusY2 = useMp.scaleY / 2.0d;
                    addKeyFrame.setMaskRadiusXY(new MuseTemplateBean.Coordinate(x2, radiusY2));
                    break;
                case 4:
                    double x3 = useMp.scaleX;
                    double radiusY3 = useMp.scaleY;
                    addKeyFrame.setMaskScale(new MuseTemplateBean.Coordinate(x3, radiusY3));
                    double x4 = useMp.scaleX / 2.0d;
                    double radiusY4 = useMp.scaleY / 2.0d;
                    addKeyFrame.setMaskRadiusXY(new MuseTemplateBean.Coordinate(x4, radiusY4));
                    break;
                default:
                    break;
            }
            arrayList.add(addKeyFrame);
            // The log line reads the keyframe's own mask position and scale.
            Log.d(KEYFRAMETAG, "KeyFrameMaskManager.getMaskKeyFrame,add keyFrame, time= " + addKeyFrame.getTime()
                    + ",maskPosition= " + addKeyFrame.getMaskPosition().x + "," + addKeyFrame.getMaskPosition().y
                    + ",maskRotation= " + addKeyFrame.getMaskRotation()
                    + ",maskScale= " + addKeyFrame.getMaskScale().x + "," + addKeyFrame.getMaskScale().y
                    + ",maskFeatherWidth= " + addKeyFrame.getMaskFeatherWidth() + ",");
        }
        // The new list replaces the old add keyframes as a whole, pairing with the remove list set
        // above.
        mask.animation.setAddKeyFrames(arrayList);
    }

    /**
     * 复制一份 JDMaskParams.
     */
    public static JDMaskParams copyMaskParams(JDMaskParams maskParams) {
        // Copies the nine fields one by one; null in gives null out.
        if (maskParams == null) return null;
        JDMaskParams newMaskParams = new JDMaskParams();
        newMaskParams.positionX = maskParams.positionX;
        newMaskParams.positionY = maskParams.positionY;
        newMaskParams.rotation = maskParams.rotation;
        newMaskParams.scale = maskParams.scale;
        newMaskParams.scaleX = maskParams.scaleX;
        newMaskParams.scaleY = maskParams.scaleY;
        newMaskParams.featherRatio = maskParams.featherRatio;
        newMaskParams.radius = maskParams.radius;
        newMaskParams.roundedRatio = maskParams.roundedRatio;
        return newMaskParams;
    }

    // 当前位置在start到end之间的比例
    private static float diffPosition1(int start, int now, int end) {
        // Floating-point division; for example start 1000, now 1250 and end 2000 give 0.25, and a
        // start equal to the end gives a non-finite float instead of an exception.
        return (now - start) * 1.0F / (end - start);
    }

    // 线性插值：base + (to - from) * fraction
    private static float diffScaleOffset(float to, float from, float fraction, float base) {
        // For example to 0.6, from 0.2, fraction 0.5 and base 0.2 give 0.4; calMaskParam passes
        // from as the base, so this is a plain lerp.
        return (to - from) * fraction + base;
    }

    // 反推插值的另一端：(value - factor * fraction) / divisor
    private static float subtractProductDivide(float factor, float fraction, float value, float divisor) {
        // With divisor 1 - fraction, this inverts the lerp: value 0.5, factor 0.8 and fraction
        // 0.25 give (0.5 - 0.2) / 0.75 = 0.4.
        return (value - factor * fraction) / divisor;
    }

}
