/*
 * Builds a two-track merge image effect in which video tracks 0 and 1 share the canvas side by
 * side or stacked, each placed by a rect supplied by the caller. Either config overload records
 * the orientation, fill mode, track order and two rects, and derives width/height ratios of three
 * sizes. doCommand only acts when both tracks hold segments. It strips each segment's keep-ratio
 * effect, resets its clip and maps one configured rect into that track's half through adjustRects,
 * then registers an ImageEffectMerge built from both tracks with the controller and the editor.
 * The resulting mediator stays in a field so undoCommand can remove that same effect.
 */
package com.iqiyi.muses.core.commands.merge;

import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.manager.OrderCoordinator;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.MusesEnum;
import com.iqiyi.muses.model.MusesImageEffect;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.helpers.Helpers;


public final class AddCustomMergeEffectCommand extends EditorCommand {

  /**
   * Set by doCommand to the effect it registers and read by undoCommand to remove it; stays null
   * until doCommand gets past its two-track check.
   */
  public Mediator.EffectMediator mergeEffectMediator;

  /**
   * In adjustRects, 0 splits the canvas left/right by halving widths and x; any other value splits
   * it top/bottom by halving heights and y.
   */
  public int orientation;
  /**
   * Filled by config; adjustRects reads indexes 0 and 1, so it needs at least two entries before
   * doCommand runs, or that call throws.
   */
  public List<? extends MuseTemplateBean.Rect> mergeRects;
  /**
   * Handed unchanged to ImageEffectMerge.setScaleMode; 2 is only the value used if config never
   * runs.
   */
  public int clipMode = 2;

  /**
   * Picks the track that takes mergeRects[1] and the half starting at 0.5: track 0 when true,
   * track 1 when false.
   */
  public boolean isCapturedAhead = true;

  /**
   * Canvas width divided by height as given to config; 1 until config runs.
   */
  public float canvasRatio = 1f;

  /**
   * Material width divided by height; 1 until config runs.
   */
  public float materialRatio = 1f;

  /**
   * Captured width divided by height; 1 until config runs.
   */
  public float capturedRatio = 1f;

  public AddCustomMergeEffectCommand(CommonEditDataController controller, NleProxy proxy, CommandInfo commandInfo) {
    super(controller, proxy, commandInfo);
    Intrinsics.checkNotNullParameter(controller, "controller");
    Intrinsics.checkNotNullParameter(proxy, "proxy");
    Intrinsics.checkNotNullParameter(commandInfo, "commandInfo");
  }

  /**
   * Sets up the merge layout used by AddCustomMergeEffectCommand.doCommand
   * @param canvasSize canvas size
   * @param materialSize material size
   * @param capturedSize capture size
   * @param orientation vertical merge or horizontal merge
   * @param clipMode fill mode of merge photo
   * @param isCapturedAhead which is the captured video
   * @param rects merge rects
   */
  public final void config(MuseMediaInfo.VideoSize canvasSize, MuseMediaInfo.VideoSize materialSize, MuseMediaInfo.VideoSize capturedSize, @MusesEnum.MergeOrientation int orientation, @MusesEnum.PictureFillMode int clipMode, boolean isCapturedAhead, List<? extends EditorStruct.OverlayRect> rects) {
    // Unlike the other overload, each OverlayRect is converted into a new MuseTemplateBean.Rect
    // with width, height, x and y copied, so the stored list shares no rect objects with the
    // caller's.
    Intrinsics.checkNotNullParameter(canvasSize, "canvasSize");
    Intrinsics.checkNotNullParameter(materialSize, "materialSize");
    Intrinsics.checkNotNullParameter(capturedSize, "capturedSize");
    Intrinsics.checkNotNullParameter(rects, "rects");
    this.orientation = orientation;
    this.clipMode = clipMode;
    this.isCapturedAhead = isCapturedAhead;
    // collectionSizeOrDefault gives the list's own size here because rects is a Collection; 10
    // would apply only to a plain Iterable.
    ArrayList<MuseTemplateBean.Rect> arrayList = new ArrayList<MuseTemplateBean.Rect>(CollectionsKt.collectionSizeOrDefault(rects, 10));
    for (EditorStruct.OverlayRect rect : rects) {
      MuseTemplateBean.Rect rect2 = new MuseTemplateBean.Rect();
      rect2.width = rect.width;
      rect2.height = rect.height;
      rect2.x = rect.x;
      rect2.y = rect.y;
      arrayList.add(rect2);
    }
    mergeRects = arrayList;
    // Float division, so a zero height gives Infinity or NaN rather than an exception; 1080x1920
    // gives 0.5625.
    canvasRatio = (float )canvasSize.width / (float )canvasSize.height;
    materialRatio = (float )materialSize.width / (float )materialSize.height;
    capturedRatio = (float )capturedSize.width / (float )capturedSize.height;
  }

