/*
 * Converts a legacy MusesCommonEditData draft into a MuseTemplate by filling the passed template
 * in place. DataConverter turns each legacy item into a mediator; the mediator's resource goes
 * into the shared resources lists and its segment goes onto a track. Tracks are appended in a
 * fixed sequence: video tracks by ascending clip key, then audio tracks, one filter track, effect
 * tracks, sticker tracks, text tracks and, when a merge effect exists, one merge track. Per-clip
 * filters, transitions, image effects and overlapping voice effects become extra resources that
 * the clip's video segment refers to by id.
 */
package com.iqiyi.muses.draft.helper;

import app.helpers.Helpers;
import com.iqiyi.muses.core.converter.DataConverter;
import com.iqiyi.muses.core.datawrapper.VideoClipWrapper;
import com.iqiyi.muses.data.common.MusesCommonEditData;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.utils.ext.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

/**
 * Has no fields; callers use the shared INSTANCE declared at the end.
 */
public final class DraftDataMigrationHelper {
    /**
     * Overwrites the id, name, dates, settings, tracks and resources of templateData. Whatever
     * tracks or resources it held before are replaced by fresh lists, so the template ends up
     * holding only this draft's content.
     */
    public final void commonData2TemplateData(MusesCommonEditData oldEditData, MuseTemplateBean.MuseTemplate templateData) {
        // The numeric draft id becomes a string. createdOn is carried over, while modifiedOn is
        // set to the current time.
        templateData.id = String.valueOf(oldEditData.getId());
        templateData.name = oldEditData.getName();
        templateData.createdOn = oldEditData.getCreatedOn();
        templateData.modifiedOn = CommonExtensionsKt.getNow();
        MuseTemplateBean.TemplateSetting setting = new MuseTemplateBean.TemplateSetting();
        // allMute and videoMute both take the legacy video mute flag; mutableSettings starts as a
        // new empty instance.
        setting.allMute = oldEditData.getSettings().getVideoMute();
        setting.videoMute = oldEditData.getSettings().getVideoMute();
        setting.mutableSettings = new MuseTemplateBean.MutableSetting();
        MuseTemplateBean.CanvasSetting canvasSetting = new MuseTemplateBean.CanvasSetting();
        canvasSetting.width = oldEditData.getSettings().getCanvasSettings().getWidth();
        canvasSetting.height = oldEditData.getSettings().getCanvasSettings().getHeight();
        setting.canvasSettings = canvasSetting;
        templateData.settings = setting;
        // Every list is created empty here because the loops below only append to it. A kind of
        // item the draft lacks leaves an empty list, not null.
        templateData.tracks = new ArrayList<>();
        MuseTemplateBean.TemplateResources resources = new MuseTemplateBean.TemplateResources();
        resources.texts = new ArrayList<>();
        resources.audios = new ArrayList<>();
        resources.transitions = new ArrayList<>();
        resources.videos = new ArrayList<>();
        resources.images = new ArrayList<>();
        resources.effects = new ArrayList<>();
        resources.canvases = new ArrayList<>();
        resources.stickers = new ArrayList<>();
        templateData.resources = resources;
        // Keys are cast to Integer while sorting, so a non-Integer key throws ClassCastException.
        // Sorting is ascending, so clip keys 2, 0, 1 give video tracks 0, 1, 2.
        Set clipEntries = oldEditData.getClips().entrySet();
        // 视频轨道按序号排序
        Iterable sortedClipEntries = CollectionsKt.sortedWith(clipEntries, new Comparator<Map.Entry>() {
            @Override
            public final int compare(Map.Entry first, Map.Entry second) {
                return ComparisonsKt.compareValues((Integer) first.getKey(), (Integer) second.getKey());
            }
        });

        Iterator entryIterator = sortedClipEntries.iterator();

        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            VideoClipWrapper ot = (VideoClipWrapper) entry.getValue();
            Object entryKey = entry.getKey();
            int id = ((Number) entryKey).intValue();
            // The clip map key becomes the video track's index.
            MuseTemplateBean.TemplateTrack track = new MuseTemplateBean.TemplateTrack("video", id);
            track.enableBgm = ot.isBgMusicEnable();
            Iterable allClips = ot.getAllClips();
            // A wrapper whose getAllClips is null still yields an empty video track, which is
            // added after the loop.
            if (allClips != null) {
                Iterator clipIterator = allClips.iterator();

                while (clipIterator.hasNext()) {
                    EffectVideoClip it = (EffectVideoClip) clipIterator.next();
                    DataConverter converter = DataConverter.INSTANCE;
                    OriginalVideoClip originalVideoClip = it.originalVideoClip;
                    // One video resource is added for each clip, even when two clips come from the
                    // same source.
                    MuseTemplateBean.Video video = converter.videoClipInfo2VideoMediator(originalVideoClip).getVideo();
                    templateData.resources.videos.add(video);
                    MuseTemplateBean.Segment segment = new MuseTemplateBean.Segment();
                    // The segment id is "segment_" plus a random suffix from Helpers and is not
                    // derived from the clip.
                    segment.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"));
                    segment.internalId = it.originalVideoClip.internalId;
                    segment.internalOrder = it.originalVideoClip.internalOrder;
                    // backgroundMusic and speedInfo are read without null checks, so every clip
                    // must carry both.
                    segment.audioInternalId = it.backgroundMusic.internalId;
                    segment.speed = it.speedInfo.speed;
                    segment.isCurve = it.speedInfo.isCurve;
                    segment.curveSpeed = it.speedInfo.curveSpeed;
                    segment.volume = it.backgroundMusic.volume;
                    segment.reverse = it.isReversed;
                    segment.resId = video.id;
                    MuseTemplateBean.TimeRange trackTimeRange = new MuseTemplateBean.TimeRange();
                    trackTimeRange.start = it.originalVideoClip.timelineStart;
                    // Duration is end minus start. Timeline 1000..4000 gives start 1000 and
                    // duration 3000.
                    trackTimeRange.duration = it.originalVideoClip.timelineEnd - trackTimeRange.start;
                    segment.trackTimeRange = trackTimeRange;
                    MuseTemplateBean.TimeRange resTimeRange = new MuseTemplateBean.TimeRange();
                    resTimeRange.start = it.originalVideoClip.innerStart;
                    // The source range is derived the same way: innerStart 500 and innerEnd 2500
                    // give start 500 and duration 2000.
                    resTimeRange.duration = it.originalVideoClip.innerEnd - resTimeRange.start;
                    segment.resTimeRange = resTimeRange;
                    MuseTemplateBean.Clip clip = new MuseTemplateBean.Clip();
                    clip.rotation = it.rotationDegree;
                    segment.clip = clip;
                    // These are created before the filter, transition, effect and voice blocks.
                    // Each of those blocks appends a resource id here and puts a blank
                    // ResInternalInfo under the same id in the map.
                    segment.extraResRefs = new ArrayList<>();
                    segment.extraResInternalInfo = new LinkedHashMap<>();
                    // The segment joins the track before its extra refs are filled. Later
                    // additions go into the same object, so they still show on the track.
                    track.segments.add(segment);
                    // The video was already added to resources.videos; setting reversePath on the
                    // same object updates that entry.
                    video.reversePath = it.unreversedFile;
                    EditorStruct.FilterInfo filter = it.filter;
                    // A filterType of 0 is treated as no filter, so nothing is added.
                    if (filter != null && filter.filterType != 0) {
                        DataConverter filterConverter = DataConverter.INSTANCE;
                        Mediator.EffectMediator filterMediator = filterConverter.filterInfo2EffectMediator(filter);
                        templateData.resources.effects.add(filterMediator.getEffect());
                        List<String> filterRefs = segment.extraResRefs;
                        MuseTemplateBean.BaseResource filterEffect = filterMediator.getEffect();
                        filterRefs.add(filterEffect.id);
                        Map<String, MuseTemplateBean.ResInternalInfo> filterInternalInfo = segment.extraResInternalInfo;
                        MuseTemplateBean.BaseResource filterEffect1 = filterMediator.getEffect();
                        filterInternalInfo.put(filterEffect1.id, new MuseTemplateBean.ResInternalInfo());
                    }

                    EditorStruct.TransitionInfo transition = it.transition;
                    // A transition source of 0 is treated as no transition.
                    if (transition != null && transition.source != 0) {
                        DataConverter transitionConverter = DataConverter.INSTANCE;
                        Mediator.TransitionMediator transitionMediator = transitionConverter.transitionInfo2TransitionMediator(transition);
                        templateData.resources.transitions.add(transitionMediator.getTransition());
                        List<String> transitionRefs = segment.extraResRefs;
                        MuseTemplateBean.BaseResource transitionResource = transitionMediator.getTransition();
                        transitionRefs.add(transitionResource.id);
                        Map<String, MuseTemplateBean.ResInternalInfo> transitionInternalInfo = segment.extraResInternalInfo;
                        MuseTemplateBean.BaseResource transitionResource1 = transitionMediator.getTransition();
                        transitionInternalInfo.put(transitionResource1.id, new MuseTemplateBean.ResInternalInfo());
                    }
                    Collection effects = it.effects;
                    boolean noEffects = effects == null || effects.isEmpty();
                    if (!noEffects) {
                        // Each image effect on the clip becomes its own resource in
                        // resources.effects plus a ref on this segment.
                        Iterator effectIterator = ((Iterable) it.effects).iterator();

                        while (effectIterator.hasNext()) {
                            MuseImageEffect.ImageEffectInfo effect = (MuseImageEffect.ImageEffectInfo) effectIterator.next();
                            DataConverter effectConverter = DataConverter.INSTANCE;
                            Mediator.EffectMediator effectMediator = effectConverter.imageEffectInfo2EffectMediator(effect);
                            templateData.resources.effects.add(effectMediator.getEffect());
                            List<String> effectRefs = segment.extraResRefs;
                            MuseTemplateBean.BaseResource effectResource = effectMediator.getEffect();
                            effectRefs.add(effectResource.id);
                            Map<String, MuseTemplateBean.ResInternalInfo> effectInternalInfo = segment.extraResInternalInfo;
                            MuseTemplateBean.BaseResource effectResource1 = effectMediator.getEffect();
                            effectInternalInfo.put(effectResource1.id, new MuseTemplateBean.ResInternalInfo());
                        }
                    }

                    // 与片段时间有交叠的变声特效挂到该片段上
                    Iterator voiceEffectIterator = oldEditData.getVoiceEffects().mVoiceEffectMap.values().iterator();
                    while (voiceEffectIterator.hasNext()) {
                        EditorStruct.VoiceEffect voiceEffect = (EditorStruct.VoiceEffect) voiceEffectIterator.next();
                        boolean overlaps;
                        // Four tests decide overlap: the effect starts inside the segment, the
                        // segment holds the effect, the effect holds the segment, or the segment
                        // starts strictly inside the effect. Effect 4000..8000 passes the first
                        // test against segment 0..5000, and effect 1000..4000 passes the last
                        // against segment 3000..6000. Effect 5000..7000 counts for segment
                        // 0..5000, but effect 0..5000 does not count for segment 5000..7000.
                        if (segment.getTimeLineStart() < voiceEffect.timelineStart && segment.getTimeLineEnd() >= voiceEffect.timelineStart) {
                            overlaps = true;
                        } else if (segment.getTimeLineStart() <= voiceEffect.timelineStart && segment.getTimeLineEnd() >= voiceEffect.timelineEnd) {
                            overlaps = true;
                        } else if (segment.getTimeLineStart() >= voiceEffect.timelineStart && segment.getTimeLineEnd() <= voiceEffect.timelineEnd) {
                            overlaps = true;
                        } else {
                            overlaps = segment.getTimeLineStart() > voiceEffect.timelineStart && segment.getTimeLineStart() < voiceEffect.timelineEnd;
                        }

                        if (overlaps) {
                            DataConverter voiceConverter = DataConverter.INSTANCE;
                            Mediator.EffectMediator mediator = voiceConverter.voiceEffectInfo2EffectMediator(voiceEffect);
                            templateData.resources.effects.add(mediator.getEffect());
                            List<String> voiceRefs = segment.extraResRefs;
                            MuseTemplateBean.BaseResource voiceResource = mediator.getEffect();
                            voiceRefs.add(voiceResource.id);
                            Map<String, MuseTemplateBean.ResInternalInfo> voiceInternalInfo = segment.extraResInternalInfo;
                            MuseTemplateBean.BaseResource voiceResource1 = mediator.getEffect();
                            voiceInternalInfo.put(voiceResource1.id, new MuseTemplateBean.ResInternalInfo());
                        }
                    }
                }
            }
            // The video track is added even when it ended up with no segments.
            templateData.tracks.add(track);
        }

