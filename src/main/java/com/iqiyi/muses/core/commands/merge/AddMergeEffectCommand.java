/*
 * Builds a two-track merge image effect in which video tracks 0 and 1 each fill a fixed half of
 * the canvas, side by side or stacked. config stores the orientation, fill mode, track order and
 * center-shift flag, and derives width/height ratios of the canvas, material and captured sizes.
 * doCommand only acts when both tracks hold segments. It removes keep-ratio effects and resets
 * every segment's clip and rect through adjustRects, where with fill mode 1 and the shift flag a
 * half can shrink to a video's aspect and sit against the center line. It then registers an
 * ImageEffectMerge built from both tracks with the controller and the editor. The stored mediator
 * lets undoCommand remove that same effect.
 */
package com.iqiyi.muses.core.commands.merge;

import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.manager.OrderCoordinator;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.MusesEnum;
import com.iqiyi.muses.model.MusesImageEffect;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.helpers.Helpers;

public final class AddMergeEffectCommand extends EditorCommand {

    public AddMergeEffectCommand(CommonEditDataController controller, NleProxy proxy, CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(commandInfo, "commandInfo");
    }

    /**
     * 0 gives a left/right split in adjustRects and any other value a top/bottom split, while the
     * center-shift step tests for exactly 1.
     */
    public int orientation;
    /**
     * Together with clipMode 1, enables the adjustRects step that fits a slot to the video's
     * aspect and pushes it against the center line.
     */
    public boolean isShiftCenter;
    /**
     * Passed to setScaleMode; the value 1 also gates the center-shift step.
     */
    public int clipMode = 2;
    /**
     * True gives track 0 the half starting at 0.5 and track 1 the half at 0; false swaps them.
     */
    public boolean isCapturedAhead = true;
    /**
     * Width over height of the canvas; adjustRects compares it with materialRatio for track 0 and
     * capturedRatio for track 1, and all three stay 1 until config runs.
     */
    public float canvasRatio = 1f;
    public float materialRatio = 1f;
    public float capturedRatio = 1f;

    /**
     * 每次执行AddMergeEffectCommand.doCommand前都要先执行本方法
     * @param canvasSize 画布尺寸
     * @param materialSize 赠品尺寸
     * @param capturedSize 录制视频尺寸
     * @param orientation 左右切还是上下切
     * @param clipMode 合拍效果的做法
     * @param isCapturedAhead 录制的视频是否在前面(显示在画面的左侧)
     */
    public final void config(MuseMediaInfo.VideoSize canvasSize, MuseMediaInfo.VideoSize materialSize, MuseMediaInfo.VideoSize capturedSize, @MusesEnum.MergeOrientation int orientation, @MusesEnum.PictureFillMode int clipMode, boolean isCapturedAhead, boolean isShiftCenter) {
        Intrinsics.checkNotNullParameter(canvasSize, "canvasSize");
        Intrinsics.checkNotNullParameter(materialSize, "materialSize");
        Intrinsics.checkNotNullParameter(capturedSize, "capturedSize");
        this.orientation = orientation;
        this.clipMode = clipMode;
        this.isCapturedAhead = isCapturedAhead;
        this.isShiftCenter = isShiftCenter;
        // Float division, so a zero height gives Infinity or NaN rather than an exception.
        canvasRatio = (float )canvasSize.width / (float )canvasSize.height;
        materialRatio = (float )materialSize.width / (float )materialSize.height;
        capturedRatio = (float )capturedSize.width / (float )capturedSize.height;
    }

    /**
     * Set by doCommand and read by undoCommand; null until doCommand gets past its two-track
     * check.
     */
    public Mediator.EffectMediator mergeEffectMediator;

