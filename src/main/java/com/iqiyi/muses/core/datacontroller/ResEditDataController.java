/*
 * Collects every resource that a draft or template uses, for reporting, keyed by ResType. A draft
 * id is looked up and its JSON is turned into a MuseTemplate. The template then goes through one
 * pass per track kind: tracks are picked by their type string, their segments are flattened, and
 * each segment's resource id (or, for video segments, each extra reference) is matched against the
 * template's resource lists. Matches are logged through printPingbackLog under a label and
 * appended as path/id pairs to the list for their ResType in one EnumMap shared by all passes.
 * Unmatched references are dropped, and a resource used by several segments is reported once per
 * use.
 */
package com.iqiyi.muses.core.datacontroller;

import com.iqiyi.muses.data.template.MuseTemplateBean.Audio;
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect;
import com.iqiyi.muses.data.template.MuseTemplateBean.MuseTemplate;
import com.iqiyi.muses.data.template.MuseTemplateBean.Segment;
import com.iqiyi.muses.data.template.MuseTemplateBean.Sticker;
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateTrack;
import com.iqiyi.muses.data.template.MuseTemplateBean.Text;
import com.iqiyi.muses.data.template.MuseTemplateBean.Transition;
import com.iqiyi.muses.draft.MusesDraftEntity;
import com.iqiyi.muses.draft.MusesDraftManager;
import com.iqiyi.muses.model.MusesImageEffect;
import com.iqiyi.muses.model.MusesResource;
import com.iqiyi.muses.statistics.data.MusesResPingbackData;
import com.iqiyi.muses.statistics.data.ResType;
import com.iqiyi.muses.utils.MusesLoggerKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * @Description: 获取模版使用的资源数据
 * 根据草稿数据收集资源以及上报的业务数据
 */
public final class ResEditDataController {
    /**
     * Stateless singleton; getResData(long) reaches the template overload through it.
     */
    public static final ResEditDataController INSTANCE = new ResEditDataController();

    /**
     * Returns null when no draft exists for the id; otherwise it returns whatever the template
     * overload returns, which can itself be null.
     */
    public final EnumMap<ResType, List<MusesResPingbackData>> getResData(long id) {
        MusesDraftEntity draftEntity = MusesDraftManager.INSTANCE.getDraftById(id);
        if (draftEntity != null) {
            MuseTemplate muse = new MuseTemplate();
            // The draft holds its edit state only as JSON, so a fresh template is filled from it
            // before any track or resource can be read.
            muse.deserializeFromJson(draftEntity.getEditEntityJson());
            return INSTANCE.getResData(muse);
        }
        return null;
    }

    public final EnumMap<ResType, List<MusesResPingbackData>> getResData(MuseTemplate editData) {
        // With no tracks nothing can reference a resource, so null, rather than an empty map,
        // tells the caller there is nothing to report.
        if ((editData == null) || (editData.tracks == null) || (editData.tracks.isEmpty())) {
            return null;
        }

        // Accumulator shared by every pass below. A ResType key exists only once at least one
        // entry was added for it, so callers see absent keys rather than empty lists.
        EnumMap<ResType, List<MusesResPingbackData>> enumMap = new EnumMap(ResType.class);

        //音频轨道
        List<TemplateTrack> audioTracks = editData.tracks.stream()
                .filter(track -> Intrinsics.areEqual(track.type, "audio"))
                .collect(Collectors.toList());
        // Segments of all audio tracks, in track order then segment order; each segment's resId
        // points into resources.audios.
        List<Segment> audioSegments = audioTracks.stream()
                .map(track -> track.segments)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());