  /**
   * Sets up the merge layout used by AddCustomMergeEffectCommand.doCommand
   * @param rects merge rects
   * @param canvasSize canvas size
   * @param materialSize material size
   * @param capturedSize capture size
   * @param orientation vertical merge or horizontal merge
   * @param clipMode fill mode of merge photo
   * @param isCapturedAhead which is the captured video
   */
  public final void config(List<? extends MuseTemplateBean.Rect> rects, MuseMediaInfo.VideoSize canvasSize, MuseMediaInfo.VideoSize materialSize, MuseMediaInfo.VideoSize capturedSize, @MusesEnum.MergeOrientation int orientation, @MusesEnum.PictureFillMode int clipMode, boolean isCapturedAhead) {
    Intrinsics.checkNotNullParameter(rects, "rects");
    Intrinsics.checkNotNullParameter(canvasSize, "canvasSize");
    Intrinsics.checkNotNullParameter(materialSize, "materialSize");
    Intrinsics.checkNotNullParameter(capturedSize, "capturedSize");
    this.orientation = orientation;
    this.clipMode = clipMode;
    this.isCapturedAhead = isCapturedAhead;
    // The new ArrayList copies only references, so the Rect objects stay shared with the caller
    // and later edits to them change what adjustRects reads.
    mergeRects = new ArrayList<MuseTemplateBean.Rect>(rects);
    canvasRatio = (float )canvasSize.width / (float )canvasSize.height;
    materialRatio = (float )materialSize.width / (float )materialSize.height;
    capturedRatio = (float )capturedSize.width / (float )capturedSize.height;
  }

  /**
   * Acts only when video tracks 0 and 1 both hold at least one segment; a missing track throws at
   * the null check, and an empty one makes the call return with nothing changed.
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
      // Every keep-ratio effect on both tracks is dropped first, since each segment is about to
      // get a fresh clip and a rect inside its half of the merge.
      Iterable segments1 = videoTrack2.segments;
      Intrinsics.checkNotNullExpressionValue(segments1, "controller.getVideoTrack(0)!!.segments");
      Iterator iterator2 = segments1.iterator();
      while (iterator2.hasNext()) {
        MuseTemplateBean.Segment segment = (MuseTemplateBean.Segment) iterator2.next();
        Intrinsics.checkNotNullExpressionValue(segment, "it");
        removeKeepRatio(segment);
      }
      MuseTemplateBean.TemplateTrack videoTrack3 = controller.getVideoTrack(1);
      Intrinsics.checkNotNull(videoTrack3);
      Iterable segments2 = videoTrack3.segments;
      Intrinsics.checkNotNullExpressionValue(segments2, "controller.getVideoTrack(1)!!.segments");
      Iterator iterator1 = segments2.iterator();
      while (iterator1.hasNext()) {
        MuseTemplateBean.Segment segment2 = (MuseTemplateBean.Segment) iterator1.next();
        Intrinsics.checkNotNullExpressionValue(segment2, "it");
        removeKeepRatio(segment2);
      }
      MusesImageEffect.ImageEffectMerge imageEffectMerge = new MusesImageEffect.ImageEffectMerge();
      // The id is the prefix plus a random suffix; it is also written to the effect segment's
      // resId below, which links the two.
      imageEffectMerge.id = Helpers.appendRandomId(Helpers.newBuilderOf("image_effect_"));
      imageEffectMerge.setScaleMode(this.clipMode);
      List trackList = new ArrayList<MuseTemplateBean.TemplateTrack>();
      MuseTemplateBean.TemplateTrack videoTrack4 = controller.getVideoTrack(0);
      Intrinsics.checkNotNull(videoTrack4);
      Iterable segments3 = videoTrack4.segments;
      Intrinsics.checkNotNullExpressionValue(segments3, "controller.getVideoTrack(0)!!.segments");
      Iterator iterator3 = segments3.iterator();
      while (iterator3.hasNext()) {
        MuseTemplateBean.Segment segment3 = (MuseTemplateBean.Segment) iterator3.next();
        Intrinsics.checkNotNullExpressionValue(segment3, "it");
        // The index passed tells adjustRects which track the segment is on, which together with
        // isCapturedAhead decides its half.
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
      // Runs only after every segment on both tracks has its new rect, with track 0 first and
      // track 1 second in the list.
      imageEffectMerge.updateMergeRects(trackList);

      MuseTemplateBean.Segment mergeEffectSegment = new MuseTemplateBean.Segment();
      mergeEffectSegment.internalOrder = OrderCoordinator.EffectMerge.INSTANCE.get();
      mergeEffectSegment.resId = imageEffectMerge.id;
      mergeEffectMediator = new Mediator.EffectMediator(imageEffectMerge, mergeEffectSegment);
      Intrinsics.checkNotNull(mergeEffectMediator);
      // Registered in the controller, then applied in the editor; undoCommand removes it from the
      // editor first, then from the controller.
      controller.addMergeEffect(mergeEffectMediator);
      editor.applyImageEffect(mergeEffectMediator);
    }

  }

  /**
   * Removes one segment's keep-ratio effect from the editor and then from the controller; a
   * segment without such an effect is left as it is.
   */
  private void removeKeepRatio(MuseTemplateBean.Segment segment) {
    Mediator.EffectMediator it = controller.getKeepRatioEffectMediator(segment);
    if (it != null) {
      editor.removeImageEffect(it);
      controller.removeKeepRatioEffect(it);
    }
  }