    /**
     * Acts only when video tracks 0 and 1 both hold segments; a missing track throws at the null
     * check, and an empty one returns with nothing changed.
     */
    @Override
    public void doCommand() {
        MuseTemplateBean.TemplateTrack videoTrack = controller.getVideoTrack(0);
        Intrinsics.checkNotNull(videoTrack);
        if (TemplateBeanExtensionsKt.getSegmentCount(videoTrack) > 0) {
            MuseTemplateBean.TemplateTrack videoTrack1 = controller.getVideoTrack(1);
            Intrinsics.checkNotNull(videoTrack1);
            if (TemplateBeanExtensionsKt.getSegmentCount(videoTrack1) <= 0) {
                return;
            }
            MuseTemplateBean.TemplateTrack videoTrack2 = controller.getVideoTrack(0);
            Intrinsics.checkNotNull(videoTrack2);
            // Keep-ratio effects come off every segment of both tracks before the segments receive
            // their merge rects.
            Iterable segments1 = videoTrack2.segments;
            Intrinsics.checkNotNullExpressionValue(segments1, "controller.getVideoTrack(0)!!.segments");
            Iterator iterator2 = segments1.iterator();
            while (iterator2.hasNext()) {
                MuseTemplateBean.Segment segment = (MuseTemplateBean.Segment) iterator2.next();
                Intrinsics.checkNotNullExpressionValue(segment, "it");
                {
                    removeKeepRatio(segment);
                }
            }
            MuseTemplateBean.TemplateTrack videoTrack3 = controller.getVideoTrack(1);
            Intrinsics.checkNotNull(videoTrack3);
            Iterable segments2 = videoTrack3.segments;
            Intrinsics.checkNotNullExpressionValue(segments2, "controller.getVideoTrack(1)!!.segments");
            Iterator iterator1 = segments2.iterator();
            while (iterator1.hasNext()) {
                MuseTemplateBean.Segment segment2 = (MuseTemplateBean.Segment) iterator1.next();
                Intrinsics.checkNotNullExpressionValue(segment2, "it");
                {
                    removeKeepRatio(segment2);
                }
            }

            MusesImageEffect.ImageEffectMerge imageEffectMerge = new MusesImageEffect.ImageEffectMerge();
            // Random id with a fixed prefix, reused as resId of the effect segment below.
            imageEffectMerge.id = Helpers.appendRandomId(Helpers.newBuilderOf("image_effect_"));
            imageEffectMerge.setScaleMode(this.clipMode);
            List trackList = new ArrayList<MuseTemplateBean.TemplateTrack>();
            {
                MuseTemplateBean.TemplateTrack videoTrack4 = controller.getVideoTrack(0);
                Intrinsics.checkNotNull(videoTrack4);
                Iterable segments3 = videoTrack4.segments;
                Intrinsics.checkNotNullExpressionValue(segments3, "controller.getVideoTrack(0)!!.segments");
                Iterator iterator3 = segments3.iterator();
                while (iterator3.hasNext()) {
                    MuseTemplateBean.Segment segment3 = (MuseTemplateBean.Segment) iterator3.next();
                    Intrinsics.checkNotNullExpressionValue(segment3, "it");
                    // The index tells adjustRects which track the segment is on, and so which half
                    // and which size ratio apply.
                    adjustRects(segment3, 0);
                }
                MuseTemplateBean.TemplateTrack videoTrack5 = controller.getVideoTrack(1);
                Intrinsics.checkNotNull(videoTrack5);
                Iterable segments4 = videoTrack5.segments;
                Intrinsics.checkNotNullExpressionValue(segments4, "controller.getVideoTrack(1)!!.segments");
                Iterator iterator4 = segments4.iterator();
                while (iterator4.hasNext()) {
                    MuseTemplateBean.Segment segment4 = (MuseTemplateBean.Segment) iterator4.next();
                    Intrinsics.checkNotNullExpressionValue(segment4, "it");
                    adjustRects(segment4, 1);
                }
                MuseTemplateBean.TemplateTrack videoTrack6 = controller.getVideoTrack(0);
                Intrinsics.checkNotNull(videoTrack6);
                trackList.add(videoTrack6);
                MuseTemplateBean.TemplateTrack videoTrack7 = controller.getVideoTrack(1);
                Intrinsics.checkNotNull(videoTrack7);
                trackList.add(videoTrack7);
                // Runs only after both tracks' segments have their new rects, with track 0 listed
                // before track 1.
                imageEffectMerge.updateMergeRects(trackList);
            }

            MuseTemplateBean.Segment mergeEffectSegment = new MuseTemplateBean.Segment();
            mergeEffectSegment.internalOrder = OrderCoordinator.EffectMerge.INSTANCE.get();
            mergeEffectSegment.resId = imageEffectMerge.id;
            mergeEffectMediator = new Mediator.EffectMediator(imageEffectMerge, mergeEffectSegment);
            // 执行新加入的合拍
            Intrinsics.checkNotNull(mergeEffectMediator);
            controller.addMergeEffect(mergeEffectMediator);
            editor.applyImageEffect(mergeEffectMediator);
        }
    }

    /**
     * Removes one segment's keep-ratio effect from the editor and the controller; segments without
     * one are untouched.
     */
    private void removeKeepRatio(MuseTemplateBean.Segment segment) {
        Mediator.EffectMediator it = controller.getKeepRatioEffectMediator(segment);
        if (it != null) {
            editor.removeImageEffect(it);
            controller.removeKeepRatioEffect(it);
        }
    }