        // 音乐按 order 分组，每组一条音频轨道
        Collection values = oldEditData.getMusics().mMusicInfoMap.values();
        // LinkedHashMap keeps the order in which each order value is first seen, and tracks are
        // not sorted by it. Music orders 2, 0, 2 give audio track 2 first, then track 0.
        Map groups = new LinkedHashMap();
        Iterator iterator = values.iterator();

        // These locals, like values, groups and iterator, are reused by all four grouping passes
        // below.
        Object element;
        Object key;
        Object group;
        while (iterator.hasNext()) {
            element = iterator.next();
            key = ((EditorStruct.MusicInfo) element).order;
            group = groups.get(key);
            Collection list;
            if (group == null) {
                list = new ArrayList();
                groups.put(key, list);
            } else {
                list = (Collection) group;
            }
            ((List) list).add(element);
        }

        iterator = groups.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry groupEntry = (Map.Entry) iterator.next();
            // The group key is cast to Number and becomes the audio track's index.
            MuseTemplateBean.TemplateTrack audioTrack = new MuseTemplateBean.TemplateTrack("audio", ((Number) groupEntry.getKey()).intValue());
            // Within one order group, audio segments are sorted by ascending timelineStart.
            // Kotlin's sortedWith is stable, so equal starts keep their map order.
            Iterator musicIterator = CollectionsKt.sortedWith((Iterable) groupEntry.getValue(), new Comparator<EditorStruct.MusicInfo>() {
                @Override
                public final int compare(EditorStruct.MusicInfo first, EditorStruct.MusicInfo second) {
                    return ComparisonsKt.compareValues(Integer.valueOf(first.timelineStart), Integer.valueOf(second.timelineStart));
                }
            }).iterator();