  /**
   * Gives the segment an identity clip (scale 1,1, position 0,0, rotation 0) and a rect that maps
   * one configured rect into half the canvas. With orientation 0 the track chosen by
   * isCapturedAhead takes mergeRects[1] shifted into the half starting at x 0.5, so {x 0.2, y 0.1,
   * w 0.6, h 0.8} becomes {x 0.6, y 0.1, w 0.3, h 0.8}. The other track takes mergeRects[0]
   * squeezed into the half starting at 0, so x 0.2 becomes 0.1.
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
    if (orientation == 0) {
      if ((trackIndex == 0 && isCapturedAhead) || (trackIndex == 1 && !isCapturedAhead)) {
        rect.width = mergeRects.get(1).width/2;
        rect.height = mergeRects.get(1).height;
        rect.x = 0.5F + mergeRects.get(1).x/2;
        rect.y = mergeRects.get(1).y;
      } else {
        rect.width = mergeRects.get(0).width/2;
        rect.height = mergeRects.get(0).height;
        rect.x = mergeRects.get(0).x/2;
        rect.y = mergeRects.get(0).y;
      }
    } else {
      // Same mapping on the vertical axis: the chosen track lands in the half starting at y 0.5 (y
      // = 0.5 + y/2, height halved), the other in the half starting at 0.
      if ((trackIndex == 0 && isCapturedAhead) || (trackIndex == 1 && !isCapturedAhead)) {
        rect.width = mergeRects.get(1).width;
        rect.height = mergeRects.get(1).height/2;
        rect.x = mergeRects.get(1).x;
        rect.y = 0.5F + mergeRects.get(1).y/2;
      } else {
        rect.width = mergeRects.get(0).width;
        rect.height = mergeRects.get(0).height/2;
        rect.x = mergeRects.get(0).x;
        rect.y = mergeRects.get(0).y/2;
      }
    }
    segment.rect = rect;
  }


  /**
   * Removes the mediator kept by doCommand from the editor and then the controller, under the same
   * check that both tracks hold segments.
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
   * Empty static method whose only role is to carry the PictureFillMode annotation for clipMode;
   * calling it does nothing.
   */
  @MusesEnum.PictureFillMode
  public static void getClipMode$annotations() {
  }

  /**
   * Empty static method that only carries the MergeOrientation annotation for orientation; calling
   * it does nothing.
   */
  @MusesEnum.MergeOrientation
  public static void getOrientation$annotations() {
  }
}