        // 音乐
        if ((editData.resources != null && editData.resources.audios != null)) {
            // Each segment resolves to the first audio whose id equals its resId; segments without
            // a match become null and are filtered out. Two segments that both use audio a1 yield
            // a1 twice, so it is reported twice.
            List<Audio> audioResources = audioSegments.stream()
                    .map(segment -> editData.resources.audios.stream()
                            .filter(audio -> Intrinsics.areEqual(audio.id, segment.resId))
                            .findFirst()
                            .orElse(null))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            // Logging happens before the entries are added, so the log line lists exactly the
            // entries appended below, in the same order.
            printPingbackLog(audioResources, "music");

            // Get-or-create then put: the put stores the newly created list on first use and just
            // re-stores the same list afterwards.
            audioResources.forEach((resource) -> {
                List<MusesResPingbackData> list = enumMap.get(ResType.AUDIO);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(new MusesResPingbackData(resource.path, resource.getResId()));
                enumMap.put(ResType.AUDIO, list);
            });
        }

        //滤镜
        List<TemplateTrack> filterTracks = editData.tracks
                .stream()
                .filter(track -> Intrinsics.areEqual(track.type, "filter"))
                .collect(Collectors.toList());
        List<Segment> filterSegments = filterTracks
                .stream()
                .map(track -> track.segments)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
        // Filter segments are matched against resources.effects, the same list the effect pass
        // uses; which ResType a match lands in depends only on the track's type.
        if ((editData.resources != null && editData.resources.effects != null)) {
            List<Effect> filterResources = filterSegments
                    .stream()
                    .map(segment -> editData.resources.effects
                            .stream()
                            .filter(filter -> Intrinsics.areEqual(filter.id, segment.resId))
                            .findFirst()
                            .orElse(null))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            printPingbackLog(filterResources, "filter");

            filterResources.forEach((resource) -> {
                List<MusesResPingbackData> list = enumMap.get(ResType.FILTER);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(new MusesResPingbackData(resource.path, resource.getResId()));
                enumMap.put(ResType.FILTER, list);
            });

        }

        //贴纸
        List<TemplateTrack> stickerTracks = editData.tracks
                .stream()
                .filter(track -> Intrinsics.areEqual(track.type, "sticker"))
                .collect(Collectors.toList());

