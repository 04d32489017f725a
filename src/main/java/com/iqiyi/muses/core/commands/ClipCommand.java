/*
 * Keeps the resources attached to one video clip in step with the edit engine. A clip's Segment
 * lists attached resource ids in extraResRefs; each helper resolves them through controller, keeps
 * only the type string it handles, builds mediators and passes them to editor. Apply paths store
 * each result's internalId and internalOrder in the segment's extraResInternalInfo under the
 * resource id, and transition removal and the image effect passes read those entries back.
 * Applying or modifying one image effect, or removing one from a clip with several refs, rewrites
 * dest_viewport on later image effects, while relayoutTransitionsFrom rebuilds transitions and
 * moves clip starts along a track.
 */
package com.iqiyi.muses.core.commands;

import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.mediator.Mediator.ArcaneMediator;
import com.iqiyi.muses.data.mediator.Mediator.AudioMediator;
import com.iqiyi.muses.data.mediator.Mediator.EffectMediator;
import com.iqiyi.muses.data.mediator.Mediator.TransitionMediator;
import com.iqiyi.muses.data.mediator.Mediator.VideoMediator;
import com.iqiyi.muses.data.template.MuseTemplateBean.BaseResource;
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect;
import com.iqiyi.muses.data.template.MuseTemplateBean.ResInternalInfo;
import com.iqiyi.muses.data.template.MuseTemplateBean.Segment;
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateTrack;
import com.iqiyi.muses.data.template.MuseTemplateBean.Transition;
import com.iqiyi.muses.data.template.MuseTemplateBean.Video;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.MusesAudioEffect;
import com.iqiyi.muses.model.MusesImageEffect;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.utils.ext.StringExtensionsKt;
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct.VideoInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.helpers.Helpers;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

public abstract class ClipCommand extends EditorCommand {

    public ClipCommand(
            CommonEditDataController controller,
            NleProxy proxy,
            CommandInfo commandInfo
    ) {
        super(controller, proxy, commandInfo);
    }

    /**
     * Hands every ref on the clip to applyClippedAudioEffect, which skips refs that are not
     * audio_effect resources; a null segment does nothing.
     */
    public final void applyClippedAudioEffects(boolean realTime, int trackIndex, Segment videoSegment) {
        if (videoSegment == null) {
            return;
        }

        for (String it : videoSegment.extraResRefs) {
            applyClippedAudioEffect(realTime, trackIndex, videoSegment, it);
        }
    }

    /**
     * Mirror of applyClippedAudioEffects: every ref goes to removeClippedAudioEffect, which
     * ignores refs that do not resolve to an audio_effect resource.
     */
    public final void removeClippedAudioEffects(boolean realTime, int trackIndex, Segment videoSegment) {
        if (videoSegment == null) {
            return;
        }

        for (String it : videoSegment.extraResRefs) {
            removeClippedAudioEffect(realTime, trackIndex, videoSegment, it);
        }
    }

    /**
     * Copies a curve speed onto a clip and its audio. Nothing happens unless the speed segment has
     * isCurve set and the clip's segment has an internalId other than -1. The clip mediator from
     * controller then gets isCurve and curveSpeed and is sent to editor, the speed segment's plain
     * speed is recomputed from the clip's new timeline end, and the generated audio mediator gets
     * the same two fields. Audio is skipped when controller returns no audio mediator.
     */
    public final void adjustCurveSpeedSegment(int videoTrackIndex, int clipIndex, ArcaneMediator speedMediator) {
        if (speedMediator == null || speedMediator.getSegment() == null) {
            return;
        }
        TemplateTrack videoTrack = controller.getVideoTrack(videoTrackIndex);
        if (videoTrack == null) {
            return;
        }
        Segment videoSegment = TemplateBeanExtensionsKt.getSegment(videoTrack, clipIndex);
        if (videoSegment != null) {
            Segment speedSegment = speedMediator.getSegment();
            Intrinsics.checkNotNull(speedSegment);
            if (speedSegment.isCurve && videoSegment.internalId != -1) {
                VideoMediator videoMediator = controller.getVideoMediator(videoTrackIndex, clipIndex);
                if (videoMediator != null) {
                    Segment videoSegment2 = videoMediator.getSegment();
                    if (videoSegment2 != null) {
                        Segment speedSegment2 = speedMediator.getSegment();
                        Intrinsics.checkNotNull(speedSegment2);
                        videoSegment2.isCurve = speedSegment2.isCurve;
                    }
                    Segment videoSegment3 = videoMediator.getSegment();
                    if (videoSegment3 != null) {
                        Segment speedSegment3 = speedMediator.getSegment();
                        Intrinsics.checkNotNull(speedSegment3);
                        videoSegment3.curveSpeed = speedSegment3.curveSpeed;
                    }

                    // The clip goes to the engine before its timeline end is read on the next
                    // line, so that end is read only after the engine has the new curve settings.
                    editor.modifyClip(videoMediator);

                    adjustCurveSpeedTimeLine(videoMediator, speedMediator, editor.getVideoMaterialTimelinePosEnd(videoMediator));

                    // Only isCurve and curveSpeed reach the audio segment; the speed value
                    // computed just above stays on the speed segment.
                    AudioMediator audioMediator = controller.generateAudioMediator(videoTrackIndex, videoMediator);
                    if (audioMediator != null) {
                        Segment audioSegment = audioMediator.getSegment();
                        if (audioSegment != null) {
                            Segment speedSegment2 = speedMediator.getSegment();
                            Intrinsics.checkNotNull(speedSegment2);
                            audioSegment.isCurve = speedSegment2.isCurve;
                        }
                        Segment audioSegment2 = audioMediator.getSegment();
                        if (audioSegment2 != null) {
                            Segment speedSegment3 = speedMediator.getSegment();
                            Intrinsics.checkNotNull(speedSegment3);
                            audioSegment2.curveSpeed = speedSegment3.curveSpeed;
                        }

                        editor.modifyAudio(audioMediator);
                    }
                }
            }
        }
    }