    /**
     * Resets the clip to identity (scale 1,1, position 0,0, rotation 0) and assigns a half-canvas
     * rect: 0.5 by 1 for orientation 0, 1 by 0.5 otherwise. The track chosen by isCapturedAhead
     * starts at 0.5 on the split axis and the other at 0.
     */
    private void adjustRects(MuseTemplateBean.Segment segment, int trackIndex) {
        MuseTemplateBean.Clip clip = new MuseTemplateBean.Clip();
        MuseTemplateBean.Coordinate scale = new MuseTemplateBean.Coordinate(1, 1);
        clip.scale = scale;
        MuseTemplateBean.Coordinate position = new MuseTemplateBean.Coordinate(0, 0);
        clip.position = position;
        clip.rotation = 0.0000;
        segment.clip = clip;
        MuseTemplateBean.Rect rect = new MuseTemplateBean.Rect();
        rect.width = orientation == 0 ? 0.5f : 1.0f;
        rect.height = orientation == 0 ? 1.0f : 0.5f;
        if ((trackIndex == 0 && isCapturedAhead) || (trackIndex == 1 && !isCapturedAhead)) {
            rect.x = orientation == 0 ? 0.5f : 0.0f;
            rect.y = orientation == 0 ? 0.0f : 0.5f;
        } else {
            rect.x = 0.0f;
            rect.y = 0.0f;
        }

        // 如果是中轴线黑边, 增加如下逻辑:
        if (clipMode == 1 && isShiftCenter) {
            // Stacked case: width stays full, and when a video shown at full canvas width would be
            // shorter than half the canvas, the height becomes canvasRatio divided by that video's
            // ratio and y puts the slot against 0.5.
            if (orientation == 1) {
                // logic: canvas是否放的下captured
                rect.width = 1f;
                rect.x = 0f;
                // Canvas 1080x1920 (0.5625) with captured 1920x1080 (about 1.778): 1.125 < 1.778,
                // so height is about 0.316 and y = 0.5 - 0.316 = 0.184, ending at the center line.
                if (trackIndex == 1 && isCapturedAhead && canvasRatio * 2 < capturedRatio) {
                    rect.height = canvasRatio / capturedRatio;
                    rect.y = 0.5f - rect.height;
                } else if (trackIndex == 1 && !isCapturedAhead && canvasRatio * 2 < capturedRatio) {
                    rect.height = canvasRatio / capturedRatio;
                    rect.y = 0.5f;
                } else if (trackIndex == 0 && isCapturedAhead && canvasRatio * 2 < materialRatio) {
                    // Track 0 is measured against the material ratio and track 1 against the
                    // captured ratio; when no condition holds, the half-size rect set above is
                    // kept.
                    rect.height = canvasRatio / materialRatio;
                    rect.y = 0.5f;
                } else if (trackIndex == 0 && !isCapturedAhead && canvasRatio * 2 < materialRatio) {
                    rect.height = canvasRatio / materialRatio;
                    rect.y = 0.5f - rect.height;
                }
            } else {
                // Side-by-side case, for any orientation other than 1: height stays full, and when
                // a video shown at full canvas height would be narrower than half the canvas, the
                // width becomes the video's ratio over canvasRatio and x puts the slot against
                // 0.5.
                rect.height = 1f;
                rect.y = 0f;
                // Canvas 1920x1080 (about 1.778) with captured 1080x1920 (0.5625): 0.889 > 0.5625,
                // so width is about 0.316 and x = 0.5 - 0.316 = 0.184.
                if (trackIndex == 1 && isCapturedAhead && canvasRatio / 2 > capturedRatio) {
                    rect.width = capturedRatio / canvasRatio;
                    rect.x = 0.5f - rect.width;
                } else if (trackIndex == 1 && !isCapturedAhead && canvasRatio / 2 > capturedRatio) {
                    rect.width = capturedRatio / canvasRatio;
                    rect.x = 0.5f;
                } else if (trackIndex == 0 && isCapturedAhead && canvasRatio / 2 > materialRatio) {
                    rect.width = materialRatio / canvasRatio;
                    rect.x = 0.5f;
                } else if (trackIndex == 0 && !isCapturedAhead && canvasRatio / 2 > materialRatio) {
                    rect.width = materialRatio / canvasRatio;
                    rect.x = 0.5f - rect.width;
                }
            }
        }
        segment.rect = rect;
    }

    /**
     * Removes the mediator kept by doCommand from the editor and then the controller, under the
     * same check that both tracks hold segments.
     */
    @Override
    public void undoCommand() {
        MuseTemplateBean.TemplateTrack videoTrack = controller.getVideoTrack(0);
        Intrinsics.checkNotNull(videoTrack);
        if (TemplateBeanExtensionsKt.getSegmentCount(videoTrack) > 0) {
            MuseTemplateBean.TemplateTrack videoTrack2 = controller.getVideoTrack(1);
            Intrinsics.checkNotNull(videoTrack2);
            if (TemplateBeanExtensionsKt.getSegmentCount(videoTrack2) > 0) {
               editor.removeImageEffect(mergeEffectMediator);
               Intrinsics.checkNotNull(mergeEffectMediator);
               controller.removeMergeEffect(mergeEffectMediator);
            }
        }
    }

    /**
     * Empty static method that only carries the PictureFillMode annotation for clipMode; calling
     * it does nothing.
     */
    @MusesEnum.PictureFillMode
    public static void getClipMode$annotations() {
    }

    /**
     * Empty static method that only carries the MergeOrientation annotation for orientation;
     * calling it does nothing.
     */
    @MusesEnum.MergeOrientation
    public static void getOrientation$annotations() {
    }

}