        List<Segment> stickerSegments = stickerTracks
                .stream()
                .map(track -> track.segments)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());

        //有贴纸
        if (editData.resources != null && editData.resources.stickers != null) {
            // A sticker segment whose resId names no sticker contributes nothing.
            List<Sticker> stickerResources = stickerSegments
                    .stream()
                    .map(segment -> editData.resources.stickers
                            .stream()
                            .filter(sticker -> Intrinsics.areEqual(sticker.id, segment.resId))
                            .findFirst()
                            .orElse(null))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            // The log label is "overlay" although the entries go under STICKER.
            printPingbackLog(stickerResources, "overlay");

            stickerResources.forEach((res) -> {
                List<MusesResPingbackData> list = enumMap.get(ResType.STICKER);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(new MusesResPingbackData(res.path, res.getResId()));
                enumMap.put(ResType.STICKER, list);
            });

        }


        //字幕
        List<TemplateTrack> textTracks = editData.tracks
                .stream()
                .filter(track -> Intrinsics.areEqual(track.type, "text"))
                .collect(Collectors.toList());

        List<Segment> textSegments = textTracks
                .stream()
                .map(track -> track.segments)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());

        if (editData.resources != null && editData.resources.texts != null) {
            // Text segments resolve to the first text resource with the same id, as in the other
            // passes.
            List<Text> textResources = textSegments
                    .stream()
                    .map(segment -> editData.resources.texts
                            .stream()
                            .filter(text -> Intrinsics.areEqual(text.id, segment.resId))
                            .findFirst()
                            .orElse(null))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            printPingbackLog(textResources, "subtitle");

            // A subtitle is not reported as itself. Each matched text adds up to two entries:
            // FONT_EFFECT when stylePath is non-empty and FONT when fontPath is non-empty. Each
            // entry is paired with its own id field instead of getResId(). A text whose two paths
            // are both null or empty adds nothing.
            textResources.forEach((res) -> {
                //字体效果
                if (res.stylePath != null && res.stylePath.length() > 0) {
                    String fontEffectPath = res.stylePath;
                    List<MusesResPingbackData> list = enumMap.get(ResType.FONT_EFFECT);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(new MusesResPingbackData(fontEffectPath, res.musesResFontEffectId));
                    enumMap.put(ResType.FONT_EFFECT, list);
                }
                //字体
                if (res.fontPath != null && res.fontPath.length() > 0) {
                    String fontPath = res.fontPath;
                    List<MusesResPingbackData> list = enumMap.get(ResType.FONT);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(new MusesResPingbackData(fontPath, res.musesResFontId));
                    enumMap.put(ResType.FONT, list);
                }
            });
        }

        // 特效
        List<TemplateTrack> effectTracks = editData.tracks
                .stream()
                .filter(track -> Intrinsics.areEqual(track.type, "effect"))
                .collect(Collectors.toList());
        List<Segment> effectSegments = effectTracks
                .stream()
                .map(track -> track.segments)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());

        // Effect tracks use the same effects list as filter tracks, so an effect id placed on both
        // kinds of track is reported under both FILTER and EFFECT.
        if (editData.resources != null && editData.resources.effects != null) {
            List<Effect> effectResources = effectSegments
                    .stream()
                    .map(segment -> editData.resources.effects
                            .stream()
                            .filter(effect -> Intrinsics.areEqual(effect.id, segment.resId))
                            .findFirst()
                            .orElse(null))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            printPingbackLog(effectResources, "effect");

            effectResources.forEach((res) -> {
                List<MusesResPingbackData> list = enumMap.get(ResType.EFFECT);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(new MusesResPingbackData(res.path, res.getResId()));
                enumMap.put(ResType.EFFECT, list);
            });
        }

        // 镜头
        {
            // Video segments are not matched by resId here; instead, each segment's extra
            // references may name effects or transitions. This block and the transition block
            // below both rebuild the same reference list from the video tracks.
            List<TemplateTrack> tracks = editData.tracks
                    .stream()
                    .filter(track -> Intrinsics.areEqual(track.type, "video"))
                    .collect(Collectors.toList());
            List<Segment> segments = tracks
                    .stream()
                    .map(track -> track.segments)
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList());
            // Flattens every reference of every video segment in order, keeping duplicates, so a
            // reference repeated across clips is reported once per occurrence.
            List<String> extraResRefs = segments.stream()
                    .map(segment -> segment.extraResRefs)
                    .flatMap(List::stream)
                    .collect(Collectors.toList());
            if (editData.resources != null && editData.resources.effects != null) {
                // References that match no effect id, such as ones that name a transition, drop
                // out here and are picked up only by the transition block.
                List<Effect> effectResources = extraResRefs
                        .stream()
                        .map(ref -> editData.resources.effects
                                .stream()
                                .filter(effect -> Intrinsics.areEqual(effect.id, ref))
                                .findFirst()
                                .orElse(null))
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());
                // grouped by type, keeping insertion order and allowing a null type
                Map<String, List<Effect>> effectMap = new LinkedHashMap<>();
                // Groups matched effects by type in first-seen order. For example, types
                // [image_effect, filter, image_effect] give the keys image_effect then filter, so
                // the image_effect log line and entries come first, holding both image effects.
                for (Effect effect : effectResources) {
                    List<Effect> group = effectMap.get(effect.type);
                    if (group == null) {
                        group = new ArrayList<>();
                        effectMap.put(effect.type, group);
                    }
                    group.add(effect);
                }
                for (String key : effectMap.keySet()) {
                    // A null type still gets its own group, but it is skipped here; any type not
                    // named in the switch is skipped as well, so those effects are never reported.
                    if (key == null) continue;
                    switch (key) {
                        // Both filter types on clips count as FILTER, appended after any entries
                        // already added from filter tracks.
                        case "filter":
                        case "effect_filter": {
                            List<Effect> effects = effectMap.get(key);
                            if (effects != null) {
                                // Logged per group, so with both filter types present there are
                                // two "clip-filter" lines.
                                printPingbackLog(effects, "clip-filter");
                                effects.forEach((res) -> {
                                    List<MusesResPingbackData> list = enumMap.get(ResType.FILTER);
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    }
                                    list.add(new MusesResPingbackData(res.path, res.getResId()));
                                    enumMap.put(ResType.FILTER, list);
                                });
                            }
                            break;
                        }
                        case "image_effect": {
                            List<Effect> effects = effectMap.get(key);
                            if (effects != null) {
                                printPingbackLog(effects, "clip-effect");
                                effects.forEach((res) -> {
                                    // Background images report their background path, not the
                                    // effect path, under CANVAS. Background colours and blurs add
                                    // nothing. Every other image effect goes under EFFECT with its
                                    // own path, after any entries from effect tracks.
                                    if (res instanceof MusesImageEffect.ImageEffectBackgroundImage) {
                                        List<MusesResPingbackData> list = enumMap.get(ResType.CANVAS);
                                        if (list == null) {
                                            list = new ArrayList<>();
                                        }
                                        list.add(new MusesResPingbackData(((MusesImageEffect.ImageEffectBackgroundImage) res).getBackgroundPath(), res.getResId()));
                                        enumMap.put(ResType.CANVAS, list);
                                    } else if (res instanceof MusesImageEffect.ImageEffectBackgroundColor) {
                                        // not reported
                                    } else if (res instanceof MusesImageEffect.ImageEffectBackgroundBlur) {
                                        // not reported
                                    } else {
                                        List<MusesResPingbackData> list = enumMap.get(ResType.EFFECT);
                                        if (list == null) {
                                            list = new ArrayList<>();
                                        }
                                        list.add(new MusesResPingbackData(res.path, res.getResId()));
                                        enumMap.put(ResType.EFFECT, list);
                                    }
                                });
                            }
                            break;
                        }


                    }
                }

            }
        }

        // 转场
        {
            // Rebuilds the same video references, now matched against transitions. Each reference
            // is looked up independently in each block, so one id present in both lists would be
            // reported both as an effect and as a transition.
            List<TemplateTrack> tracks = editData.tracks
                    .stream()
                    .filter(track -> Intrinsics.areEqual(track.type, "video"))
                    .collect(Collectors.toList());
            List<Segment> segments = tracks
                    .stream()
                    .map(track -> track.segments)
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList());
            List<String> extraResRefs = segments.stream()
                    .map(segment -> segment.extraResRefs)
                    .flatMap(List::stream)
                    .collect(Collectors.toList());
            if (editData.resources != null && editData.resources.transitions != null) {
                // Only the first transition with a matching id is used; references to effects find
                // no match here and are dropped.
                List<Transition> effectResources = extraResRefs.stream()
                        .map(ref -> editData.resources.transitions.stream()
                                .filter(effect -> Intrinsics.areEqual(effect.id, ref))
                                .findFirst()
                                .orElse(null))
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());

                // Logged even when no transition matched, giving an empty bracket pair; the same
                // holds for every pass that has a resource list.
                printPingbackLog(effectResources, "transitions");

                effectResources.forEach((res) -> {
                    List<MusesResPingbackData> list = enumMap.get(ResType.TRANSITION);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(new MusesResPingbackData(res.path, res.getResId()));
                    enumMap.put(ResType.TRANSITION, list);
                });
            }
        }

        // The map can be empty here but is not null, since the earlier null return only covers a
        // missing template or missing tracks.
        return enumMap;
    }

    /**
     * Writes one debug line per pass. For example, the label music with a resource of id a1 and a
     * resource with no id gives "getResData, music: [a1, null]". A limit of -1 means joinToString
     * never truncates, so its "..." marker is never appended.
     */
    private final void printPingbackLog(Collection<? extends MusesResource> dropEscape, String dropEscape2) {
        MusesLoggerKt.debug("ResEditDataController", "getResData, " + dropEscape2 + ": [" + CollectionsKt.joinToString(dropEscape, ", ", "", "", -1, "...", ResEditDataController$printPingbackLog$1.INSTANCE) + ']');
    }

}