    /**
     * Sets the speed segment's speed to the clip's material length divided by its length on the
     * timeline. Example: innerStart 1000, innerEnd 5000, timeline start 2000 and timeLineEnd 4000
     * give 4000 / 2000 = 2.0.
     */
    private final void adjustCurveSpeedTimeLine(Mediator curveMediator, ArcaneMediator speedMediator, int timeLineEnd) {
        if (speedMediator == null || speedMediator.getSegment() == null) {
            return;
        }
        if (curveMediator == null || curveMediator.getSegment() == null) {
            return;
        }
        Segment segment = curveMediator.getSegment();
        Intrinsics.checkNotNull(segment);
        // A clip ending at or before its start would give a zero or negative divisor, so speed is
        // left unchanged.
        if (timeLineEnd - segment.getTimeLineStart() <= 0) {
            return;
        }
        Segment segment2 = speedMediator.getSegment();
        Intrinsics.checkNotNull(segment2);

        Segment segment3 = curveMediator.getSegment();
        Intrinsics.checkNotNull(segment3);
        int innerEnd = segment3.getInnerEnd();

        Segment segment4 = curveMediator.getSegment();
        Intrinsics.checkNotNull(segment4);
        // Kept as float so the division below is floating point; with two ints, 3000 / 2000 would
        // truncate to 1 instead of 1.5.
        float innerDuration = innerEnd - segment4.getInnerStart();

        // speed = material duration / duration on the timeline
        Segment segment5 = curveMediator.getSegment();
        Intrinsics.checkNotNull(segment5);
        segment2.speed = innerDuration / (timeLineEnd - segment5.getTimeLineStart());
    }