            while (musicIterator.hasNext()) {
                EditorStruct.MusicInfo it = (EditorStruct.MusicInfo) musicIterator.next();
                DataConverter converter = DataConverter.INSTANCE;
                Mediator.AudioMediator mediator = converter.musicInfo2AudioMediator(it);
                templateData.resources.audios.add(mediator.getAudio());
                // The legacy internalId and internalOrder are copied onto the mediator's segment
                // before it joins the track.
                MuseTemplateBean.Segment segment = mediator.getSegment();
                segment.internalId = it.internalId;
                segment = mediator.getSegment();
                segment.internalOrder = it.internalOrder;
                audioTrack.segments.add(mediator.getSegment());
            }
            templateData.tracks.add(audioTrack);
        }

        // Exactly one filter track, at index 0, is added even when there are no global filters.
        // Unlike per-clip filters, no filterType check is made here.
        MuseTemplateBean.TemplateTrack track = new MuseTemplateBean.TemplateTrack("filter", 0);
        Iterator filterIterator = oldEditData.getFilters().mFilterInfoMap.values().iterator();

        while (filterIterator.hasNext()) {
            EditorStruct.FilterInfo it = (EditorStruct.FilterInfo) filterIterator.next();
            DataConverter converter = DataConverter.INSTANCE;
            Mediator.EffectMediator mediator = converter.filterInfo2EffectMediator(it);
            templateData.resources.effects.add(mediator.getEffect());
            MuseTemplateBean.Segment segment = mediator.getSegment();
            segment.internalId = it.internalId;
            segment = mediator.getSegment();
            segment.internalOrder = it.internalOrder;
            track.segments.add(mediator.getSegment());
        }

        templateData.tracks.add(track);
        // Image effects are grouped by order like music, but with no sort inside a group, so
        // segments keep the map's iteration order.
        values = oldEditData.getImageEffects().mImageEffectInfoMap.values();
        groups = new LinkedHashMap();
        iterator = values.iterator();

        while (iterator.hasNext()) {
            element = iterator.next();
            key = ((MuseImageEffect.ImageEffectInfo) element).order;
            group = groups.get(key);
            Collection list;
            if (group == null) {
                list = new ArrayList();
                groups.put(key, list);
            } else {
                list = (Collection) group;
            }

            ((List) list).add(element);
        }

        iterator = groups.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry groupEntry = (Map.Entry) iterator.next();
            // Each image-effect order group becomes an "effect" track indexed by that order.
            MuseTemplateBean.TemplateTrack effectTrack = new MuseTemplateBean.TemplateTrack("effect", ((Number) groupEntry.getKey()).intValue());
            Iterator effectIterator = ((Iterable) groupEntry.getValue()).iterator();

            while (effectIterator.hasNext()) {
                MuseImageEffect.ImageEffectInfo it = (MuseImageEffect.ImageEffectInfo) effectIterator.next();
                DataConverter converter = DataConverter.INSTANCE;
                Mediator.EffectMediator mediator = converter.imageEffectInfo2EffectMediator(it);
                templateData.resources.effects.add(mediator.getEffect());
                MuseTemplateBean.Segment segment = mediator.getSegment();
                segment.internalId = it.internalId;
                segment = mediator.getSegment();
                segment.internalOrder = it.internalOrder;
                effectTrack.segments.add(mediator.getSegment());
            }
            templateData.tracks.add(effectTrack);
        }

        // Overlays are grouped by order into "sticker" tracks, and their resources go to
        // resources.stickers.
        values = oldEditData.getOverlays().mOverlayInfoMap.values();
        groups = new LinkedHashMap();
        iterator = values.iterator();

        while (iterator.hasNext()) {
            element = iterator.next();
            key = ((EditorStruct.OverlayInfo) element).order;
            group = groups.get(key);
            Collection list;
            if (group == null) {
                list = new ArrayList();
                groups.put(key, list);
            } else {
                list = (Collection) group;
            }
            ((List) list).add(element);
        }

        iterator = groups.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry groupEntry = (Map.Entry) iterator.next();
            MuseTemplateBean.TemplateTrack stickerTrack = new MuseTemplateBean.TemplateTrack("sticker", ((Number) groupEntry.getKey()).intValue());
            Iterator overlayIterator = ((Iterable) groupEntry.getValue()).iterator();

            while (overlayIterator.hasNext()) {
                EditorStruct.OverlayInfo it = (EditorStruct.OverlayInfo) overlayIterator.next();
                DataConverter converter = DataConverter.INSTANCE;
                Mediator.StickerMediator mediator = converter.overlayInfo2StickerMediator(it);
                templateData.resources.stickers.add(mediator.getSticker());
                MuseTemplateBean.Segment segment = mediator.getSegment();
                segment.internalId = it.internalId;
                segment = mediator.getSegment();
                segment.internalOrder = it.internalOrder;
                stickerTrack.segments.add(mediator.getSegment());
            }

            templateData.tracks.add(stickerTrack);
        }

        // Subtitles are grouped by order into "text" tracks, and their resources go to
        // resources.texts.
        values = oldEditData.getSubtitles().mSubtitleInfoMap.values();
        groups = new LinkedHashMap();
        iterator = values.iterator();

        while (iterator.hasNext()) {
            element = iterator.next();
            key = ((EditorStruct.SubtitleInfo) element).order;
            group = groups.get(key);
            Collection list;
            if (group == null) {
                list = new ArrayList();
                groups.put(key, list);
            } else {
                list = (Collection) group;
            }

            ((List) list).add(element);
        }

        iterator = groups.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry groupEntry = (Map.Entry) iterator.next();
            MuseTemplateBean.TemplateTrack textTrack = new MuseTemplateBean.TemplateTrack("text", ((Number) groupEntry.getKey()).intValue());
            Iterator subtitleIterator = ((Iterable) groupEntry.getValue()).iterator();

            while (subtitleIterator.hasNext()) {
                EditorStruct.SubtitleInfo it = (EditorStruct.SubtitleInfo) subtitleIterator.next();
                DataConverter converter = DataConverter.INSTANCE;
                Mediator.TextMediator mediator = converter.subtitleInfo2TextMediator(it);
                templateData.resources.texts.add(mediator.getText());
                MuseTemplateBean.Segment segment = mediator.getSegment();
                segment.internalId = it.internalId;
                segment = mediator.getSegment();
                segment.internalOrder = it.internalOrder;
                textTrack.segments.add(mediator.getSegment());
            }

            templateData.tracks.add(textTrack);
        }

        // The merge effect gets its own track at index 0 only when present. Its resource goes into
        // resources.effects.
        MuseImageEffect.ImageEffectMerge mergeEffect = oldEditData.getMergeEffect().mergeEffect;
        if (mergeEffect != null) {
            MuseTemplateBean.TemplateTrack mergeTrack = new MuseTemplateBean.TemplateTrack("merge", 0);
            Mediator.EffectMediator mediator = DataConverter.INSTANCE.imageEffectInfo2EffectMediator(mergeEffect);
            templateData.resources.effects.add(mediator.getEffect());
            MuseTemplateBean.Segment segment = mediator.getSegment();
            segment.internalId = mergeEffect.internalId;
            segment = mediator.getSegment();
            segment.internalOrder = mergeEffect.internalOrder;
            mergeTrack.segments.add(mediator.getSegment());
            templateData.tracks.add(mergeTrack);
        }
    }

    /**
     * The single shared instance used to call commonData2TemplateData.
     */
    public static final DraftDataMigrationHelper INSTANCE = new DraftDataMigrationHelper();
}
