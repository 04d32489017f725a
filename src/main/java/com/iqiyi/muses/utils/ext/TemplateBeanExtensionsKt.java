/*
 * Edits the segment list of a template track in place, keeping segment timing consistent as
 * segments are appended, inserted, copied, moved, merged, split, reversed or removed. It also
 * walks a whole template and passes segment and attached-resource internal orders to the edit
 * controller's order coordinator. Each segment has two ranges: trackTimeRange places it on the
 * timeline and resTimeRange picks the source window, and several helpers derive one from the other
 * through speed. With track index 0, append, insert and modify keep segments back to back by
 * shifting later starts by the size of a change. On other indices, append and insert only stop the
 * new segment starting before its predecessor ends, and modify shifts nothing.
 */
package com.iqiyi.muses.utils.ext;

import app.helpers.Helpers;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.data.template.MuseTemplateBean.Canvases;
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect;
import com.iqiyi.muses.data.template.MuseTemplateBean.Segment;
import com.iqiyi.muses.data.template.MuseTemplateBean.TimeRange;
import com.iqiyi.muses.data.template.MuseTemplateBean.Transition;
import com.iqiyi.muses.data.template.MuseTemplateBean.Video;
import com.iqiyi.muses.model.MusesImageEffect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateBeanExtensionsKt {
    // Consumes the internal order of every segment and extra resource on the matching order track.
    public static final void consumeInternalOrders(MuseTemplateBean.MuseTemplate museTemplate, CommonEditDataController commonEditDataController) {
        // These hold the result of each linear search below: the first resource whose id equals
        // the reference, or null once the iterator runs out.
        Object obj;
        Object obj3;
        Object obj4;
        Object obj5;
        Intrinsics.checkNotNullParameter(museTemplate, "$this$consumeInternalOrders");
        Intrinsics.checkNotNullParameter(commonEditDataController, "editDataController");
        // The template's shared resource lists are used only to resolve the ids that segments list
        // in extraResRefs.
        MuseTemplateBean.TemplateResources resources = museTemplate.resources;
    // A template with no track list consumes nothing.
    if (museTemplate.tracks != null) {
    for (MuseTemplateBean.TemplateTrack track : museTemplate.tracks) {
        String str = track.type;
        // Tracks with a null type are skipped, and a type not named in the switch falls through
        // with nothing consumed.
        if (str != null) {
            switch (str) {
                case "video":
                   for(Segment segment : track.segments){
                       // Order 0 marks the primary video track; any other order value routes the
                       // segment's own internal order to the picture-in-picture slot.
                       if (track.order == 0) {
                           commonEditDataController.getOrderCoordinator().getVideoPrimary().consume(segment.internalOrder);
                       }else {
                           commonEditDataController.getOrderCoordinator().getVideoPicInPic().consume(segment.internalOrder);
                       }
                      // Each reference is resolved first against effects, then transitions, then
                      // canvases. A later list is searched only when the earlier one yields
                      // nothing that gets consumed, and the matched id's order comes from
                      // extraResInternalInfo, not from the resource.
                      for(String refId :segment.extraResRefs){
                            Iterator it = resources.effects.iterator();
                            while (true){
                                if(it.hasNext()){
                                    obj3 = it.next();
                                    if(Intrinsics.areEqual(((Effect)obj3).id, refId)){
                                        break;
                                    }
                                }else{
                                    obj3 = null;
                                    break;
                                }
                            }
                          // A found effect ends the lookup for this ref even if its type is
                          // unrecognised or no internal info exists, so transitions and canvases
                          // are not searched in that case.
                          MuseTemplateBean.BaseResource effect = (Effect)obj3;
                          MuseTemplateBean.BaseResource effect1 = effect;
                          if(effect1 != null){
                              // Each effect branch also requires an extraResInternalInfo entry for
                              // the ref, so a ref without recorded internal info consumes nothing.
                              if (Intrinsics.areEqual(effect1.type, "image_effect") && segment.extraResInternalInfo.containsKey(refId)) {
                                 // Image effects are routed by runtime class: the three background
                                 // kinds go to the frame-background slot, cut and transform have
                                 // their own slots, and any other class falls to frame magic.
                                 if((effect instanceof MusesImageEffect.ImageEffectBackgroundBlur)||(effect instanceof MusesImageEffect.ImageEffectBackgroundColor)||(effect instanceof MusesImageEffect.ImageEffectBackgroundImage)){
                                    commonEditDataController.getOrderCoordinator().getEffectResourceFrameBackground().consume(segment.extraResInternalInfo.get(refId).internalOrder);
                                 }
                                  else if((effect instanceof MusesImageEffect.ImageEffectVideoCut)){
                                     commonEditDataController.getOrderCoordinator().getEffectResourceCut().consume(segment.extraResInternalInfo.get(refId).internalOrder);
                                 }
                                  else if((effect instanceof MusesImageEffect.ImageEffectVideoTransform)){
                                     commonEditDataController.getOrderCoordinator().getEffectResourceTransform().consume(segment.extraResInternalInfo.get(refId).internalOrder);
                                 }
                                 else {
                                    commonEditDataController.getOrderCoordinator().getEffectResourceFrameMagic().consume(segment.extraResInternalInfo.get(refId).internalOrder);
                                 }
                              }else if(Intrinsics.areEqual(effect1.type, "voice_effect") && segment.extraResInternalInfo.containsKey(refId)) {
                                  commonEditDataController.getOrderCoordinator().getAudioEffectVoice().consume(segment.extraResInternalInfo.get(refId).internalOrder);
                                }
                              else if((Intrinsics.areEqual(effect1.type, "filter")||Intrinsics.areEqual(effect1.type, "effect_filter")) && segment.extraResInternalInfo.containsKey(refId)) {
                                  commonEditDataController.getOrderCoordinator().getEffectResourceFilter().consume(segment.extraResInternalInfo.get(refId).internalOrder);
                                }
                              else if(Intrinsics.areEqual(effect1.type, "audio_effect") && segment.extraResInternalInfo.containsKey(refId)) {
                                  commonEditDataController.getOrderCoordinator().getAudioEffectMusic().consume(segment.extraResInternalInfo.get(refId).internalOrder);
                                }
                          }else {
                              // Reached only when no effect had this id.
                              Iterator it2 = resources.transitions.iterator();
                              while (true){
                                  if(it2.hasNext()){
                                      obj4 = it2.next();
                                      if(Intrinsics.areEqual(((Transition)obj4).id, refId)){
                                          break;
                                      }
                                  }else{
                                      obj4 = null;
                                      break;
                                  }
                              }
                              Transition transition = (Transition)obj4;
                              Transition transition1 = transition;
                              // A transition counts only when its id also has internal info.
                              // Otherwise the canvas search runs, even if a transition was found.
                              if(transition1 != null&& segment.extraResInternalInfo.containsKey(refId)) {
                                  commonEditDataController.getOrderCoordinator().getEffectTransition().consume(segment.extraResInternalInfo.get(refId).internalOrder);
                              }else {
                                  Iterator it3 = resources.canvases.iterator();
                                  while (true){
                                      if(it3.hasNext()){
                                          obj5 = it3.next();
                                          if(Intrinsics.areEqual(((Canvases)obj5).id, refId)){
                                              break;
                                          }
                                      }else{
                                          obj5 = null;
                                          break;
                                      }
                                  }
                                  Canvases canvases = (Canvases)obj5;
                                  Canvases canvases1 = canvases;
                                  // Canvases consume from the same frame-background slot as the
                                  // background image effects above.
                                  if(canvases1 != null&& segment.extraResInternalInfo.containsKey(refId)) {
                                      commonEditDataController.getOrderCoordinator().getEffectResourceFrameBackground().consume(segment.extraResInternalInfo.get(refId).internalOrder);
                                  }
                              }
                          }
                      }
                   }
                    break;
                case "audio":
                   for(Segment segment4 : track.segments){
                       // Audio segments consume their own order into the audio slot. Their refs
                       // are matched against effects only, never transitions or canvases.
                       commonEditDataController.getOrderCoordinator().getAudio().consume(segment4.internalOrder);
                       for(String refId :segment4.extraResRefs){
                           Iterator it10 = resources.effects.iterator();
                           while (true){
                               if(it10.hasNext()){
                                   obj = it10.next();
                                   if(Intrinsics.areEqual(((Effect)obj).id, refId)){
                                       break;
                                   }
                               }else{
                                   obj = null;
                                   break;
                               }
                           }
                           Effect effect4 = (Effect)obj;
                           Effect effect6 = effect4;
                           // Only "audio_effect" and "voice_effect" types with internal info are
                           // consumed; other effect types on audio segments are ignored.
                           if(effect6 != null&& Intrinsics.areEqual(effect6.type, "audio_effect") && segment4.extraResInternalInfo.containsKey(refId)) {
                              commonEditDataController.getOrderCoordinator().getAudioEffectMusic().consume(segment4.extraResInternalInfo.get(refId).internalOrder);
                           }else if(effect6 != null&& Intrinsics.areEqual(effect6.type, "voice_effect") && segment4.extraResInternalInfo.containsKey(refId)) {
                              commonEditDataController.getOrderCoordinator().getAudioEffectVoice().consume(segment4.extraResInternalInfo.get(refId).internalOrder);
                           }
                       }
                    }
                    break;
                case "effect":
                   // Effect, filter, sticker and text tracks consume only each segment's own
                   // order, each into its own slot. Their extra refs are not examined.
                   for (Segment segment22 :  track.segments){
                       commonEditDataController.getOrderCoordinator().getEffectFrameMagic().consume(segment22.internalOrder);
                    }
                    break;
                case "filter":
                   for(Segment segment33 : track.segments){
                       commonEditDataController.getOrderCoordinator().getEffectSeparateFilter().consume(segment33.internalOrder);
                    }
                    break;
                case "sticker":
                 for(Segment segment6 : track.segments){
                    commonEditDataController.getOrderCoordinator().getEffectSticker().consume(segment6.internalOrder);
                }
                    break;
                case "text":
                for(Segment segment7 : track.segments){
                    commonEditDataController.getOrderCoordinator().getEffectText().consume(segment7.internalOrder);
                }
                    break;
            }
        }
    }
    }
    }

    public static final void appendVideoSegment(MuseTemplateBean.TemplateTrack track, int trackIndex, Segment appendSegment, boolean reuseSpeed) {
        Intrinsics.checkNotNullParameter(track, "$this$appendVideoSegment");
        Intrinsics.checkNotNullParameter(appendSegment, "segment");
        // On the main track, a start of 0 while segments exist is treated as unplaced and snapped
        // to the last segment's timeline end. For example, a last segment ending at 4000 gives the
        // new one start 4000.
        if (trackIndex == 0 && getSegmentCount(track) > 0 && appendSegment.trackTimeRange.start == 0) {
            MuseTemplateBean.TimeRange timeRange = appendSegment.trackTimeRange;
            MuseTemplateBean.Segment lastSegment2 = CollectionsKt.lastOrNull(track.segments);
            timeRange.start = lastSegment2 != null ? lastSegment2.getTimeLineEnd() : 0;
        } else if (trackIndex > 0 && getSegmentCount(track) > 0) {
            int start = appendSegment.trackTimeRange.start;
            MuseTemplateBean.Segment lastSegment3 = CollectionsKt.lastOrNull(track.segments);
            if (start < (lastSegment3 != null ? lastSegment3.getTimeLineEnd() : 0)) {
                MuseTemplateBean.TimeRange timeRange2 = appendSegment.trackTimeRange;
                MuseTemplateBean.Segment lastSegment4 = CollectionsKt.lastOrNull(track.segments);
                timeRange2.start = lastSegment4 != null ? lastSegment4.getTimeLineEnd() : 0;
            }
        }
        // Timeline duration is filled in only when the segment's timeline end is not positive;
        // otherwise the caller's duration stands.
        if (appendSegment.getTimeLineEnd() <= 0) {
            if (reuseSpeed) {
                if (getSegmentCount(track) > 0) {
                    // reuseSpeed copies the speed of the first segment on the track, not the last.
                    Segment segment = getSegment(track, 0);
                    Intrinsics.checkNotNull(segment);
                    appendSegment.speed = segment.speed;
                }
                // Timeline duration is the source duration divided by speed, truncated. For
                // example, a source duration of 3000 at speed 2.0 gives 1500.
                appendSegment.trackTimeRange.duration = (int) (((float) appendSegment.resTimeRange.duration) / appendSegment.speed);
            } else {
                appendSegment.trackTimeRange.duration = appendSegment.resTimeRange.duration;
            }
        }
        // The segment always goes at the end of the list, whatever start it ended up with.
        track.segments.add(appendSegment);
    }

    public static final void copyPipSegment(MuseTemplateBean.TemplateTrack track, int index) {
        Intrinsics.checkNotNullParameter(track, "$this$copyPipSegment");
        Segment segment = getSegment(track, index);
        if (segment != null) {
            // The copy is inserted directly after the original, and only the copy's start moves.
            // For example, start 1000 and duration 500 give the copy start 1500, and later
            // segments are not shifted.
            Segment segment2 = new Segment(segment);
            track.segments.add(index + 1, segment2);
            segment2.trackTimeRange.start += segment.trackTimeRange.duration;
        }
    }

    public static final void copyPipSegmentToNewTrack(MuseTemplateBean.TemplateTrack track, Segment oldSegment) {
        Intrinsics.checkNotNullParameter(track, "$this$copyPipSegmentToNewTrack");
        Intrinsics.checkNotNullParameter(oldSegment, "oldSegment");
        // A new track may arrive without a list, so one is created before adding.
        if (track.segments == null) {
            track.segments = new ArrayList();
        }
        Segment segment = new Segment(oldSegment);
        // The copy starts where the old segment would end on its own track, offset by the old
        // duration.
        segment.trackTimeRange.start += oldSegment.trackTimeRange.duration;
        track.segments.add(segment);
    }

    public static final void copySegment(MuseTemplateBean.TemplateTrack track, int index) {
        Intrinsics.checkNotNullParameter(track, "$this$copySegment");
        Segment segment = getSegment(track, index);
        if (segment != null) {
            Segment segment2 = new Segment(segment);
            track.segments.add(index + 1, segment2);
            int i = segment.trackTimeRange.duration;
            // size is read after the insertion, so the loop shifts the copy itself and every
            // segment after it. For example, A[0,+1000] and B[1000,+500] become A, A' at 1000, and
            // B at 2000.
            int size = track.segments.size();
            for (int i2 = index + 1; i2 < size; i2++) {
                track.segments.get(i2).trackTimeRange.start += i;
            }
        }
    }

    public static final Segment getSegment(MuseTemplateBean.TemplateTrack track, int index) {
        Intrinsics.checkNotNullParameter(track, "$this$getSegment");
        List<MuseTemplateBean.Segment> list = track.segments;
        // Returns null for a missing list or an index past the end. A negative index still reaches
        // List.get and throws.
        if (list == null || list.size() <= index) {
            return null;
        }
        return track.segments.get(index);
    }

    public static final Segment getSegmentByOuterId(MuseTemplateBean.TemplateTrack track, int outerId) {
        Intrinsics.checkNotNullParameter(track, "$this$getSegmentByOuterId");
        // Matches on outerId and returns the first hit. The list must be non-null here.
        for (Segment segment : track.segments) {
            if (segment.outerId == outerId) {
                return segment;
            }
        }
        return null;
    }

    public static final int getSegmentCount(MuseTemplateBean.TemplateTrack track) {
        Intrinsics.checkNotNullParameter(track, "$this$getSegmentCount");
        List<Segment> list = track.segments;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Returns the position of the first segment whose outerId matches, or -1 when none does.
     */
    public static final int getSegmentIndex(MuseTemplateBean.TemplateTrack track, int outerId) {
        Intrinsics.checkNotNullParameter(track, "$this$getSegmentIndex");
        int size = track.segments.size();
        for (int i = 0; i < size; i++) {
            if (track.segments.get(i).outerId == outerId) {
                return i;
            }
        }
        return -1;
    }

    public static final void insertSegment(MuseTemplateBean.TemplateTrack track, int trackIndex, int insertIndex, Segment insertSegment, boolean reuseSpeed) {
        Intrinsics.checkNotNullParameter(track, "$this$insertSegment");
        Intrinsics.checkNotNullParameter(insertSegment, "segment");
        int segmentCount = getSegmentCount(track);
        // An index at or past the end delegates to appendVideoSegment, so the track-index rules
        // for appending apply.
        if (insertIndex >= segmentCount) {
            appendVideoSegment(track, trackIndex, insertSegment, reuseSpeed);
            return;
        }
        Segment oldSegment = track.segments.get(insertIndex);
        // The main track pushes the old segment and everything after it later by the new segment's
        // length.
        if (trackIndex == 0) {
            // A non-positive start takes the start of the segment being displaced, so the new one
            // occupies its slot.
            if (insertSegment.getTimeLineStart() <= 0) {
                insertSegment.trackTimeRange.start = oldSegment.trackTimeRange.start;
            }
            if (insertSegment.getTimeLineEnd() <= 0) {
                if (reuseSpeed) {
                    if (segmentCount > 0) {
                        Segment segment = getSegment(track, 0);
                        Intrinsics.checkNotNull(segment);
                        insertSegment.speed = segment.speed;
                    }
                    insertSegment.trackTimeRange.duration = (int) (((float) insertSegment.resTimeRange.duration) / insertSegment.speed);
                } else {
                    insertSegment.trackTimeRange.duration = insertSegment.resTimeRange.duration;
                }
            }
            // The shift is the new end minus the displaced segment's start. For example, a
            // displaced start of 2000 and a new duration of 1000 give end 3000 and shift 1000.
            int timeLineEnd = insertSegment.getTimeLineEnd();
            Intrinsics.checkNotNullExpressionValue(oldSegment, "oldSegment");
            int timeLineStart = timeLineEnd - oldSegment.getTimeLineStart();
            // Starts are shifted before insertion, so indices insertIndex..segmentCount-1 still
            // address the old segments and the new one is not shifted.
            for (int i = insertIndex; i < segmentCount; i++) {
                track.segments.get(i).trackTimeRange.start += timeLineStart;
            }
            track.segments.add(insertIndex, insertSegment);
            return;
        }
        // On other tracks, a non-positive start becomes the previous segment's end, or 0 for the
        // first position.
        if (insertSegment.getTimeLineStart() <= 0) {
            insertSegment.trackTimeRange.start = insertIndex == 0 ? 0 : track.segments.get(insertIndex - 1).getTimeLineEnd();
        }
        int i2 = insertSegment.trackTimeRange.duration;
        Intrinsics.checkNotNullExpressionValue(oldSegment, "oldSegment");
        // Timeline duration is clamped to the gap before the displaced segment. For example, a
        // previous end of 1000, an old start of 1800 and a requested 1200 give 800.
        insertSegment.trackTimeRange.duration = Math.min(i2, insertIndex == 0 ? oldSegment.getTimeLineStart() : oldSegment.getTimeLineStart() - track.segments.get(insertIndex - 1).getTimeLineEnd());
        // Source duration is recomputed from the clamped timeline duration times speed, so 800 at
        // speed 1.5 becomes 1200.
        insertSegment.resTimeRange.duration = (int) (((float) insertSegment.trackTimeRange.duration) * insertSegment.speed);
        track.segments.add(insertIndex, insertSegment);
    }

    public static final void mergeSegments(MuseTemplateBean.TemplateTrack track, int index, int count) {
        Intrinsics.checkNotNullParameter(track, "$this$mergeSegments");
        Segment segment = getSegment(track, index);
        if (segment != null) {
            TimeRange timeRange = segment.resTimeRange;
            int i = 0;
            // subList throws if index + count runs past the end. Source durations are summed, so
            // 1000, 500 and 700 merge into 2200.
            for (Segment segment2 : track.segments.subList(index, index + count)) {
                i += segment2.resTimeRange.duration;
            }
            timeRange.duration = i;
            TimeRange timeRange2 = segment.trackTimeRange;
            Segment segment3 = track.segments.get((index + count) - 1);
            Intrinsics.checkNotNullExpressionValue(segment3, "segments[position + count - 1]");
            // Timeline duration spans from the first segment's start to the last merged segment's
            // timeline end, which includes any gaps between them.
            timeRange2.duration = segment3.getTimeLineEnd() - segment.trackTimeRange.start;
            int i2 = count - 1;
            // Removing at index + 1 count-1 times drops the absorbed segments one by one as the
            // list closes up behind the kept first segment.
            for (int i3 = 0; i3 < i2; i3++) {
                track.segments.remove(index + 1);
            }
        }
    }

    public static final void modifySegment(MuseTemplateBean.TemplateTrack track, Segment newSegment, int trackIndex, int segmentIndex) {
        Intrinsics.checkNotNullParameter(track, "$this$modifySegment");
        Intrinsics.checkNotNullParameter(newSegment, "newSegment");
        int segmentCount = getSegmentCount(track);
        // An out-of-range index leaves the track unchanged.
        if (segmentCount <= segmentIndex) {
            return;
        }
        Segment oldSegment = track.segments.get(segmentIndex);
        int timeLineEnd = newSegment.getTimeLineEnd();
        Intrinsics.checkNotNullExpressionValue(oldSegment, "oldSegment");
        // The delta is taken from the old segment before it is replaced. For example, an old end
        // of 3000 and a new end of 3500 shift later segments on the main track by 500.
        int timeLineStart = timeLineEnd - oldSegment.getTimeLineEnd();
        track.segments.set(segmentIndex, newSegment);
        if (trackIndex == 0) {
            for (int i = segmentIndex + 1; i < segmentCount; i++) {
                track.segments.get(i).trackTimeRange.start += timeLineStart;
            }
        }
    }

    public static final void moveSegment(MuseTemplateBean.TemplateTrack track, int oldIndex, int newIndex) {
        Intrinsics.checkNotNullParameter(track, "$this$moveSegment");
        if (oldIndex == newIndex) {
            return;
        }
        // Both indices must be valid, because List.get throws otherwise.
        Segment item = track.segments.get(oldIndex);
        Segment newItem = track.segments.get(newIndex);
        track.segments.remove(oldIndex);
        track.segments.add(newIndex, item);
        // The base start is taken from whichever segment sat at the lower of the two indices
        // before the move, which is the first position whose order changed.
        int timeLineStart = oldIndex < newIndex ? item.trackTimeRange.start : newItem.trackTimeRange.start;
        int min = oldIndex < newIndex ? oldIndex : newIndex;
        int segmentCount = getSegmentCount(track);
        // Starts are rebuilt back to back from the lower index onwards. For example, A[0,+1000],
        // B[1000,+500] and C[1500,+700] moved 0 to 2 give B 0, C 500 and A 1200.
        while (min < segmentCount) {
            int timeLineDuration = track.segments.get(min).trackTimeRange.duration;
            track.segments.get(min).trackTimeRange.start = timeLineStart;
            timeLineStart += timeLineDuration;
            min++;
        }
    }

    public static final void recoverSegment(MuseTemplateBean.TemplateTrack track, int index, Segment segment) {
        Intrinsics.checkNotNullParameter(track, "$this$recoverSegment");
        Intrinsics.checkNotNullParameter(segment, "segment");
        track.segments.add(index, segment);
        int size = track.segments.size();
        int timeLineDuration = segment.trackTimeRange.duration;
        // Every later segment shifts by the restored duration, undoing the backward shift that
        // removeSegment applies when reuseSpeed is true.
        for (int i = index + 1; i < size; i++) {
            track.segments.get(i).trackTimeRange.start += timeLineDuration;
        }
    }

    public static final List<Segment> removeAllSegments(MuseTemplateBean.TemplateTrack track) {
        Intrinsics.checkNotNullParameter(track, "$this$removeAllSegments");
        // The segments are copied into a new list before clearing, so the returned list stays
        // filled after the track empties.
        ArrayList arrayList = new ArrayList(track.segments);
        track.segments.clear();
        return arrayList;
    }

    public static final Segment removeSegment(MuseTemplateBean.TemplateTrack track, int index, boolean reuseSpeed) {
        Intrinsics.checkNotNullParameter(track, "$this$removeSegment");
        // An index past the end returns null and changes nothing.
        if (track.segments.size() <= index) {
            return null;
        }
        if (reuseSpeed) {
            Segment oldSegment = track.segments.get(index);
            Intrinsics.checkNotNullExpressionValue(oldSegment, "segments.get(position)");
            Segment segment = oldSegment;
            int i = segment.trackTimeRange.duration;
            int segmentCount = getSegmentCount(track);
            // With reuseSpeed, later segments are pulled earlier by the removed duration to close
            // the gap, and autoAdjustTime is set so the caller can tell this shift happened.
            for (int i2 = index + 1; i2 < segmentCount; i2++) {
                Segment oldSegment2 = track.segments.get(i2);
                Intrinsics.checkNotNullExpressionValue(oldSegment2, "segments.get(index)");
                oldSegment2.trackTimeRange.start -= i;
            }
            track.segments.remove(index);
            segment.autoAdjustTime = true;
            return segment;
        }
        Segment oldSegment3 = track.segments.get(index);
        Intrinsics.checkNotNullExpressionValue(oldSegment3, "segments.get(position)");
        Segment segment2 = oldSegment3;
        // Without reuseSpeed, neighbours keep their starts, which leaves a gap, and autoAdjustTime
        // is cleared.
        track.segments.remove(index);
        segment2.autoAdjustTime = false;
        return segment2;
    }

    public static final Segment removeSegmentById(MuseTemplateBean.TemplateTrack track, int id) {
        Intrinsics.checkNotNullParameter(track, "$this$removeSegmentById");
        // Matches on internalId, unlike the outerId lookups. Removing inside the loop is followed
        // by an immediate return, so iteration never resumes over the changed list.
        for (Segment segment : track.segments) {
            if (segment.internalId == id) {
                track.segments.remove(segment);
                return segment;
            }
        }
        return null;
    }

    public static final void reverseSegment(MuseTemplateBean.TemplateTrack track, int index, String reversePath, Video timeVideo) {
        Intrinsics.checkNotNullParameter(track, "$this$reverseSegment");
        // Without the source video record there is nothing to swap, so the segment is left
        // untouched.
        if (timeVideo == null) {
            return;
        }
        Segment segment = getSegment(track, index);
        if (segment != null) {
            boolean z = !segment.reverse;
            segment.reverse = z;
            // Reversing stores the forward path in reversePath and switches path to the reversed
            // file. Un-reversing restores path and clears reversePath.
            if (z) {
                timeVideo.reversePath = timeVideo.path;
                timeVideo.path = reversePath;
            } else {
                timeVideo.path = timeVideo.reversePath;
                timeVideo.reversePath = "";
            }
            // The source window is mirrored within the video. For example, a length of 10000 and
            // an inner end of 7000 give a new start of 3000.
            segment.resTimeRange.start = timeVideo.videoLength - segment.getInnerEnd();
            // The inner end is read again after the start changes. If it exceeds the video length,
            // duration is cut to length minus the new start.
            if (segment.getInnerEnd() > timeVideo.videoLength) {
                TimeRange timeRange = segment.resTimeRange;
                timeRange.duration = timeVideo.videoLength - timeRange.start;
            }
        }
    }

    public static final void rotateSegment(MuseTemplateBean.TemplateTrack track, int index, double rotation) {
        Intrinsics.checkNotNullParameter(track, "$this$rotateSegment");
        // There is no bounds check, so a bad index throws from List.get.
        track.segments.get(index).clip.rotation = rotation;
    }

    public static final void split(MuseTemplateBean.TemplateTrack track, int index, int[] splitTimes) {
        Intrinsics.checkNotNullParameter(track, "$this$split");
        // Null or empty split times, or an index at or past the end, leave the track unchanged.
        if (splitTimes != null && splitTimes.length != 0 && getSegmentCount(track) > index) {
            MuseTemplateBean.Segment segment = track.segments.get(index);
            track.segments.remove(index);
            Intrinsics.checkNotNullExpressionValue(segment, "oldSegment");
            int innerStart = segment.getInnerStart();
            int timeLineStart = segment.getTimeLineStart();
            float f = segment.speed;
            // Split times are timeline positions, each measured from the running start, so they
            // must rise. A time at or before the running start gives a non-positive piece.
            for (int i : splitTimes) {
                Segment segment2 = new Segment(segment);
                // Each leading piece gets a fresh id, has its internal order and ids reset to -1
                // and its internal info cleared, so it is treated as new.
                segment2.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"));
                segment2.internalOrder = -1;
                segment2.internalId = -1;
                segment2.audioInternalId = -1;
                segment2.resTimeRange.start = innerStart;
                // Source duration is the timeline span times speed. For a segment at 1000 with
                // speed 2 split at 2000, this is 2000, giving timeline duration 1000 and a running
                // start of 2000.
                segment2.resTimeRange.duration = (int) (((float) (i - timeLineStart)) * f);
                segment2.extraResInternalInfo.clear();
                innerStart = segment2.getInnerEnd();
                int i2 = (int) (((float) segment2.resTimeRange.duration) / f);
                segment2.trackTimeRange.start = timeLineStart;
                timeLineStart += i2;
                segment2.trackTimeRange.duration = i2;
                track.segments.add(index, segment2);
                index++;
            }
            // The remainder copies the original, keeping its ids and internal info, and covers the
            // rest of the original's source and timeline ranges.
            Segment segment3 = new Segment(segment);
            segment3.resTimeRange.start = innerStart;
            segment3.resTimeRange.duration = segment.getInnerEnd() - innerStart;
            segment3.trackTimeRange.start = timeLineStart;
            segment3.trackTimeRange.duration = segment.getTimeLineEnd() - timeLineStart;
            track.segments.add(index, segment3);
        }
    }
}