    /**
     * Sends every clip from fromIndex to the end of the track to editor again, followed by its
     * generated audio, but only when that audio segment has internalOrder of at least 0 and
     * internalId above 0. Clips before fromIndex are walked but left untouched, and a missing
     * track does nothing.
     */
    public final void adjustFollowingClipsWithBgm(int videoTrackIndex, int fromIndex) {
        TemplateTrack videoTrack = controller.getVideoTrack(videoTrackIndex);
        if (videoTrack == null) {
            return;
        }
        int i = 0;
        for (Object obj : videoTrack.segments) {
            int index = i++;
            // Throws once more than Integer.MAX_VALUE segments have been counted and the index
            // wraps negative.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Segment segment = (Segment) obj;
            if (index < fromIndex) {
                // do nothing
            } else {
                VideoMediator videoMediator = controller.getVideoMediator(videoTrackIndex, index);
                if (videoMediator != null) {
                    editor.modifyClip(videoMediator);
                    AudioMediator audioMediator = controller.generateAudioMediator(videoTrackIndex, videoMediator);
                    if (audioMediator != null) {
                        Segment segment2 = audioMediator.getSegment();
                        Intrinsics.checkNotNull(segment2);
                        // checkNotNull throws if the generated audio mediator has no segment. The
                        // two thresholds differ: an internalOrder of 0 passes, an internalId of 0
                        // does not.
                        if (segment2.internalOrder >= 0) {
                            Segment segment3 = audioMediator.getSegment();
                            Intrinsics.checkNotNull(segment3);
                            if (segment3.internalId > 0) {
                                editor.modifyAudio(audioMediator);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies one audio_effect ref, which must be listed in the clip's extraResRefs. One resource
     * may yield several mediators; each is applied, and their engine ids form a chain: the first
     * goes into extraResInternalInfo under effectId, each later one hangs off the previous entry's
     * next. Example: mediators A, B, C give map[effectId] = A, A.next = B, B.next = C. An empty
     * mediator list records nothing.
     */
    public final void applyClippedAudioEffect(boolean realtime, int videoTrackIndex, Segment videoSegment, String effectId) {
        if (videoSegment == null) {
            return;
        }
        if (!videoSegment.extraResRefs.contains(effectId)) {
            return;
        }
        BaseResource baseResource = controller.getEffectResource(effectId);
        if (baseResource == null || !Intrinsics.areEqual(baseResource.type, "audio_effect")) {
            return;
        }
        int innerCounter = 0;
        ResInternalInfo effectResource = null;
        List<EffectMediator> effectMediators = generateClippedAudioEffectMediators(realtime, videoTrackIndex, (MusesAudioEffect) baseResource, videoSegment);
        for (Object obj : effectMediators) {
            int index = innerCounter++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            EffectMediator effectMediator = (EffectMediator) obj;
            editor.applyAudioEffect(effectMediator);

            // A new head entry replaces any chain stored earlier under the same effectId.
            if (index == 0) {
                Map<String, ResInternalInfo> extraResInternalInfo = videoSegment.extraResInternalInfo;

                ResInternalInfo resInternalInfo = new ResInternalInfo();
                Segment segment = effectMediator.getSegment();
                Intrinsics.checkNotNull(segment);
                resInternalInfo.internalId = segment.internalId;
                Segment segment2 = effectMediator.getSegment();
                Intrinsics.checkNotNull(segment2);
                resInternalInfo.internalOrder = segment2.internalOrder;

                extraResInternalInfo.put(effectId, resInternalInfo);
                effectResource = videoSegment.extraResInternalInfo.get(effectId);
            } else if (effectResource != null) {
                Intrinsics.checkNotNull(effectResource);
                ResInternalInfo resInternalInfo = new ResInternalInfo();
                Segment segment = effectMediator.getSegment();
                Intrinsics.checkNotNull(segment);
                resInternalInfo.internalId = segment.internalId;
                Segment segment4 = effectMediator.getSegment();
                Intrinsics.checkNotNull(segment4);
                resInternalInfo.internalOrder = segment4.internalOrder;

                effectResource.next = resInternalInfo;
                Intrinsics.checkNotNull(effectResource);
                effectResource = effectResource.next;
            }
        }
    }

    /**
     * Removes one audio_effect ref's engine effects by regenerating the same mediators
     * applyClippedAudioEffect would build and passing each to editor. Unlike apply, it does not
     * require the ref to be in extraResRefs, and it leaves the entry in extraResInternalInfo in
     * place.
     */
    public final void removeClippedAudioEffect(boolean realtime, int videoTrackIndex, Segment videoSegment, String effectId) {
        if (videoSegment == null) {
            return;
        }
        BaseResource baseResource = controller.getEffectResource(effectId);
        if (baseResource == null || !Intrinsics.areEqual(baseResource.type, "audio_effect")) {
            return;
        }
        List<EffectMediator> effectMediators = generateClippedAudioEffectMediators(realtime, videoTrackIndex, (MusesAudioEffect) baseResource, videoSegment);
        for (EffectMediator elem : effectMediators) {
            editor.removeAudioEffect(elem);
        }
    }

    /**
     * Sends every filter or effect_filter ref on the clip to editor again as a modification,
     * through a mediator freshly built from the resource and segment; nothing is recorded in
     * extraResInternalInfo.
     */
    public final void modifyClippedFilters(Segment videoSegment) {
        if (videoSegment == null) {
            return;
        }
        for (String it : videoSegment.extraResRefs) {
            Effect baseResource = controller.getEffectResource(it);
            if (baseResource == null ||
                    !(Intrinsics.areEqual(baseResource.type, "filter") || Intrinsics.areEqual(baseResource.type, "effect_filter"))) {
                continue;
            }
            EffectMediator effectMediator = controller.generateClippedFilterMediator(baseResource, videoSegment);
            editor.modifyFilter(effectMediator, true);
        }
    }

    /**
     * Applies every filter or effect_filter ref on the clip and records the new mediator's
     * internalId and internalOrder under the ref id, replacing any earlier entry.
     */
    public final void applyClippedFilters(Segment videoSegment) {
        if (videoSegment == null) {
            return;
        }
        for (String it : videoSegment.extraResRefs) {
            Effect baseResource = controller.getEffectResource(it);
            if (baseResource == null ||
                    !(Intrinsics.areEqual(baseResource.type, "filter") || Intrinsics.areEqual(baseResource.type, "effect_filter"))) {
                continue;
            }
            EffectMediator effectMediator = controller.generateClippedFilterMediator(baseResource, videoSegment);
            editor.applyFilter(effectMediator, true);

            Map<String, ResInternalInfo> extraResInternalInfo = videoSegment.extraResInternalInfo;

            ResInternalInfo resInternalInfo = new ResInternalInfo();
            Segment segment = effectMediator.getSegment();
            Intrinsics.checkNotNull(segment);
            resInternalInfo.internalId = segment.internalId;
            Segment segment2 = effectMediator.getSegment();
            Intrinsics.checkNotNull(segment2);
            resInternalInfo.internalOrder = segment2.internalOrder;
            extraResInternalInfo.put(it, resInternalInfo);
        }
    }

    /**
     * Removes every filter or effect_filter ref on the clip from the engine through freshly built
     * mediators; the refs and their entries in extraResInternalInfo stay.
     */
    public final void removeClippedFilters(Segment videoSegment) {
        if (videoSegment == null) {
            return;
        }
        for (String it : videoSegment.extraResRefs) {
            Effect baseResource = controller.getEffectResource(it);
            if (baseResource == null ||
                    !(Intrinsics.areEqual(baseResource.type, "filter") || Intrinsics.areEqual(baseResource.type, "effect_filter"))) {
                continue;
            }
            EffectMediator effectMediator = controller.generateClippedFilterMediator(baseResource, videoSegment);
            editor.removeFilter(effectMediator, true);
        }
    }

    /**
     * Removes each transition ref on the clip from the engine using the ids recorded when it was
     * applied. A transition ref with no recorded entry is skipped, and neither refs nor entries
     * are deleted here.
     */
    public final void removeClippedTransitions(Segment videoSegment) {
        if (videoSegment == null) {
            return;
        }
        for (String it : videoSegment.extraResRefs) {
            Transition transitionResource = controller.getTransitionResource(it);
            if (transitionResource == null) {
                continue;
            }
            if (videoSegment.extraResInternalInfo.containsKey(it)) {
                editor.removeTransition(videoSegment.extraResInternalInfo.get(it));
            }
        }
    }

    /**
     * Sends one image_effect ref to editor again as a modification. The clip's video resource must
     * exist, since the mediator is built from it, the segment and the engine's current media info.
     * Afterwards, later image effects on the clip get their dest_viewport derived again from this
     * one. Unlike removeClippedImageEffect, the ref need not be listed in extraResRefs.
     */
    public final void modifyClippedImageEffect(Segment videoSegment, String effectId) {
        if (videoSegment == null) {
            return;
        }
        Effect baseResource = controller.getEffectResource(effectId);
        if (baseResource == null || !Intrinsics.areEqual(baseResource.type, "image_effect")) {
            return;
        }
        Video video = controller.getVideoResource(videoSegment.resId);
        if (video == null) {
            return;
        }
        VideoMediator videoMediator = new VideoMediator(video, videoSegment);
        VideoInfo mediaInfo = editor.getMediaInfo();
        EffectMediator effectMediator = controller.generateClippedImageEffectMediator(baseResource, videoMediator, mediaInfo);
        editor.modifyImageEffect(effectMediator, true);

        VideoMediator videoMediator2 = new VideoMediator(video, videoSegment);
        adjustFollowingClippedImageEffectsDestViewport(videoMediator2, effectMediator);
    }

    /**
     * Applies one image_effect ref and stores its internalId and internalOrder under effectId,
     * replacing any earlier entry. It then derives dest_viewport again for the clip's image
     * effects with a higher internalOrder. It returns early if the resource or the clip's video is
     * missing.
     */
    public final void applyClippedImageEffect(Segment videoSegment, String effectId) {
        if (videoSegment == null) {
            return;
        }
        Effect baseResource = controller.getEffectResource(effectId);
        if (baseResource == null || !Intrinsics.areEqual(baseResource.type, "image_effect")) {
            return;
        }
        Video video = controller.getVideoResource(videoSegment.resId);
        if (video == null) {
            return;
        }
        VideoMediator videoMediator = new VideoMediator(video, videoSegment);
        VideoInfo mediaInfo = editor.getMediaInfo();
        EffectMediator effectMediator = controller.generateClippedImageEffectMediator(baseResource, videoMediator, mediaInfo);
        editor.applyImageEffect(effectMediator);

        Map<String, ResInternalInfo> extraResInternalInfo = videoSegment.extraResInternalInfo;

        ResInternalInfo resInternalInfo = new ResInternalInfo();
        Segment segment = effectMediator.getSegment();
        Intrinsics.checkNotNull(segment);
        resInternalInfo.internalId = segment.internalId;
        Segment segment2 = effectMediator.getSegment();
        Intrinsics.checkNotNull(segment2);
        resInternalInfo.internalOrder = segment2.internalOrder;
        extraResInternalInfo.put(effectId, resInternalInfo);

        VideoMediator videoMediator2 = new VideoMediator(video, videoSegment);
        adjustFollowingClippedImageEffectsDestViewport(videoMediator2, effectMediator);
    }

    /**
     * Applies every image_effect ref on the clip in one batch; the dest_viewport pass over later
     * effects is not run here. All mediators are built first, then sorted and applied.
     */
    public final void applyClippedImageEffects(Segment videoSegment) {
        if (videoSegment == null) {
            return;
        }
        Video video = controller.getVideoResource(videoSegment.resId);
        if (video == null) {
            return;
        }
        List<EffectMediator> effectMediators = new ArrayList<>();
        for (String it : videoSegment.extraResRefs) {
            Effect baseResource = controller.getEffectResource(it);
            if (baseResource == null || !Intrinsics.areEqual(baseResource.type, "image_effect")) {
                continue;
            }
            VideoMediator videoMediator = new VideoMediator(video, videoSegment);
            VideoInfo mediaInfo = editor.getMediaInfo();
            effectMediators.add(
                    controller.generateClippedImageEffectMediator(baseResource, videoMediator, mediaInfo)
            );
        }
        // Stable ascending sort on the mediator segments' internalOrder, so lower orders reach
        // editor first: orders 3, 1, 2 are applied as 1, 2, 3, and equal orders keep extraResRefs
        // order. checkNotNull throws if a mediator has no segment.
        List<EffectMediator> sorted = CollectionsKt.sortedWith(effectMediators, new Comparator<EffectMediator>() {
            @Override
            public int compare(EffectMediator firstEffect, EffectMediator secondEffect) {
                Segment firstSegment = firstEffect.getSegment();
                Intrinsics.checkNotNull(firstSegment);
                Integer firstOrder = firstSegment.internalOrder;

                Segment secondSegment = secondEffect.getSegment();
                Intrinsics.checkNotNull(secondSegment);
                return ComparisonsKt.compareValues(firstOrder, secondSegment.internalOrder);
            }
        });
        for (EffectMediator effectMediator : sorted) {
            editor.applyImageEffect(effectMediator);
            Map<String, ResInternalInfo> extraResInternalInfo = videoSegment.extraResInternalInfo;

            // The entry is keyed by the resource's own id rather than by the ref string that found
            // it.
            BaseResource effectResource = effectMediator.getEffect();
            Intrinsics.checkNotNull(effectResource);
            String id = effectResource.id;

            ResInternalInfo resInternalInfo = new ResInternalInfo();
            Segment segment = effectMediator.getSegment();
            Intrinsics.checkNotNull(segment);
            resInternalInfo.internalId = segment.internalId;
            Segment segment2 = effectMediator.getSegment();
            Intrinsics.checkNotNull(segment2);
            resInternalInfo.internalOrder = segment2.internalOrder;
            extraResInternalInfo.put(id, resInternalInfo);
        }
    }

    /**
     * Carries a destination viewport from one image effect to the clip's image effects with a
     * higher internalOrder. The viewport is the width and height read from the dest_viewport
     * object in the effect's JSON property, and only when the effect is an ImageEffectExternal or
     * ImageEffectKeyFrameAnim. Recorded entries with a higher order are resolved to effects in
     * ascending order, only MusesImageEffect ones are walked, and an effect goes back to editor
     * only if its property string changed.
     */
    private final void adjustFollowingClippedImageEffectsDestViewport(VideoMediator videoMediator, EffectMediator imageMediator) {
        Segment segment = imageMediator.getSegment();
        Intrinsics.checkNotNull(segment);
        int internalOrder = segment.internalOrder;
        Pair<Float, Float> destViewport = null;
        if (imageMediator.getEffect() instanceof MusesImageEffect.ImageEffectExternal
                || imageMediator.getEffect() instanceof MusesImageEffect.ImageEffectKeyFrameAnim) {
            Effect effect2 = imageMediator.getEffect();
            Intrinsics.checkNotNull(effect2);
            if (StringExtensionsKt.containsJsonKey(effect2.property, "dest_viewport")) {
                Throwable exception = null;
                try {
                    Effect effect3 = imageMediator.getEffect();
                    Intrinsics.checkNotNull(effect3);
                    JSONObject viewportJson = new JSONObject(effect3.property).getJSONObject("dest_viewport");
                    // A missing width or height defaults to 1.0, so a dest_viewport holding only
                    // width 0.5 yields 0.5 by 1.0.
                    float destWidth = (float) viewportJson.optDouble("width", 1.0);
                    float destHeight = (float) viewportJson.optDouble("height", 1.0);
                    destViewport = new Pair<>(destWidth, destHeight);
                } catch (Throwable obj4) {
                    exception = obj4;
                }
                if (exception != null) {
                    String message = exception.getLocalizedMessage();
                    DebugLog.w("runSafe", message == null ? "" : message);
                }
            }
        }
        Segment segment2 = videoMediator.getSegment();
        Intrinsics.checkNotNull(segment2);
        Map<String, ResInternalInfo> imageEffectSegmentInfo = segment2.extraResInternalInfo;
        // Only strictly higher orders pass, so the changed effect's own entry and any entry with
        // an equal order are excluded.
        Iterable filter = imageEffectSegmentInfo.entrySet();
        List list = new ArrayList();
        Iterator iterator = filter.iterator();
        while (iterator.hasNext()) {
            Object it = iterator.next();
            if (((ResInternalInfo) ((Map.Entry) it).getValue()).internalOrder > internalOrder) {
                list.add(it);
            }
        }
        List effects = new ArrayList();
        for (Object elem : CollectionsKt.sortedWith(list, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                return ComparisonsKt.compareValues(
                        ((ResInternalInfo) ((Map.Entry) a).getValue()).internalOrder,
                        ((ResInternalInfo) ((Map.Entry) b).getValue()).internalOrder);
            }
        })) {
            // Keys that no longer resolve to an effect resource are dropped; resources that are
            // not MusesImageEffect are filtered out next, so they neither receive nor clear the
            // carried viewport.
            Effect baseResource = controller.getEffectResource((String) ((Map.Entry) elem).getKey());
            if (baseResource != null) {
                effects.add(baseResource);
            }
        }
        List imageEffects = new ArrayList();
        for (Object element : effects) {
            if (element instanceof MusesImageEffect) {
                imageEffects.add(element);
            }
        }

        // Example walk with 0.5 by 0.8 taken from the changed effect at order 2: an External
        // effect at order 3 gets 0.5 by 0.8, an image effect of another kind at order 4 clears the
        // carried value, a KeyFrameAnim at order 5 is then set to 1 by 1, and an External without
        // a carried value has its viewport removed. A later effect's own dest_viewport is never
        // read, only overwritten.
        Iterator iterator3 = imageEffects.iterator();
        while (iterator3.hasNext()) {
            MusesImageEffect musesImageEffect = (MusesImageEffect) iterator3.next();
            String oldProperty = musesImageEffect.property;
            if (!(musesImageEffect instanceof MusesImageEffect.ImageEffectExternal) && !(musesImageEffect instanceof MusesImageEffect.ImageEffectKeyFrameAnim)) {
                // the viewport is not carried past an effect of another kind
                destViewport = null;
            } else if (destViewport != null) {
                Intrinsics.checkNotNull(destViewport);
                float destWidth = destViewport.getFirst();
                Intrinsics.checkNotNull(destViewport);
                controller.updateImageEffectDestViewport(musesImageEffect, destWidth, destViewport.getSecond());
            } else if (musesImageEffect instanceof MusesImageEffect.ImageEffectKeyFrameAnim) {
                controller.updateImageEffectDestViewport(musesImageEffect, 1f, 1f);
            } else {
                controller.removeImageEffectDestViewport(musesImageEffect);
            }

            // The property string before and after the controller call decides whether the engine
            // needs the effect again; unchanged effects are not sent.
            if (!Intrinsics.areEqual(musesImageEffect.property, oldProperty)) {
                CommonEditDataController commonEditDataController = controller;
                Segment segment3 = videoMediator.getSegment();
                Intrinsics.checkNotNull(segment3);
                EffectMediator existingClippedImageEffectMediator = commonEditDataController.generateExistingClippedImageEffectMediator(musesImageEffect, segment3);
                editor.modifyImageEffect(existingClippedImageEffectMediator, true);
            }
        }
    }

    /**
     * Removes one listed image_effect ref from the engine, using a mediator from
     * generateExistingClippedImageEffectMediator. The engine call happens only when both
     * internalOrder and internalId of that mediator are 0 or more; negative values skip it. The
     * ref and its entry in extraResInternalInfo are not deleted here.
     */
    public final void removeClippedImageEffect(Segment videoSegment, String effectId) {
        if (videoSegment == null) {
            return;
        }
        if (!videoSegment.extraResRefs.contains(effectId)) {
            return;
        }
        Effect baseResource = controller.getEffectResource(effectId);
        if (baseResource == null || !Intrinsics.areEqual(baseResource.type, "image_effect")) {
            return;
        }
        EffectMediator effectMediator = controller.generateExistingClippedImageEffectMediator(baseResource, videoSegment);
        Segment segment = effectMediator.getSegment();
        Intrinsics.checkNotNull(segment);
        if (segment.internalOrder >= 0) {
            Segment segment2 = effectMediator.getSegment();
            Intrinsics.checkNotNull(segment2);
            if (segment2.internalId >= 0) {
                editor.removeImageEffect(effectMediator);
            }
        }
        // With more than one ref, later image effects are adjusted using the removed effect's
        // order and its dest_viewport as the carried value. Its own entry is still recorded, but
        // the pass walks only strictly higher orders, so that entry is not touched.
        if (videoSegment.extraResRefs.size() > 1) {
            Video video = controller.getVideoResource(videoSegment.resId);
            if (video == null) {
                return;
            }
            VideoMediator videoMediator = new VideoMediator(video, videoSegment);
            adjustFollowingClippedImageEffectsDestViewport(videoMediator, effectMediator);
        }
    }

    /**
     * Adds every voice_effect ref on the clip through a mediator tied to trackIndex and records
     * its internalId and internalOrder under the ref id.
     */
    public final void applyClippedVoiceEffects(int trackIndex, Segment videoSegment) {
        if (videoSegment == null) {
            return;
        }
        for (String it : videoSegment.extraResRefs) {
            Effect baseResource = controller.getEffectResource(it);
            if (baseResource == null || !Intrinsics.areEqual(baseResource.type, "voice_effect")) {
                continue;
            }
            EffectMediator effectMediator = controller.generateClippedVoiceEffectMediator(trackIndex, baseResource, videoSegment);
            editor.addVoiceEffect(effectMediator);

            Map<String, ResInternalInfo> extraResInternalInfo = videoSegment.extraResInternalInfo;

            ResInternalInfo resInternalInfo = new ResInternalInfo();
            Segment segment = effectMediator.getSegment();
            Intrinsics.checkNotNull(segment);
            resInternalInfo.internalId = segment.internalId;
            Segment segment2 = effectMediator.getSegment();
            Intrinsics.checkNotNull(segment2);
            resInternalInfo.internalOrder = segment2.internalOrder;
            extraResInternalInfo.put(it, resInternalInfo);
        }
    }

    /**
     * Removes every voice_effect ref on the clip through a freshly built mediator; the recorded
     * entries stay.
     */
    public final void removeClippedVoiceEffects(int trackIndex, Segment videoSegment) {
        if (videoSegment == null) {
            return;
        }
        for (String it : videoSegment.extraResRefs) {
            Effect baseResource = controller.getEffectResource(it);
            if (baseResource == null || !Intrinsics.areEqual(baseResource.type, "voice_effect")) {
                continue;
            }
            EffectMediator effectMediator = controller.generateClippedVoiceEffectMediator(trackIndex, baseResource, videoSegment);
            editor.removeVoiceEffect(effectMediator);
        }
    }

    /**
     * Counts ImageEffectBackground resources among a clip's refs and returns 0, 1 or 2; refs that
     * do not resolve are skipped. The sequence is lazy, so getEffectResource is called only until
     * a second match is found. A missing track, segment or ref list gives 0.
     */
    public final int countOfImageEffectBackground(int trackIndex, int position) {
        TemplateTrack videoTrack = controller.getVideoTrack(trackIndex);
        if (videoTrack == null) {
            return 0;
        }
        Segment segment = TemplateBeanExtensionsKt.getSegment(videoTrack, position);
        if (segment == null) {
            return 0;
        }
        List<String> extraResRefs = segment.extraResRefs;
        if (extraResRefs == null) {
            return 0;
        }
        // counting stops after two background effects
        List imageBackgroundEffects = SequencesKt.toList(SequencesKt.take(SequencesKt.filter(SequencesKt.mapNotNull(CollectionsKt.asSequence(extraResRefs), new Function1<String, BaseResource>() {
            @Override
            public final BaseResource invoke(String it) {
                return controller.getEffectResource(it);
            }
        }), ClipCommand$countOfImageEffectBackground$$inlined$filterIsInstance$1.INSTANCE), 2));
        if (imageBackgroundEffects == null) {
            return 0;
        }
        return imageBackgroundEffects.size();
    }

    /**
     * Builds a transform that fits the clip's video inside the canvas from editor's media info
     * while keeping its aspect ratio. Example: a 1920 by 1080 video on a 1080 by 1920 canvas gives
     * scale 0.5625, left 0 and top (1 - 607.5 / 1920) / 2 ≈ 0.342, with width and height both set
     * to the scale.
     */
    public final MusesImageEffect createBackgroundEffectDefaultTransform(int trackIndex, int position) {
        CommonEditDataController commonEditDataController = controller;
        TemplateTrack videoTrack = commonEditDataController.getVideoTrack(trackIndex);
        Segment segment;
        String resId;
        if (videoTrack != null && (segment = TemplateBeanExtensionsKt.getSegment(videoTrack, position)) != null) {
            resId = segment.resId;
        } else {
            resId = null;
        }
        // A missing track, segment or video resource yields a bare ImageEffectVideoTransform with
        // no type, id or size set by this method.
        Video video = commonEditDataController.getVideoResource(resId);
        if (video == null) {
            return new MusesImageEffect.ImageEffectVideoTransform();
        }
        MuseMediaInfo.VideoSize videoSize = new MuseMediaInfo.VideoSize(video.width, video.height);
        // largest scale at which the whole video fits into the canvas
        float scale = Math.min((float) editor.getMediaInfo().Width / videoSize.width,
                (float) editor.getMediaInfo().Height / videoSize.height);
        MusesImageEffect.ImageEffectVideoTransform transform = new MusesImageEffect.ImageEffectVideoTransform();
        transform.type = "image_effect";
        transform.id = Helpers.appendRandomId(Helpers.newBuilderOf("image_effect_"));
        // center the scaled video
        transform.setLeft((1 - videoSize.width * scale / editor.getMediaInfo().Width) / 2);
        transform.setTop((1 - videoSize.height * scale / editor.getMediaInfo().Height) / 2);
        transform.setWidth(scale);
        transform.setHeight(scale);
        transform.outerId = 790001;
        return transform;
    }

    /**
     * Creates a BackgroundDummyEffect for the given index, with the caller's outerId, type
     * image_effect and an id that Helpers builds from the image_effect_ prefix. Nothing is added
     * to the clip or to the engine.
     */
    public final MusesImageEffect createDummyBackgroundEffect(int index, int outerId) {
        MusesImageEffect.BackgroundDummyEffect dummyEffect = new MusesImageEffect.BackgroundDummyEffect(index);
        dummyEffect.outerId = outerId;
        dummyEffect.type = "image_effect";
        dummyEffect.id = Helpers.appendRandomId(Helpers.newBuilderOf("image_effect_"));
        return dummyEffect;
    }

    /**
     * Calls the callback once for each BackgroundDummyEffect among the clip's refs, in
     * extraResRefs order, skipping refs that do not resolve. Resources are resolved lazily as the
     * iterator advances, so each callback runs before the next ref is looked up. A missing track,
     * segment or ref list calls nothing.
     */
    public final void findDummyBackgroundEffect(int trackIndex, int position, Function1<? super MusesImageEffect.BackgroundDummyEffect, Unit> dummyEffect) {
        TemplateTrack videoTrack = controller.getVideoTrack(trackIndex);
        if (videoTrack == null) {
            return;
        }
        Segment segment = TemplateBeanExtensionsKt.getSegment(videoTrack, position);
        if (segment == null) {
            return;
        }
        List<String> extraResRefs = segment.extraResRefs;
        if (extraResRefs == null) {
            return;
        }
        Iterator dummyEffects = SequencesKt.filter(SequencesKt.mapNotNull(CollectionsKt.asSequence(extraResRefs), new Function1<String, BaseResource>() {
            @Override
            public final BaseResource invoke(String it) {
                return controller.getEffectResource(it);
            }
        }), ClipCommand$findDummyBackgroundEffect$$inlined$filterIsInstance$1.INSTANCE).iterator();

        if (dummyEffects != null) {
            Iterator iterator = dummyEffects;
            while (iterator.hasNext()) {
                MusesImageEffect.BackgroundDummyEffect effect = (MusesImageEffect.BackgroundDummyEffect) iterator.next();
                dummyEffect.invoke(effect);
            }
        }
    }

    /**
     * Lays out transitions again for the whole track, starting at the first clip.
     */
    public final void relayoutTransitions(int trackIndex) {
        relayoutTransitionsFrom(trackIndex, 0);
    }

    /**
     * Walks the track's clips from startPosition and, for each one, takes the first ref that
     * resolves to a transition. A clip without one makes the next clip start where it ends. A clip
     * with one has its old engine transition removed and, unless it is the last clip, applied
     * again with the next clip overlapping by the computed length. The next iteration reads that
     * next clip with its start already moved.
     */
    public final void relayoutTransitionsFrom(int trackIndex, int startPosition) {
        // Any track index above 0 returns at once.
        if (trackIndex > 0) {
            return;
        }
        TemplateTrack videoTrack = controller.getVideoTrack(trackIndex);
        if (videoTrack == null) {
            return;
        }
        int segmentCount = TemplateBeanExtensionsKt.getSegmentCount(videoTrack);
        if (segmentCount == 0) {
            return;
        }
        int i = 0;
        for (Object obj : videoTrack.segments) {
            int index = i++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Segment segment = (Segment) obj;
            if (index < startPosition) {
                // skip
            } else {
                // Only the first transition ref on a clip is used; any later ones on the same clip
                // are ignored.
                List<String> iterable = segment.extraResRefs;
                String transitionId = null;
                boolean isEmpty = true;
                if (iterable != null) {
                    for (String it : iterable) {
                        if (controller.getTransitionResource(it) != null) {
                            transitionId = it;
                            break;
                        }
                    }
                }
                String transitionId2 = transitionId;
                if (transitionId2 != null && transitionId2.length() != 0) {
                    isEmpty = false;
                }
                // No transition: when a following clip exists, the current clip's audio is sent
                // again if its video has hasBgMusic, then the next clip is set to start at this
                // clip's timeline end and sent again, along with its audio when it has background
                // music. A missing next video resource is replaced with a new Video so the clip is
                // still sent.
                if (isEmpty) {
                    if (index < segmentCount - 1) {
                        VideoMediator currVideoMediator = controller.getVideoMediator(trackIndex, index);
                        if (currVideoMediator != null) {
                            Video video = currVideoMediator.getVideo();
                            Intrinsics.checkNotNull(video);
                            if (!video.hasBgMusic) {
                                currVideoMediator = null;
                            }
                            if (currVideoMediator != null) {
                                AudioMediator audioMediator = controller.generateAudioMediator(trackIndex, currVideoMediator);
                                if (audioMediator != null) {
                                    editor.modifyAudio(audioMediator);
                                }
                            }
                        }
                        Segment nextSegment = videoTrack.segments.get(index + 1);
                        nextSegment.trackTimeRange.start = segment.getTimeLineEnd();

                        Video nextVideo = controller.getVideoResource(nextSegment.resId);
                        if (nextVideo == null) {
                            nextVideo = new Video();
                        }
                        VideoMediator nextVideoMediator = new VideoMediator(nextVideo, nextSegment);
                        editor.modifyClip(nextVideoMediator);
                        if (nextVideo.hasBgMusic) {
                            AudioMediator audioMediator = controller.generateAudioMediator(trackIndex, nextVideoMediator);
                            editor.modifyAudio(audioMediator);
                        }
                    }
                } else {
                    // The previous engine transition is removed using its recorded ids even on the
                    // last clip, where no new transition is applied.
                    if (segment.extraResInternalInfo.containsKey(transitionId2)) {
                        editor.removeTransition(segment.extraResInternalInfo.get(transitionId2));
                    }
                    if (index < segmentCount - 1) {
                        Transition transition = controller.getTransitionResource(transitionId2);
                        Intrinsics.checkNotNull(transition);
                        int transitionDuration;
                        // The overlap is the smallest of half the current clip, the transition's
                        // duration and the whole next clip; e.g. current 4000, transition 1500 and
                        // next 1000 give min(2000, 1500, 1000) = 1000. A non-overlapping
                        // transition uses 0, so the clips simply touch.
                        if (transition.isOverlap) {
                            transitionDuration = Math.min(Math.min(segment.trackTimeRange.duration / 2, transition.duration),
                                    videoTrack.segments.get(index + 1).trackTimeRange.duration);
                        } else {
                            transitionDuration = 0;
                        }
                        Segment nextSegment = videoTrack.segments.get(index + 1);
                        TransitionMediator transitionMediator = generateTransitionMediator(transition, segment, nextSegment);

                        // The next clip is moved and sent again only when its start differs from
                        // the current end minus the overlap; e.g. an end of 4000 with an overlap
                        // of 1000 puts it at 3000.
                        if ((segment.getTimeLineEnd() - transitionDuration) != nextSegment.getTimeLineStart()) {
                            Segment nextSegment2 = videoTrack.segments.get(index + 1);
                            nextSegment2.trackTimeRange.start = segment.getTimeLineEnd() - transitionDuration;

                            Video nextVideo = controller.getVideoResource(nextSegment2.resId);
                            if (nextVideo == null) {
                                nextVideo = new Video();
                            }
                            VideoMediator nextVideoMediator = new VideoMediator(nextVideo, nextSegment2);
                            editor.modifyClip(nextVideoMediator);
                            // With an overlap, the current clip's background audio is shortened by
                            // the overlap in both timeline and resource duration, clamped at 0, so
                            // an audio length of 600 with an overlap of 1000 becomes 0 rather than
                            // -400.
                            if (transitionDuration > 0) {
                                VideoMediator currentVideoMediator = controller.getVideoMediator(trackIndex, index);
                                if (currentVideoMediator != null) {
                                    Video video = currentVideoMediator.getVideo();
                                    Intrinsics.checkNotNull(video);
                                    if (!video.hasBgMusic) {
                                        currentVideoMediator = null;
                                    }
                                    if (currentVideoMediator != null) {
                                        AudioMediator audioMediator = controller.generateAudioMediator(trackIndex, currentVideoMediator);
                                        if (audioMediator != null) {
                                            Segment segment2 = audioMediator.getSegment();
                                            Intrinsics.checkNotNull(segment2);
                                            int duration = segment2.trackTimeRange.duration - transitionDuration;
                                            segment2.trackTimeRange.duration = duration < 0 ? 0 : duration;

                                            Segment segment3 = audioMediator.getSegment();
                                            Intrinsics.checkNotNull(segment3);
                                            int resDuration = segment3.resTimeRange.duration - transitionDuration;
                                            segment3.resTimeRange.duration = resDuration < 0 ? 0 : resDuration;
                                            editor.modifyAudio(audioMediator);
                                        }
                                    }
                                }
                            }
                            if (nextVideo.hasBgMusic) {
                                AudioMediator audioMediator = controller.generateAudioMediator(trackIndex, nextVideoMediator);
                                editor.modifyAudio(audioMediator);
                            }
                        }

                        // Applied on every non-last clip that has a transition, whether or not the
                        // next clip moved; its internalId and internalOrder are stored under the
                        // transition id so removeClippedTransitions and the next relayout can
                        // remove it.
                        editor.applyTransition(transitionMediator);
                        Map<String, ResInternalInfo> extraResInternalInfo = segment.extraResInternalInfo;

                        ResInternalInfo resInternalInfo = new ResInternalInfo();
                        Segment segment4 = transitionMediator.getSegment();
                        Intrinsics.checkNotNull(segment4);
                        resInternalInfo.internalId = segment4.internalId;
                        Segment segment5 = transitionMediator.getSegment();
                        Intrinsics.checkNotNull(segment5);
                        resInternalInfo.internalOrder = segment5.internalOrder;
                        extraResInternalInfo.put(transitionId2, resInternalInfo);
                    }
                }
            }
        }
    }
}
