/*
 * Converts between editor-side models (EditorStruct items, MuseImageEffect and MuseAudioEffect
 * infos, OriginalVideoClip) and Mediator wrappers that pair a MuseTemplateBean resource with a
 * Segment. Most forward methods build both objects, give each an id built by Helpers from a type
 * prefix, link them through segment.resId, and store the timeline as a start plus an
 * end-minus-start length. Reverse methods read the pair back and mostly return null when either
 * half is missing. The effect readers also match the resource's type string, so each
 * EffectMediator decodes in at most one of them. No state is kept beyond the INSTANCE singleton.
 */
package com.iqiyi.muses.core.converter;

import android.graphics.PointF;

import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.data.template.TextAnimation;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.KeyFrame;
import com.iqiyi.muses.model.MaskAnimation;
import com.iqiyi.muses.model.MuseAudioEffect;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.MusesAudioEffect;
import com.iqiyi.muses.model.MusesImageEffect;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.utils.ConverterUtils;
import com.iqiyi.muses.utils.ext.StringExtensionsKt;

import java.util.ArrayList;

import app.helpers.Helpers;

/**
 * Every method is an instance method on a final class with no instance fields, so callers reach it
 * through INSTANCE and conversions do not affect one another through the converter.
 */
public final class DataConverter {
    /**
     * Single shared instance; the class declares no other fields, so nothing carries over from one
     * conversion to the next.
     */
    public static final DataConverter INSTANCE = new DataConverter();

    /**
     * Copies only the four speed fields into a new Segment and wraps it; no id, resource, time
     * range or clip is set, so the result carries speed data alone. curveSpeed is assigned by
     * reference, so the mediator and the SpeedInfo point at the same curve value.
     */
    public final Mediator.ArcaneMediator speedInfo2ArcaneMediator(EditorStruct.SpeedInfo speedInfo) {
        MuseTemplateBean.Segment segment = new MuseTemplateBean.Segment();
        segment.speed = speedInfo.speed;
        segment.audioChange = speedInfo.audioChange;
        segment.isCurve = speedInfo.isCurve;
        segment.curveSpeed = speedInfo.curveSpeed;
        return new Mediator.ArcaneMediator(segment);
    }

    /**
     * Inverse of speedInfo2ArcaneMediator, and one of the few readers that never returns null. A
     * mediator with no segment yields neutral defaults: speed 1.0, audioChange and isCurve false,
     * curveSpeed null. With a segment, all four values are copied straight through, curveSpeed by
     * reference. The mediator argument itself must be non-null.
     */
    public final EditorStruct.SpeedInfo arcaneMediator2SpeedInfo(Mediator.ArcaneMediator arcaneMediator) {
        EditorStruct.SpeedInfo speedInfo = new EditorStruct.SpeedInfo();
        speedInfo.speed = arcaneMediator.getSegment() == null ? 1.0f : arcaneMediator.getSegment().speed;
        speedInfo.audioChange = arcaneMediator.getSegment() != null ? arcaneMediator.getSegment().audioChange : false;
        speedInfo.isCurve = arcaneMediator.getSegment() != null ? arcaneMediator.getSegment().isCurve : false;
        speedInfo.curveSpeed = arcaneMediator.getSegment() == null ? null : arcaneMediator.getSegment().curveSpeed;
        return speedInfo;
    }

    /**
     * Builds only a standalone Clip. Position takes the rect's x and y, and size takes its width
     * and height, each widened to double. Rotation and the other Clip fields keep whatever a new
     * Clip starts with.
     */
    public final MuseTemplateBean.Clip overlayRect2Clip(EditorStruct.OverlayRect overlayRect) {
        MuseTemplateBean.Clip clip = new MuseTemplateBean.Clip();
        clip.position = new MuseTemplateBean.Coordinate((double) overlayRect.x, (double) overlayRect.y);
        clip.size = new MuseTemplateBean.Coordinate((double) overlayRect.width, (double) overlayRect.height);
        return clip;
    }

    /**
     * Same geometry as overlayRect2Clip, but written into the clip of a new Segment. It therefore
     * relies on a freshly built Segment already holding a non-null Clip, because no Clip is
     * created here. Nothing else on the segment is set.
     */
    public final Mediator.ArcaneMediator overlayRect2ArcaneMediator(EditorStruct.OverlayRect overlayRect) {
        MuseTemplateBean.Segment segment = new MuseTemplateBean.Segment();
        segment.clip.position = new MuseTemplateBean.Coordinate((double) overlayRect.x, (double) overlayRect.y);
        segment.clip.size = new MuseTemplateBean.Coordinate((double) overlayRect.width, (double) overlayRect.height);
        return new Mediator.ArcaneMediator(segment);
    }

    /**
     * Turns a MusicInfo into an Audio resource plus a Segment. The Audio carries the file facts:
     * duration, path, source, name and resource id. The Segment carries where and how the audio
     * plays: the source window from innerStart to innerEnd, the timeline window, speed, volume and
     * the caller's ids. segment.resId is set to the Audio id so the pair stays linked after they
     * are stored apart.
     */
    public final Mediator.AudioMediator musicInfo2AudioMediator(EditorStruct.MusicInfo musicInfo) {
        MuseTemplateBean.Audio audio = new MuseTemplateBean.Audio();
        audio.id = Helpers.appendRandomId(Helpers.newBuilderOf("audio_"));
        audio.duration = musicInfo.duration;
        audio.path = musicInfo.file;
        audio.source = musicInfo.source;
        audio.name = musicInfo.name;
        audio.musesResId = musicInfo.musesResId;
        MuseTemplateBean.Segment segment = new MuseTemplateBean.Segment();
        segment.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"));
        MuseTemplateBean.TimeRange timeRange = new MuseTemplateBean.TimeRange();
        timeRange.start = musicInfo.innerStart;
        // The source window is stored as a start plus a length; for innerStart 1000 and innerEnd
        // 5000 this gives start 1000 and duration 4000.
        timeRange.duration = musicInfo.innerEnd - musicInfo.innerStart;
        segment.resTimeRange = timeRange;
        MuseTemplateBean.TimeRange timeRange2 = new MuseTemplateBean.TimeRange();
        // Worked case for the duration below: with timelineStart 2000, timelineEnd 0, a 4000
        // source length and speed 2.0, the track duration becomes (int)(4000 / 2.0) = 2000. With
        // timelineEnd 8000 instead, it is simply 8000 - 2000 = 6000.
        timeRange2.start = musicInfo.timelineStart;
        // Without a valid timeline end, derive the track duration from the source range and the speed
        timeRange2.duration = musicInfo.timelineEnd <= musicInfo.timelineStart
                ? (int) (segment.resTimeRange.duration / musicInfo.speed)
                : musicInfo.timelineEnd - musicInfo.timelineStart;
        segment.trackTimeRange = timeRange2;
        segment.speed = musicInfo.speed;
        // The chained assignment puts the music volume into both volume and lastNonzeroVolume, so
        // both hold the same number, zero included.
        segment.lastNonzeroVolume = segment.volume = musicInfo.volume;
        segment.resId = audio.id;
        // outerId keeps the caller's identify, and audioMediator2MusicInfo reads it back into
        // identify. internalId and internalOrder are copied onto the segment.
        segment.outerId = musicInfo.identify;
        segment.internalId = musicInfo.internalId;
        segment.internalOrder = musicInfo.internalOrder;
        return new Mediator.AudioMediator(audio, segment);
    }

    /**
     * Rebuilds a MusicInfo from an audio mediator and stores i as the result's order. Returns null
     * if either the Audio or the Segment is null.
     */
    public final EditorStruct.MusicInfo audioMediator2MusicInfo(int i, Mediator.AudioMediator audioMediator) {
        if (audioMediator.getAudio() != null) {
            if (audioMediator.getSegment() == null) {
                return null;
            }
            MuseTemplateBean.Audio audio = audioMediator.getAudio();
            MuseTemplateBean.Segment segment = audioMediator.getSegment();
            // source is handed to the MusicInfo constructor rather than set afterwards; the
            // remaining fields are assigned one by one below.
            EditorStruct.MusicInfo musicInfo = new EditorStruct.MusicInfo(audioMediator.getAudio().source);
            musicInfo.file = audio.path;
            musicInfo.name = audio.name;
            musicInfo.duration = audio.duration;
            musicInfo.musesResId = audio.musesResId;
            musicInfo.volume = segment.volume;
            musicInfo.speed = segment.speed;
            musicInfo.identify = segment.outerId;
            // Times come back through the segment's getters rather than from its TimeRange fields
            // directly, so they reflect however those getters derive start and end from the stored
            // ranges.
            musicInfo.innerStart = segment.getInnerStart();
            musicInfo.innerEnd = segment.getInnerEnd();
            musicInfo.timelineStart = segment.getTimeLineStart();
            musicInfo.timelineEnd = segment.getTimeLineEnd();
            musicInfo.order = i;
            return musicInfo;
        }
        return null;
    }

    /**
     * Makes a Sticker resource plus Segment from an OverlayInfo. The sticker's type is the fixed
     * string "sticker". Placement goes into a new Clip built from overlayInfo.rect, which must be
     * non-null here, with the rotation copied alongside.
     */
    public final Mediator.StickerMediator overlayInfo2StickerMediator(EditorStruct.OverlayInfo overlayInfo) {
        MuseTemplateBean.Sticker sticker = new MuseTemplateBean.Sticker();
        sticker.id = Helpers.appendRandomId(Helpers.newBuilderOf("sticker_"));
        sticker.type = "sticker";
        sticker.path = overlayInfo.imagePath;
        sticker.sourceType = overlayInfo.sourceType;
        sticker.playMode = overlayInfo.playMode;
        sticker.loadAtOnce = overlayInfo.loadAtOnce;
        sticker.musesResId = overlayInfo.musesResId;
        MuseTemplateBean.Segment segment = new MuseTemplateBean.Segment();
        segment.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"));
        segment.outerId = overlayInfo.identify;
        segment.resId = sticker.id;
        segment.internalId = overlayInfo.internalId;
        segment.internalOrder = overlayInfo.internalOrder;
        MuseTemplateBean.Clip clip = new MuseTemplateBean.Clip();
        clip.position = new MuseTemplateBean.Coordinate((double) overlayInfo.rect.x, (double) overlayInfo.rect.y);
        clip.size = new MuseTemplateBean.Coordinate((double) overlayInfo.rect.width, (double) overlayInfo.rect.height);
        clip.rotation = overlayInfo.rotation;
        segment.clip = clip;
        MuseTemplateBean.TimeRange timeRange = new MuseTemplateBean.TimeRange();
        timeRange.start = overlayInfo.timelineStart;
        // Duration is end minus start with no guard, unlike the audio path. For example,
        // timelineStart 2000 and timelineEnd 5000 give 3000, and an end before the start is stored
        // as a negative length unchanged.
        timeRange.duration = overlayInfo.timelineEnd - overlayInfo.timelineStart;
        segment.trackTimeRange = timeRange;
        return new Mediator.StickerMediator(sticker, segment);
    }

    /**
     * Reads a sticker mediator back into an OverlayInfo, returning null when the Sticker or
     * Segment is missing. The segment must carry a clip with position and size, since those are
     * dereferenced without checks. sourceType is given to the constructor and then set again to
     * the same value.
     */
    public final EditorStruct.OverlayInfo stickerMediator2OverlayInfo(Mediator.StickerMediator stickerMediator) {
        if (stickerMediator.getSticker() != null) {
            if (stickerMediator.getSegment() == null) {
                return null;
            }
            MuseTemplateBean.Sticker sticker = stickerMediator.getSticker();
            MuseTemplateBean.Segment segment = stickerMediator.getSegment();
            EditorStruct.OverlayInfo overlayInfo = new EditorStruct.OverlayInfo(sticker.sourceType);
            overlayInfo.imagePath = sticker.path;
            overlayInfo.sourceType = sticker.sourceType;
            overlayInfo.musesResId = sticker.musesResId;
            overlayInfo.playMode = sticker.playMode;
            overlayInfo.loadAtOnce = sticker.loadAtOnce;
            overlayInfo.identify = segment.outerId;
            // Clip coordinates are doubles in the template and are narrowed to float here, the
            // reverse of the widening in overlayInfo2StickerMediator. Values finer than float
            // precision therefore come back rounded.
            overlayInfo.rect = new EditorStruct.OverlayRect((float) segment.clip.position.x, (float) segment.clip.position.y, (float) segment.clip.size.x, (float) segment.clip.size.y);
            overlayInfo.rotation = (float) segment.clip.rotation;
            overlayInfo.timelineStart = segment.getTimeLineStart();
            overlayInfo.timelineEnd = segment.getTimeLineEnd();
            return overlayInfo;
        }
        return null;
    }

    /**
     * Converts a SubtitleInfo into a Text resource and Segment. Most style fields copy across
     * unchanged, while colours are first normalised by completeColorStr. The animation is wrapped
     * in a new TextAnimation, and placement goes into a Clip only when a rect is present.
     */
    public final Mediator.TextMediator subtitleInfo2TextMediator(EditorStruct.SubtitleInfo subtitleInfo) {
        MuseTemplateBean.Text text = new MuseTemplateBean.Text();
        text.id = Helpers.appendRandomId(Helpers.newBuilderOf("text_"));
        text.type = "text";
        text.imagePath = subtitleInfo.textImage;
        text.fontName = subtitleInfo.fontName;
        text.fontSize = subtitleInfo.fontSize;
        text.fontPath = subtitleInfo.fontPath;
        // Each colour string (text, background, outline and shadow) passes through
        // completeColorStr before storage. textMediator2SubtitleInfo copies the colours back
        // without reversing this, so after a round trip the SubtitleInfo holds the completed form.
        text.textColor = StringExtensionsKt.completeColorStr(subtitleInfo.textColor);
        text.alpha = subtitleInfo.alpha;
        text.styleMode = subtitleInfo.styleMode;
        text.stylePath = subtitleInfo.stylePath;
        text.letterSpacing = subtitleInfo.letterSpacing;
        text.align = subtitleInfo.align;
        text.outlineLayers = subtitleInfo.outlineLayers;
        text.backgroundColor = StringExtensionsKt.completeColorStr(subtitleInfo.backgroundColor);
        text.positionX = subtitleInfo.x_pos;
        text.positionY = subtitleInfo.y_pos;
        text.scale = subtitleInfo.scale;
        // Rotation is stored on the Text here and, when a rect exists, again on the Clip below, so
        // both places start with the same angle.
        text.rotation = subtitleInfo.rotation;
        text.tracking = subtitleInfo.tracking;
        text.leading = subtitleInfo.leading;
        text.outlineWidth1 = subtitleInfo.outlineWidth1;
        text.outlineColor1 = StringExtensionsKt.completeColorStr(subtitleInfo.outlineColor1);
        text.shadowColor = StringExtensionsKt.completeColorStr(subtitleInfo.shadowColor);
        // A new TextAnimation built from the source one is stored, so the Text does not hold the
        // SubtitleInfo's own animation object. A null animation leaves the field at its default.
        if (subtitleInfo.animation != null) {
            text.animation = new TextAnimation(subtitleInfo.animation);
        }
        text.shadowX = subtitleInfo.shadowX;
        text.shadowY = subtitleInfo.shadowY;
        text.content = subtitleInfo.text;
        text.property = subtitleInfo.property;
        text.musesResFontEffectId = subtitleInfo.musesResFontEffectId;
        text.musesResFontId = subtitleInfo.musesResFontId;
        MuseTemplateBean.Segment segment = new MuseTemplateBean.Segment();
        segment.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"));
        segment.outerId = subtitleInfo.id;
        segment.internalId = subtitleInfo.internalId;
        segment.internalOrder = subtitleInfo.internalOrder;
        segment.resId = text.id;
        // Without a rect no Clip is set, so the segment keeps whatever clip a new Segment starts
        // with.
        if (subtitleInfo.rect != null) {
            MuseTemplateBean.Clip clip = new MuseTemplateBean.Clip();
            clip.position = new MuseTemplateBean.Coordinate((double) subtitleInfo.rect.x, (double) subtitleInfo.rect.y);
            clip.size = new MuseTemplateBean.Coordinate((double) subtitleInfo.rect.width, (double) subtitleInfo.rect.height);
            // rotation is a boxed Float: null becomes 0.0, and any other value is unboxed and
            // widened, so 15.5f becomes 15.5.
            clip.rotation = subtitleInfo.rotation == null ? 0.0d : (double) subtitleInfo.rotation.floatValue();
            segment.clip = clip;
        }
        MuseTemplateBean.TimeRange timeRange = new MuseTemplateBean.TimeRange();
        timeRange.start = subtitleInfo.timelineStart;
        timeRange.duration = subtitleInfo.timelineEnd - subtitleInfo.timelineStart;
        segment.trackTimeRange = timeRange;
        return new Mediator.TextMediator(text, segment);
    }

    /**
     * Rebuilds a SubtitleInfo from a text mediator and stores i as order, returning null when the
     * Text or Segment is missing. Geometry comes from the segment's clip when there is one, timing
     * comes from the segment getters, and everything else comes from the Text.
     */
    public final EditorStruct.SubtitleInfo textMediator2SubtitleInfo(int i, Mediator.TextMediator textMediator) {
        if (textMediator.getText() != null) {
            if (textMediator.getSegment() == null) {
                return null;
            }
            MuseTemplateBean.Text text = textMediator.getText();
            MuseTemplateBean.Segment segment = textMediator.getSegment();
            EditorStruct.SubtitleInfo subtitleInfo = new EditorStruct.SubtitleInfo();
            subtitleInfo.id = segment.outerId;
            subtitleInfo.order = i;
            // A null clip leaves rect unset, so the result has no placement rect, matching
            // subtitles converted forward without one.
            MuseTemplateBean.Clip clip = segment.clip;
            if (clip != null) {
                subtitleInfo.rect = new EditorStruct.OverlayRect((float) clip.position.x, (float) clip.position.y, (float) clip.size.x, (float) clip.size.y);
                subtitleInfo.rotation = (float) segment.clip.rotation;
            }
            subtitleInfo.timelineStart = segment.getTimeLineStart();
            subtitleInfo.timelineEnd = segment.getTimeLineEnd();
            subtitleInfo.textImage = text.imagePath;
            subtitleInfo.fontName = text.fontName;
            subtitleInfo.fontSize = text.fontSize;
            subtitleInfo.letterSpacing = text.letterSpacing;
            subtitleInfo.fontPath = text.fontPath;
            subtitleInfo.text = text.content;
            subtitleInfo.alpha = text.alpha;
            subtitleInfo.textColor = text.textColor;
            subtitleInfo.styleMode = text.styleMode;
            subtitleInfo.stylePath = text.stylePath;
            subtitleInfo.shadowColor = text.shadowColor;
            if (text.animation != null) {
                subtitleInfo.animation = new TextAnimation(text.animation);
            }
            subtitleInfo.align = text.align;
            subtitleInfo.outlineLayers = text.outlineLayers;
            subtitleInfo.x_pos = text.positionX;
            subtitleInfo.y_pos = text.positionY;
            subtitleInfo.scale = text.scale;
            // This overwrites the clip rotation set above, so when both exist the Text's rotation
            // is what the caller gets back.
            subtitleInfo.rotation = text.rotation;
            subtitleInfo.tracking = text.tracking;
            subtitleInfo.leading = text.leading;
            subtitleInfo.outlineWidth1 = text.outlineWidth1;
            subtitleInfo.outlineColor1 = text.outlineColor1;
            subtitleInfo.shadowX = text.shadowX;
            subtitleInfo.shadowY = text.shadowY;
            subtitleInfo.property = text.property;
            subtitleInfo.backgroundColor = text.backgroundColor;
            subtitleInfo.musesResFontEffectId = text.musesResFontEffectId;
            subtitleInfo.musesResFontId = text.musesResFontId;
            return subtitleInfo;
        }
        return null;
    }

    /**
     * Builds an Effect plus Segment from a FilterInfo. The id prefix is "effect_filter_" for every
     * filter type, but the type string depends on filterType, and effectMediator2FilterInfo uses
     * that string to recognise the result. identify is stored as outerId on both the effect and
     * the segment.
     */
    public final Mediator.EffectMediator filterInfo2EffectMediator(EditorStruct.FilterInfo filterInfo) {
        MuseTemplateBean.Effect effect = new MuseTemplateBean.Effect();
        effect.id = Helpers.appendRandomId(Helpers.newBuilderOf("effect_filter_"));
        // filterType 0 or 1 maps to "filter", and any other value maps to "effect_filter"; for
        // example, filterType 2 gives "effect_filter". The raw number is also kept in effectType.
        effect.type = filterInfo.filterType == 1 ? "filter" : filterInfo.filterType == 0 ? "filter" : "effect_filter";
        effect.effectType = filterInfo.filterType;
        effect.name = filterInfo.filterName;
        effect.property = filterInfo.property;
        effect.path = filterInfo.filterPath;
        // Intensity is widened to the effect's double value and is narrowed back to float by
        // effectMediator2FilterInfo.
        effect.value = (double) filterInfo.intensity;
        effect.outerId = filterInfo.identify;
        effect.applyOrder = filterInfo.videoOrder;
        effect.applyTargetType = filterInfo.applyTargetType;
        effect.musesResId = filterInfo.musesResId;
        MuseTemplateBean.Segment segment = new MuseTemplateBean.Segment();
        segment.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"));
        segment.outerId = filterInfo.identify;
        segment.internalId = filterInfo.internalId;
        segment.internalOrder = filterInfo.internalOrder;
        segment.resId = effect.id;
        MuseTemplateBean.TimeRange timeRange = new MuseTemplateBean.TimeRange();
        timeRange.start = filterInfo.timelineStart;
        timeRange.duration = filterInfo.timelineEnd - filterInfo.timelineStart;
        segment.trackTimeRange = timeRange;
        return new Mediator.EffectMediator(effect, segment);
    }

    /**
     * Reads a filter back only when the mediator has both halves and the effect's type is "filter"
     * or "effect_filter". Image, audio and voice effect mediators, and any other type, return
     * null. identify is taken from the effect's outerId, which the forward path sets alongside the
     * segment's.
     */
    public final EditorStruct.FilterInfo effectMediator2FilterInfo(Mediator.EffectMediator effectMediator) {
        if (effectMediator.getEffect() != null) {
            if (effectMediator.getSegment() == null) {
                return null;
            }
            // Accepting both strings covers both outcomes of the type mapping in
            // filterInfo2EffectMediator, while effectType carries the exact filterType.
            if ("effect_filter".equals(effectMediator.getEffect().type) || "filter".equals(effectMediator.getEffect().type)) {
                MuseTemplateBean.Effect effect = effectMediator.getEffect();
                MuseTemplateBean.Segment segment = effectMediator.getSegment();
                EditorStruct.FilterInfo filterInfo = new EditorStruct.FilterInfo(effect.effectType);
                filterInfo.filterPath = effect.path;
                filterInfo.filterType = effect.effectType;
                filterInfo.videoOrder = effect.applyOrder;
                filterInfo.filterName = effect.name;
                filterInfo.property = effect.property;
                filterInfo.identify = effect.outerId;
                filterInfo.applyTargetType = effect.applyTargetType;
                filterInfo.timelineStart = segment.getTimeLineStart();
                filterInfo.timelineEnd = segment.getTimeLineEnd();
                filterInfo.musesResId = effect.musesResId;
                filterInfo.intensity = (float) effect.value;
                return filterInfo;
            }
        }
        return null;
    }

    /**
     * Maps an editor image-effect info onto the matching template effect subclass, field by field,
     * through an instanceof chain in which the first matching branch wins. An info of no listed
     * kind falls through to an empty ImageEffectExternal. The shared fields (ids, type
     * "image_effect", order, target and timing) are filled after the chain, so every branch gets
     * them.
     */
    public final Mediator.EffectMediator imageEffectInfo2EffectMediator(MuseImageEffect.ImageEffectInfo imageEffectInfo) {
        MusesImageEffect imageEffect;
        if (imageEffectInfo instanceof MuseImageEffect.ImageEffectBackgroundColor) {
            imageEffect = new MusesImageEffect.ImageEffectBackgroundColor(((MuseImageEffect.ImageEffectBackgroundColor) imageEffectInfo).color_r, ((MuseImageEffect.ImageEffectBackgroundColor) imageEffectInfo).color_g, ((MuseImageEffect.ImageEffectBackgroundColor) imageEffectInfo).color_b, ((MuseImageEffect.ImageEffectBackgroundColor) imageEffectInfo).color_a);
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectBackgroundImage) {
            String str = ((MuseImageEffect.ImageEffectBackgroundImage) imageEffectInfo).backgroundPath;
            imageEffect = new MusesImageEffect.ImageEffectBackgroundImage(str, ((MuseImageEffect.ImageEffectBackgroundImage) imageEffectInfo).imageBlur, ((MuseImageEffect.ImageEffectBackgroundImage) imageEffectInfo).imageAlpha);
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectBackgroundBlur) {
            imageEffect = new MusesImageEffect.ImageEffectBackgroundBlur(((MuseImageEffect.ImageEffectBackgroundBlur) imageEffectInfo).blurIntensity);
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectBackgroundVideo) {
            imageEffect = new MusesImageEffect.ImageEffectBackgroundVideo(((MuseImageEffect.ImageEffectBackgroundVideo) imageEffectInfo).videoBlur, ((MuseImageEffect.ImageEffectBackgroundVideo) imageEffectInfo).videoAlpha, ((MuseImageEffect.ImageEffectBackgroundVideo) imageEffectInfo).videoRotation);
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectBackgroundMix) {
            MuseImageEffect.ImageEffectBackgroundMix mixInfo = (MuseImageEffect.ImageEffectBackgroundMix) imageEffectInfo;
            MusesImageEffect.ImageEffectBackgroundColor colorEffect;
            if (mixInfo.color == null) {
                colorEffect = null;
            } else {
                colorEffect = new MusesImageEffect.ImageEffectBackgroundColor(mixInfo.color.color_r, mixInfo.color.color_g, mixInfo.color.color_b, mixInfo.color.color_a);
            }
            MusesImageEffect.ImageEffectBackgroundImage imageEffectBackgroundImage;
            if (mixInfo.image == null) {
                imageEffectBackgroundImage = null;
            } else {
                String backgroundPath = mixInfo.image.backgroundPath;
                imageEffectBackgroundImage = new MusesImageEffect.ImageEffectBackgroundImage(backgroundPath, mixInfo.image.imageBlur, mixInfo.image.imageAlpha);
            }
            MusesImageEffect.ImageEffectBackgroundVideo imageEffectBackgroundVideo;
            if (mixInfo.video == null) {
                imageEffectBackgroundVideo = null;
            } else {
                imageEffectBackgroundVideo = new MusesImageEffect.ImageEffectBackgroundVideo(mixInfo.video.videoBlur, mixInfo.video.videoAlpha, mixInfo.video.videoRotation);
            }
            imageEffect = new MusesImageEffect.ImageEffectBackgroundMix(colorEffect, imageEffectBackgroundImage, imageEffectBackgroundVideo);
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectVideoCut) {
            imageEffect = new MusesImageEffect.ImageEffectVideoCut(((MuseImageEffect.ImageEffectVideoCut) imageEffectInfo).left, ((MuseImageEffect.ImageEffectVideoCut) imageEffectInfo).right, ((MuseImageEffect.ImageEffectVideoCut) imageEffectInfo).top, ((MuseImageEffect.ImageEffectVideoCut) imageEffectInfo).bottom, ((MuseImageEffect.ImageEffectVideoCut) imageEffectInfo).width, ((MuseImageEffect.ImageEffectVideoCut) imageEffectInfo).height);
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectVideoTransform) {
            imageEffect = new MusesImageEffect.ImageEffectVideoTransform(((MuseImageEffect.ImageEffectVideoTransform) imageEffectInfo).left, ((MuseImageEffect.ImageEffectVideoTransform) imageEffectInfo).top, ((MuseImageEffect.ImageEffectVideoTransform) imageEffectInfo).width, ((MuseImageEffect.ImageEffectVideoTransform) imageEffectInfo).height, ((MuseImageEffect.ImageEffectVideoTransform) imageEffectInfo).angle, ((MuseImageEffect.ImageEffectVideoTransform) imageEffectInfo).ap, ((MuseImageEffect.ImageEffectVideoTransform) imageEffectInfo).extMode, ((MuseImageEffect.ImageEffectVideoTransform) imageEffectInfo).x, ((MuseImageEffect.ImageEffectVideoTransform) imageEffectInfo).y);
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectAnimation) {
            String str2 = ((MuseImageEffect.ImageEffectAnimation) imageEffectInfo).animationType;
            imageEffect = new MusesImageEffect.ImageEffectAnimation(((MuseImageEffect.ImageEffectAnimation) imageEffectInfo).duration, str2);
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectMerge) {
            // Lists are filled with addAll, so the new effect gets its own list objects holding
            // the same elements. The colour is rebuilt through a new Color, and imageInputs is
            // copied into a new list only when present; otherwise it keeps the effect's default.
            MusesImageEffect.ImageEffectMerge imageEffectMerge = new MusesImageEffect.ImageEffectMerge();
            MuseImageEffect.ImageEffectMerge mergeInfo = (MuseImageEffect.ImageEffectMerge) imageEffectInfo;
            imageEffectMerge.getRects().addAll(mergeInfo.rects);
            imageEffectMerge.getImageTransform().addAll(mergeInfo.imageTransform);
            imageEffectMerge.setColor(new MuseImageEffect.ImageEffectMerge.Color(mergeInfo.color));
            imageEffectMerge.getZorders().addAll(mergeInfo.zorders);
            imageEffectMerge.setScaleMode(mergeInfo.scaleMode);
            if (mergeInfo.imageInputs != null) {
                imageEffectMerge.setImageInputs(new ArrayList<>(mergeInfo.imageInputs));
            }
            imageEffect = imageEffectMerge;
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectFlip) {
            MuseImageEffect.ImageEffectFlip flipInfo = (MuseImageEffect.ImageEffectFlip) imageEffectInfo;
            MusesImageEffect.ImageEffectFlip imageEffectFlip = new MusesImageEffect.ImageEffectFlip(flipInfo.flipType);
            imageEffectFlip.path = flipInfo.path;
            // destViewport is read from the base info type and copied into a new PointF, so the
            // effect does not share the caller's PointF object. The info must carry a non-null
            // destViewport.
            imageEffectFlip.setDestViewport(new PointF(imageEffectInfo.destViewport.x, imageEffectInfo.destViewport.y));
            imageEffectFlip.setLoadAtOnce(flipInfo.loadAtOnce);
            imageEffectFlip.property = flipInfo.property;
            imageEffect = imageEffectFlip;
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectExternal) {
            MusesImageEffect.ImageEffectExternal imageEffectExternal = new MusesImageEffect.ImageEffectExternal();
            MuseImageEffect.ImageEffectExternal externalInfo = (MuseImageEffect.ImageEffectExternal) imageEffectInfo;
            imageEffectExternal.path = externalInfo.path;
            // Same viewport handling as the flip branch: a new PointF built from the info's
            // non-null destViewport.
            imageEffectExternal.setDestViewport(new PointF(imageEffectInfo.destViewport.x, imageEffectInfo.destViewport.y));
            imageEffectExternal.setLoadAtOnce(externalInfo.loadAtOnce);
            imageEffectExternal.property = externalInfo.property;
            imageEffect = imageEffectExternal;
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectSmudge) {
            // The info's own items list object is passed to the constructor.
            ArrayList<MuseImageEffect.ImageEffectSmudge.Item> arrayList = ((MuseImageEffect.ImageEffectSmudge) imageEffectInfo).items;
            imageEffect = new MusesImageEffect.ImageEffectSmudge(arrayList);
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectEmpty) {
            imageEffect = new MusesImageEffect.ImageEffectEmpty(((MuseImageEffect.ImageEffectEmpty) imageEffectInfo).left, ((MuseImageEffect.ImageEffectEmpty) imageEffectInfo).right, ((MuseImageEffect.ImageEffectEmpty) imageEffectInfo).top, ((MuseImageEffect.ImageEffectEmpty) imageEffectInfo).bottom, ((MuseImageEffect.ImageEffectEmpty) imageEffectInfo).width, ((MuseImageEffect.ImageEffectEmpty) imageEffectInfo).height);
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectColorAdjust) {
            imageEffect = new MusesImageEffect.ImageEffectColorAdjust(((MuseImageEffect.ImageEffectColorAdjust) imageEffectInfo).opacity, ((MuseImageEffect.ImageEffectColorAdjust) imageEffectInfo).exposure, ((MuseImageEffect.ImageEffectColorAdjust) imageEffectInfo).hue, ((MuseImageEffect.ImageEffectColorAdjust) imageEffectInfo).saturation, ((MuseImageEffect.ImageEffectColorAdjust) imageEffectInfo).luminance, ((MuseImageEffect.ImageEffectColorAdjust) imageEffectInfo).contrast, ((MuseImageEffect.ImageEffectColorAdjust) imageEffectInfo).sharpen, ((MuseImageEffect.ImageEffectColorAdjust) imageEffectInfo).cct);
            // ColorAdjust takes its numbers through the constructor, but property is set
            // afterwards on the base effect field.
            imageEffect.property = ((MuseImageEffect.ImageEffectColorAdjust) imageEffectInfo).property;
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectMask) {
            // Mask fields go into locals first and then into the constructor by position, so the
            // argument order there must match the constructor's parameter order. Coordinate and
            // animation objects are passed by reference, and customPropertyJson is set separately
            // afterwards.
            MuseImageEffect.ImageEffectMask imageEffectMask = (MuseImageEffect.ImageEffectMask) imageEffectInfo;
            String maskType = imageEffectMask.maskType;
            String maskMode = imageEffectMask.maskMode;
            MuseTemplateBean.Coordinate maskPosition = imageEffectMask.maskPosition;
            float maskRotation = imageEffectMask.maskRotation;
            float maskRadius = imageEffectMask.maskRadius;
            MuseTemplateBean.Coordinate maskScale = imageEffectMask.maskScale;
            float maskRoundedRatio = imageEffectMask.maskRoundedRatio;
            float maskFeatherWidth = imageEffectMask.maskFeatherWidth;
            MuseTemplateBean.Coordinate maskRadiusXY = imageEffectMask.maskRadiusXY;
            String maskImagePath = imageEffectMask.maskImagePath;
            MaskAnimation maskAnimation = imageEffectMask.animation;
            MusesImageEffect.ImageEffectMask maskEffect = new MusesImageEffect.ImageEffectMask(maskType, maskMode, maskPosition, maskRotation, maskRadius, maskScale, maskRoundedRatio, maskFeatherWidth, maskRadiusXY, maskImagePath, maskAnimation);
            maskEffect.setCustomPropertyJson(imageEffectMask.customPropertyJson);
            imageEffect = maskEffect;
        } else if (imageEffectInfo instanceof MuseImageEffect.ImageEffectKeyFrameAnim) {
            MusesImageEffect.ImageEffectKeyFrameAnim imageEffectKeyFrameAnim = new MusesImageEffect.ImageEffectKeyFrameAnim();
            MuseImageEffect.ImageEffectKeyFrameAnim keyFrameAnimInfo = (MuseImageEffect.ImageEffectKeyFrameAnim) imageEffectInfo;
            imageEffectKeyFrameAnim.setBgFillMode(keyFrameAnimInfo.bgFillMode);
            // Added key frames are copied one by one through KeyFrame.copy(), while
            // removeKeyFrames goes through copyList with no mapper. baseTime is a Long unboxed
            // here, so it must be non-null.
            imageEffectKeyFrameAnim.setAddKeyFrames(ConverterUtils.copyList(keyFrameAnimInfo.addKeyFrames, (KeyFrame keyFrame) -> keyFrame.copy()));
            imageEffectKeyFrameAnim.setRemoveKeyFrames(ConverterUtils.copyList(keyFrameAnimInfo.removeKeyFrames));
            Long l = keyFrameAnimInfo.baseTime;
            imageEffectKeyFrameAnim.setBaseTime(l.longValue());
            imageEffectKeyFrameAnim.setClearKeyFrames(keyFrameAnimInfo.clearKeyFrames);
            imageEffect = imageEffectKeyFrameAnim;
        } else {
            // Fallback for info kinds not listed above: an ImageEffectExternal that carries only
            // the shared fields set below.
            imageEffect = new MusesImageEffect.ImageEffectExternal();
        }
        // Every branch converges here. videoOrder is stored twice, as the effect's applyOrder and
        // as the segment's targetOrder, and videoMaterialId names the target material on the
        // segment. effectMediator2ImageEffectInfo reads videoOrder back from applyOrder.
        imageEffect.id = Helpers.appendRandomId(Helpers.newBuilderOf("image_effect_"));
        imageEffect.type = "image_effect";
        imageEffect.effectType = imageEffectInfo.effectType;
        imageEffect.applyOrder = imageEffectInfo.videoOrder;
        imageEffect.applyTargetType = imageEffectInfo.applyTargetType;
        imageEffect.outerId = imageEffectInfo.identify;
        imageEffect.musesResId = imageEffectInfo.musesResId;
        MuseTemplateBean.Segment segment = new MuseTemplateBean.Segment();
        segment.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"));
        segment.targetOrder = imageEffectInfo.videoOrder;
        segment.targetMaterialId = imageEffectInfo.videoMaterialId;
        segment.internalId = imageEffectInfo.internalId;
        segment.internalOrder = imageEffectInfo.internalOrder;
        segment.outerId = imageEffectInfo.identify;
        segment.resId = imageEffect.id;
        MuseTemplateBean.TimeRange timeRange = new MuseTemplateBean.TimeRange();
        timeRange.start = imageEffectInfo.timelineStart;
        timeRange.duration = imageEffectInfo.timelineEnd - imageEffectInfo.timelineStart;
        segment.trackTimeRange = timeRange;
        return new Mediator.EffectMediator(imageEffect, segment);
    }

    /**
     * Reverse of imageEffectInfo2EffectMediator. Returns null unless both halves exist and the
     * effect type is "image_effect". It then picks the info subclass from the effect's runtime
     * class, copies that subclass's fields, and finally copies the shared ones, storing i as
     * order. Effects of no listed class come back as an ImageEffectExternal carrying only the
     * shared fields.
     */
    public final MuseImageEffect.ImageEffectInfo effectMediator2ImageEffectInfo(int i, Mediator.EffectMediator effectMediator) {
        if (effectMediator.getEffect() != null) {
            if (effectMediator.getSegment() == null) {
                return null;
            }
            if (!"image_effect".equals(effectMediator.getEffect().type)) {
                return null;
            }
            MuseTemplateBean.Effect effect = effectMediator.getEffect();
            MuseTemplateBean.Segment segment = effectMediator.getSegment();
            MuseImageEffect.ImageEffectInfo imageEffectInfo;
            if (effect instanceof MusesImageEffect.ImageEffectBackgroundColor) {
                MuseImageEffect.ImageEffectBackgroundColor imageEffectBackgroundColor = new MuseImageEffect.ImageEffectBackgroundColor();
                imageEffectInfo = imageEffectBackgroundColor;
                imageEffectBackgroundColor.color_r = ((MusesImageEffect.ImageEffectBackgroundColor) effect).getColorR();
                imageEffectBackgroundColor.color_g = ((MusesImageEffect.ImageEffectBackgroundColor) effect).getColorG();
                imageEffectBackgroundColor.color_b = ((MusesImageEffect.ImageEffectBackgroundColor) effect).getColorB();
                imageEffectBackgroundColor.color_a = ((MusesImageEffect.ImageEffectBackgroundColor) effect).getColorA();
                imageEffectBackgroundColor.musesResId = effect.musesResId;
            } else if (effect instanceof MusesImageEffect.ImageEffectBackgroundImage) {
                MuseImageEffect.ImageEffectBackgroundImage imageEffectBackgroundImage = new MuseImageEffect.ImageEffectBackgroundImage();
                imageEffectInfo = imageEffectBackgroundImage;
                imageEffectBackgroundImage.backgroundPath = ((MusesImageEffect.ImageEffectBackgroundImage) effect).getBackgroundPath();
                imageEffectBackgroundImage.imageBlur = ((MusesImageEffect.ImageEffectBackgroundImage) effect).getImageBlur();
                imageEffectBackgroundImage.imageAlpha = ((MusesImageEffect.ImageEffectBackgroundImage) effect).getImageAlpha();
                imageEffectBackgroundImage.musesResId = effect.musesResId;
            } else if (effect instanceof MusesImageEffect.ImageEffectBackgroundBlur) {
                MuseImageEffect.ImageEffectBackgroundBlur imageEffectBackgroundBlur = new MuseImageEffect.ImageEffectBackgroundBlur();
                imageEffectInfo = imageEffectBackgroundBlur;
                imageEffectBackgroundBlur.blurIntensity = ((MusesImageEffect.ImageEffectBackgroundBlur) effect).getBlurIntensity();
                imageEffectBackgroundBlur.musesResId = effect.musesResId;
            } else if (effect instanceof MusesImageEffect.ImageEffectBackgroundVideo) {
                MuseImageEffect.ImageEffectBackgroundVideo imageEffectBackgroundVideo = new MuseImageEffect.ImageEffectBackgroundVideo();
                imageEffectInfo = imageEffectBackgroundVideo;
                imageEffectBackgroundVideo.videoBlur = ((MusesImageEffect.ImageEffectBackgroundVideo) effect).getVideoBlur();
                imageEffectBackgroundVideo.videoAlpha = ((MusesImageEffect.ImageEffectBackgroundVideo) effect).getVideoAlpha();
                imageEffectBackgroundVideo.videoRotation = ((MusesImageEffect.ImageEffectBackgroundVideo) effect).getVideoRotation();
                imageEffectBackgroundVideo.musesResId = effect.musesResId;
            } else if (effect instanceof MusesImageEffect.ImageEffectBackgroundMix) {
                MuseImageEffect.ImageEffectBackgroundMix imageEffectBackgroundMix = new MuseImageEffect.ImageEffectBackgroundMix();
                imageEffectInfo = imageEffectBackgroundMix;
                MusesImageEffect.ImageEffectBackgroundMix mixEffect = (MusesImageEffect.ImageEffectBackgroundMix) effect;
                if (mixEffect.getColor() != null) {
                    MuseImageEffect.ImageEffectBackgroundColor imageEffectBackgroundColor = new MuseImageEffect.ImageEffectBackgroundColor();
                    imageEffectBackgroundColor.color_r = mixEffect.getColor().getColorR();
                    imageEffectBackgroundColor.color_g = mixEffect.getColor().getColorG();
                    imageEffectBackgroundColor.color_b = mixEffect.getColor().getColorB();
                    imageEffectBackgroundColor.color_a = mixEffect.getColor().getColorA();
                    imageEffectBackgroundMix.color = imageEffectBackgroundColor;
                }
                if (mixEffect.getImage() != null) {
                    MuseImageEffect.ImageEffectBackgroundImage imageEffectBackgroundImage = new MuseImageEffect.ImageEffectBackgroundImage();
                    imageEffectBackgroundImage.backgroundPath = mixEffect.getImage().getBackgroundPath();
                    imageEffectBackgroundImage.imageBlur = mixEffect.getImage().getImageBlur();
                    imageEffectBackgroundImage.imageAlpha = mixEffect.getImage().getImageAlpha();
                    imageEffectBackgroundMix.image = imageEffectBackgroundImage;
                }
                if (mixEffect.getVideo() != null) {
                    MuseImageEffect.ImageEffectBackgroundVideo imageEffectBackgroundVideo = new MuseImageEffect.ImageEffectBackgroundVideo();
                    imageEffectBackgroundVideo.videoBlur = mixEffect.getVideo().getVideoBlur();
                    imageEffectBackgroundVideo.videoAlpha = mixEffect.getVideo().getVideoAlpha();
                    imageEffectBackgroundVideo.videoRotation = mixEffect.getVideo().getVideoRotation();
                    imageEffectBackgroundMix.video = imageEffectBackgroundVideo;
                }
                imageEffectBackgroundMix.musesResId = effect.musesResId;
            } else if (effect instanceof MusesImageEffect.ImageEffectVideoCut) {
                MuseImageEffect.ImageEffectVideoCut imageEffectVideoCut = new MuseImageEffect.ImageEffectVideoCut();
                imageEffectInfo = imageEffectVideoCut;
                imageEffectVideoCut.left = ((MusesImageEffect.ImageEffectVideoCut) effect).getLeft();
                imageEffectVideoCut.right = ((MusesImageEffect.ImageEffectVideoCut) effect).getRight();
                imageEffectVideoCut.top = ((MusesImageEffect.ImageEffectVideoCut) effect).getTop();
                imageEffectVideoCut.bottom = ((MusesImageEffect.ImageEffectVideoCut) effect).getBottom();
                imageEffectVideoCut.width = ((MusesImageEffect.ImageEffectVideoCut) effect).getWidth();
                imageEffectVideoCut.height = ((MusesImageEffect.ImageEffectVideoCut) effect).getHeight();
            } else if (effect instanceof MusesImageEffect.ImageEffectVideoTransform) {
                MuseImageEffect.ImageEffectVideoTransform imageEffectVideoTransform = new MuseImageEffect.ImageEffectVideoTransform();
                imageEffectInfo = imageEffectVideoTransform;
                imageEffectVideoTransform.left = ((MusesImageEffect.ImageEffectVideoTransform) effect).getLeft();
                imageEffectVideoTransform.top = ((MusesImageEffect.ImageEffectVideoTransform) effect).getTop();
                imageEffectVideoTransform.width = ((MusesImageEffect.ImageEffectVideoTransform) effect).getWidth();
                imageEffectVideoTransform.height = ((MusesImageEffect.ImageEffectVideoTransform) effect).getHeight();
                imageEffectVideoTransform.angle = ((MusesImageEffect.ImageEffectVideoTransform) effect).getAngle();
                imageEffectVideoTransform.ap = ((MusesImageEffect.ImageEffectVideoTransform) effect).getAp();
                imageEffectVideoTransform.extMode = ((MusesImageEffect.ImageEffectVideoTransform) effect).getExtMode();
                imageEffectVideoTransform.x = ((MusesImageEffect.ImageEffectVideoTransform) effect).getX();
                imageEffectVideoTransform.y = ((MusesImageEffect.ImageEffectVideoTransform) effect).getY();
            } else if (effect instanceof MusesImageEffect.ImageEffectAnimation) {
                MuseImageEffect.ImageEffectAnimation imageEffectAnimation = new MuseImageEffect.ImageEffectAnimation();
                imageEffectInfo = imageEffectAnimation;
                imageEffectAnimation.duration = ((MusesImageEffect.ImageEffectAnimation) effect).getDuration();
                imageEffectAnimation.animationType = ((MusesImageEffect.ImageEffectAnimation) effect).getAnimationType();
            } else if (effect instanceof MusesImageEffect.ImageEffectMerge) {
                MuseImageEffect.ImageEffectMerge imageEffectMerge = new MuseImageEffect.ImageEffectMerge();
                imageEffectInfo = imageEffectMerge;
                MusesImageEffect.ImageEffectMerge mergeEffect = (MusesImageEffect.ImageEffectMerge) effect;
                // Elements are added to the info's own lists, so both sides hold separate lists
                // containing the same element objects. imageInputs stays untouched when the effect
                // has none.
                imageEffectMerge.rects.addAll(mergeEffect.getRects());
                imageEffectMerge.imageTransform.addAll(mergeEffect.getImageTransform());
                imageEffectMerge.color = new MuseImageEffect.ImageEffectMerge.Color(mergeEffect.getColor());
                imageEffectMerge.zorders.addAll(mergeEffect.getZorders());
                imageEffectMerge.scaleMode = mergeEffect.getScaleMode();
                ArrayList imageInputs = mergeEffect.getImageInputs();
                if (imageInputs != null) {
                    imageEffectMerge.imageInputs = new ArrayList<>(imageInputs);
                }
            } else if (effect instanceof MusesImageEffect.ImageEffectFlip) {
                MuseImageEffect.ImageEffectFlip imageEffectFlip = new MuseImageEffect.ImageEffectFlip();
                imageEffectInfo = imageEffectFlip;
                MusesImageEffect.ImageEffectFlip flipEffect = (MusesImageEffect.ImageEffectFlip) effect;
                imageEffectFlip.flipType = flipEffect.getFlipType();
                imageEffectFlip.property = effect.property;
                imageEffectFlip.path = effect.path;
                imageEffectFlip.loadAtOnce = flipEffect.getLoadAtOnce();
                // destViewport is copied into a new PointF, which needs the effect's viewport to
                // be non-null.
                imageEffectFlip.destViewport = new PointF(flipEffect.getDestViewport().x, flipEffect.getDestViewport().y);
            } else if (effect instanceof MusesImageEffect.ImageEffectExternal) {
                MuseImageEffect.ImageEffectExternal imageEffectExternal = new MuseImageEffect.ImageEffectExternal();
                imageEffectInfo = imageEffectExternal;
                imageEffectExternal.property = effect.property;
                imageEffectExternal.path = effect.path;
                MusesImageEffect.ImageEffectExternal externalEffect = (MusesImageEffect.ImageEffectExternal) effect;
                imageEffectExternal.loadAtOnce = externalEffect.getLoadAtOnce();
                // As in the flip branch, the viewport is copied into a new PointF and must be
                // non-null on the effect.
                imageEffectExternal.destViewport = new PointF(externalEffect.getDestViewport().x, externalEffect.getDestViewport().y);
            } else if (effect instanceof MusesImageEffect.ImageEffectSmudge) {
                MuseImageEffect.ImageEffectSmudge imageEffectSmudge = new MuseImageEffect.ImageEffectSmudge();
                imageEffectInfo = imageEffectSmudge;
                // Smudge items are copied into a new ArrayList, so adding or removing items on one
                // side does not show on the other.
                imageEffectSmudge.items = new ArrayList<>(((MusesImageEffect.ImageEffectSmudge) effect).getItems());
            } else if (effect instanceof MusesImageEffect.ImageEffectColorAdjust) {
                MuseImageEffect.ImageEffectColorAdjust imageEffectColorAdjust = new MuseImageEffect.ImageEffectColorAdjust();
                imageEffectInfo = imageEffectColorAdjust;
                imageEffectColorAdjust.property = effect.property;
                imageEffectColorAdjust.opacity = ((MusesImageEffect.ImageEffectColorAdjust) effect).getOpacity();
                imageEffectColorAdjust.exposure = ((MusesImageEffect.ImageEffectColorAdjust) effect).getExposure();
                imageEffectColorAdjust.hue = ((MusesImageEffect.ImageEffectColorAdjust) effect).getHue();
                imageEffectColorAdjust.saturation = ((MusesImageEffect.ImageEffectColorAdjust) effect).getSaturation();
                imageEffectColorAdjust.luminance = ((MusesImageEffect.ImageEffectColorAdjust) effect).getLuminance();
                imageEffectColorAdjust.contrast = ((MusesImageEffect.ImageEffectColorAdjust) effect).getContrast();
                imageEffectColorAdjust.sharpen = ((MusesImageEffect.ImageEffectColorAdjust) effect).getSharpen();
                imageEffectColorAdjust.cct = ((MusesImageEffect.ImageEffectColorAdjust) effect).getCct();
            } else if (effect instanceof MusesImageEffect.ImageEffectMask) {
                MuseImageEffect.ImageEffectMask imageEffectMask = new MuseImageEffect.ImageEffectMask();
                imageEffectInfo = imageEffectMask;
                imageEffectMask.maskType = ((MusesImageEffect.ImageEffectMask) effect).getMaskType();
                imageEffectMask.maskMode = ((MusesImageEffect.ImageEffectMask) effect).getMaskMode();
                imageEffectMask.maskRotation = ((MusesImageEffect.ImageEffectMask) effect).getMaskRotation();
                imageEffectMask.maskRadius = ((MusesImageEffect.ImageEffectMask) effect).getMaskRadius();
                imageEffectMask.maskRoundedRatio = ((MusesImageEffect.ImageEffectMask) effect).getMaskRoundedRatio();
                imageEffectMask.maskImagePath = ((MusesImageEffect.ImageEffectMask) effect).getMaskImagePath();
                imageEffectMask.maskScale = ((MusesImageEffect.ImageEffectMask) effect).getMaskScale();
                imageEffectMask.maskFeatherWidth = ((MusesImageEffect.ImageEffectMask) effect).getMaskFeatherWidth();
                imageEffectMask.maskPosition = ((MusesImageEffect.ImageEffectMask) effect).getMaskPosition();
                imageEffectMask.maskRadiusXY = ((MusesImageEffect.ImageEffectMask) effect).getMaskRadiusXY();
                // Mask coordinates, scale and animation are assigned by reference, so the info and
                // the effect share those objects.
                imageEffectMask.animation = ((MusesImageEffect.ImageEffectMask) effect).getAnimation();
                imageEffectMask.customPropertyJson = ((MusesImageEffect.ImageEffectMask) effect).getCustomPropertyJson();
            } else if (effect instanceof MusesImageEffect.ImageEffectKeyFrameAnim) {
                MuseImageEffect.ImageEffectKeyFrameAnim imageEffectKeyFrameAnim = new MuseImageEffect.ImageEffectKeyFrameAnim();
                imageEffectInfo = imageEffectKeyFrameAnim;
                MusesImageEffect.ImageEffectKeyFrameAnim keyFrameAnimEffect = (MusesImageEffect.ImageEffectKeyFrameAnim) effect;
                imageEffectKeyFrameAnim.bgFillMode = keyFrameAnimEffect.getBgFillMode();
                // Same copying as the forward path: key frames are copied individually via
                // KeyFrame.copy(), and the removal list goes through copyList.
                imageEffectKeyFrameAnim.addKeyFrames = ConverterUtils.copyList(keyFrameAnimEffect.getAddKeyFrames(), (KeyFrame keyFrame) -> keyFrame.copy());
                imageEffectKeyFrameAnim.removeKeyFrames = ConverterUtils.copyList(keyFrameAnimEffect.getRemoveKeyFrames());
                imageEffectKeyFrameAnim.baseTime = keyFrameAnimEffect.getBaseTime();
                imageEffectKeyFrameAnim.clearKeyFrames = keyFrameAnimEffect.getClearKeyFrames();
            } else {
                imageEffectInfo = new MuseImageEffect.ImageEffectExternal();
            }
            // Shared fields: internal ids and timing come from the segment; effect type, order,
            // target type and ids come from the effect; and videoMaterialId comes from the
            // segment's targetMaterialId. This mirrors where the forward conversion stored each of
            // them.
            imageEffectInfo.internalOrder = segment.internalOrder;
            imageEffectInfo.internalId = segment.internalId;
            imageEffectInfo.timelineStart = segment.getTimeLineStart();
            imageEffectInfo.timelineEnd = segment.getTimeLineEnd();
            imageEffectInfo.effectType = effect.effectType;
            imageEffectInfo.videoOrder = effect.applyOrder;
            imageEffectInfo.applyTargetType = effect.applyTargetType;
            imageEffectInfo.videoMaterialId = segment.targetMaterialId;
            imageEffectInfo.identify = effect.outerId;
            imageEffectInfo.musesResId = effect.musesResId;
            imageEffectInfo.order = i;
            return imageEffectInfo;
        }
        return null;
    }

    /**
     * Builds the audio effect as a VolumeFade in both cases. A VolumeFade info keeps its seven
     * values. Any other info gets the constructor values 100, 100, 100, 200, 200, 0, 0, in the
     * order start, middle and end volume, fade-in and fade-out duration, then start and end
     * offset. The result is typed "audio_effect" so effectMediator2AudioEffectInfo accepts it.
     */
    public final Mediator.EffectMediator audioEffectInfo2EffectMediator(MuseAudioEffect.AudioEffectInfo audioEffectInfo) {
        MusesAudioEffect.AudioEffectVolumeFade audioEffectVolumeFade = audioEffectInfo instanceof MuseAudioEffect.AudioEffectVolumeFade ? new MusesAudioEffect.AudioEffectVolumeFade(((MuseAudioEffect.AudioEffectVolumeFade) audioEffectInfo).getStartVolume(), ((MuseAudioEffect.AudioEffectVolumeFade) audioEffectInfo).getMiddleVolume(), ((MuseAudioEffect.AudioEffectVolumeFade) audioEffectInfo).getEndVolume(), ((MuseAudioEffect.AudioEffectVolumeFade) audioEffectInfo).getFadeInDuration(), ((MuseAudioEffect.AudioEffectVolumeFade) audioEffectInfo).getFadeOutDuration(), ((MuseAudioEffect.AudioEffectVolumeFade) audioEffectInfo).getEffectStartOffset(), ((MuseAudioEffect.AudioEffectVolumeFade) audioEffectInfo).getEffectEndOffset()) : new MusesAudioEffect.AudioEffectVolumeFade(100, 100, 100, 200, 200, 0, 0);
        audioEffectVolumeFade.id = Helpers.appendRandomId(Helpers.newBuilderOf("audio_effect_"));
        audioEffectVolumeFade.type = "audio_effect";
        audioEffectVolumeFade.effectType = audioEffectInfo.getEffectType();
        audioEffectVolumeFade.outerId = audioEffectInfo.getIdentify();
        MuseTemplateBean.Segment segment = new MuseTemplateBean.Segment();
        segment.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"));
        // identify goes into both the effect's outerId and the segment's outerId; the reverse
        // reads it from the effect.
        segment.outerId = audioEffectInfo.getIdentify();
        segment.resId = audioEffectVolumeFade.id;
        segment.internalId = audioEffectInfo.internalId;
        segment.internalOrder = audioEffectInfo.internalOrder;
        MuseTemplateBean.TimeRange timeRange = new MuseTemplateBean.TimeRange();
        timeRange.start = audioEffectInfo.timelineStart;
        timeRange.duration = audioEffectInfo.timelineEnd - audioEffectInfo.timelineStart;
        segment.trackTimeRange = timeRange;
        return new Mediator.EffectMediator(audioEffectVolumeFade, segment);
    }

    /**
     * Returns null unless both halves exist and the type is "audio_effect". A VolumeFade effect
     * has its seven values copied through setters, and any other effect yields a VolumeFade info
     * as its no-argument constructor sets it. Timing, effect type and identify are set in both
     * cases.
     */
    public final MuseAudioEffect.AudioEffectInfo effectMediator2AudioEffectInfo(Mediator.EffectMediator effectMediator) {
        if (effectMediator.getEffect() != null) {
            if (effectMediator.getSegment() == null) {
                return null;
            }
            if (!"audio_effect".equals(effectMediator.getEffect().type)) {
                return null;
            }
            MuseTemplateBean.Effect effect = effectMediator.getEffect();
            MuseTemplateBean.Segment segment = effectMediator.getSegment();
            MuseAudioEffect.AudioEffectVolumeFade audioEffectVolumeFade;
            if (effect instanceof MusesAudioEffect.AudioEffectVolumeFade) {
                audioEffectVolumeFade = new MuseAudioEffect.AudioEffectVolumeFade();
                MusesAudioEffect.AudioEffectVolumeFade volumeFadeEffect = (MusesAudioEffect.AudioEffectVolumeFade) effect;
                audioEffectVolumeFade.setStartVolume(volumeFadeEffect.getStartVolume());
                audioEffectVolumeFade.setMiddleVolume(volumeFadeEffect.getMiddleVolume());
                audioEffectVolumeFade.setEndVolume(volumeFadeEffect.getEndVolume());
                audioEffectVolumeFade.setFadeInDuration(volumeFadeEffect.getFadeInDuration());
                audioEffectVolumeFade.setFadeOutDuration(volumeFadeEffect.getFadeOutDuration());
                audioEffectVolumeFade.setEffectStartOffset(volumeFadeEffect.getEffectStartOffset());
                audioEffectVolumeFade.setEffectEndOffset(volumeFadeEffect.getEffectEndOffset());
            } else {
                audioEffectVolumeFade = new MuseAudioEffect.AudioEffectVolumeFade();
            }
            audioEffectVolumeFade.timelineStart = segment.getTimeLineStart();
            audioEffectVolumeFade.timelineEnd = segment.getTimeLineEnd();
            audioEffectVolumeFade.setEffectType(effect.effectType);
            audioEffectVolumeFade.setIdentify(effect.outerId);
            return audioEffectVolumeFade;
        }
        return null;
    }

    /**
     * Builds a Transition plus Segment. The path is set only for type 12, and then only when the
     * info is an ExternalTransitionInfo; a type-12 info of another class gets a null path. Other
     * types leave the path at the Transition's default. The segment gets no outerId.
     */
    public final Mediator.TransitionMediator transitionInfo2TransitionMediator(EditorStruct.TransitionInfo transitionInfo) {
        MuseTemplateBean.Transition transition = new MuseTemplateBean.Transition();
        transition.id = Helpers.appendRandomId(Helpers.newBuilderOf("transition_"));
        transition.duration = transitionInfo.duration;
        transition.isOverlap = transitionInfo.isOverlap;
        transition.musesResId = transitionInfo.musesResId;
        if (transitionInfo.type == 12) {
            transition.path = !(transitionInfo instanceof EditorStruct.ExternalTransitionInfo) ? null : ((EditorStruct.ExternalTransitionInfo) transitionInfo).transitionPath;
        }
        MuseTemplateBean.Segment segment = new MuseTemplateBean.Segment();
        segment.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"));
        segment.internalId = transitionInfo.internalId;
        segment.internalOrder = transitionInfo.internalOrder;
        segment.resId = transition.id;
        MuseTemplateBean.TimeRange timeRange = new MuseTemplateBean.TimeRange();
        timeRange.start = transitionInfo.timelineStart;
        timeRange.duration = transitionInfo.timelineEnd - transitionInfo.timelineStart;
        segment.trackTimeRange = timeRange;
        return new Mediator.TransitionMediator(transition, segment);
    }

    /**
     * Every transition read back becomes an ExternalTransitionInfo built with 1 and then given
     * type 12 unconditionally. The stored path, possibly null, goes into transitionPath. Returns
     * null if the Transition or Segment is missing.
     */
    public final EditorStruct.TransitionInfo transitionMediator2TransitionInfo(Mediator.TransitionMediator transitionMediator) {
        if (transitionMediator.getTransition() != null) {
            if (transitionMediator.getSegment() == null) {
                return null;
            }
            MuseTemplateBean.Transition transition = transitionMediator.getTransition();
            MuseTemplateBean.Segment segment = transitionMediator.getSegment();
            EditorStruct.ExternalTransitionInfo externalTransitionInfo = new EditorStruct.ExternalTransitionInfo(1);
            EditorStruct.TransitionInfo transitionInfo = externalTransitionInfo;
            transitionInfo.type = 12;
            externalTransitionInfo.transitionPath = transition.path;
            transitionInfo.duration = transition.duration;
            transitionInfo.isOverlap = transition.isOverlap;
            transitionInfo.timelineStart = segment.getTimeLineStart();
            transitionInfo.timelineEnd = segment.getTimeLineEnd();
            transitionInfo.musesResId = transition.musesResId;
            return transitionInfo;
        }
        return null;
    }

    /**
     * Converts an OriginalVideoClip into a Video resource and Segment. Clip type 0 gets a "video_"
     * id and itemType 1, and any other type gets an "image_" id and itemType 0. The segment gets a
     * speed derived from the source and timeline windows, a fixed volume of 50, and the overlay
     * rect twice: once as a double-based Clip and once as a Rect.
     */
    public final Mediator.VideoMediator videoClipInfo2VideoMediator(OriginalVideoClip originalVideoClip) {
        MuseTemplateBean.Video video = new MuseTemplateBean.Video();
        video.id = originalVideoClip.type == 0 ? Helpers.appendRandomId(Helpers.newBuilderOf("video_")) : Helpers.appendRandomId(Helpers.newBuilderOf("image_"));
        video.path = originalVideoClip.file;
        video.duration = originalVideoClip.origDuration;
        video.mutable = true;
        video.itemType = originalVideoClip.type == 0 ? 1 : 0;
        video.imageExtType = originalVideoClip.imageExtType;
        video.fps = originalVideoClip.fps;
        video.isLoop = originalVideoClip.isLoop;
        video.isYunVideo = false;
        video.crop = new MuseTemplateBean.Crop();
        video.videoLength = originalVideoClip.fileLength;
        video.hasBgMusic = originalVideoClip.hasBgMusic;
        video.bitDepth = originalVideoClip.bitDepth;
        MuseTemplateBean.Segment segment = new MuseTemplateBean.Segment();
        segment.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"));
        // Speed is source length over timeline length, with the numerator cast to float so
        // integral fields are not divided as integers. For example, innerStart 0, innerEnd 5000,
        // timelineStart 1000 and timelineEnd 3000 give 5000 / 2000 = 2.5. An empty or inverted
        // timeline gives 1.0 instead.
        segment.speed = originalVideoClip.timelineEnd <= originalVideoClip.timelineStart ? 1.0f : (float) (originalVideoClip.innerEnd - originalVideoClip.innerStart) / (originalVideoClip.timelineEnd - originalVideoClip.timelineStart);
        segment.volume = 50;
        segment.lastNonzeroVolume = 50;
        segment.reverse = false;
        segment.resId = video.id;
        MuseTemplateBean.TimeRange timeRange = new MuseTemplateBean.TimeRange();
        // The TimeRange is attached before its fields are filled, which works because the segment
        // holds the same object. The track duration below reads segment.resTimeRange.duration, so
        // these fields must be filled before that line.
        segment.resTimeRange = timeRange;
        timeRange.start = originalVideoClip.innerStart;
        timeRange.duration = originalVideoClip.innerEnd - originalVideoClip.innerStart;
        MuseTemplateBean.TimeRange timeRange2 = new MuseTemplateBean.TimeRange();
        segment.trackTimeRange = timeRange2;
        timeRange2.start = originalVideoClip.timelineStart;
        // An empty or inverted timeline falls back to the source duration, matching the speed of
        // 1.0 above in that same case.
        timeRange2.duration = originalVideoClip.timelineEnd <= originalVideoClip.timelineStart ? segment.resTimeRange.duration : originalVideoClip.timelineEnd - originalVideoClip.timelineStart;
        segment.clip = new MuseTemplateBean.Clip();
        // overlayRect must be non-null; rotation is fixed at 0.0 whatever the source clip holds.
        segment.clip.position = new MuseTemplateBean.Coordinate((double) originalVideoClip.overlayRect.x, (double) originalVideoClip.overlayRect.y);
        segment.clip.rotation = 0.0d;
        segment.clip.size = new MuseTemplateBean.Coordinate((double) originalVideoClip.overlayRect.width, (double) originalVideoClip.overlayRect.height);
        // The same rectangle is also kept as a Rect with its original values, beside the widened
        // Clip.
        MuseTemplateBean.Rect rect = new MuseTemplateBean.Rect();
        rect.x = originalVideoClip.overlayRect.x;
        rect.y = originalVideoClip.overlayRect.y;
        rect.width = originalVideoClip.overlayRect.width;
        rect.height = originalVideoClip.overlayRect.height;
        segment.rect = rect;
        segment.mutable = true;
        segment.internalOrder = originalVideoClip.internalOrder;
        segment.internalId = originalVideoClip.internalId;
        segment.isCurve = originalVideoClip.isCurve;
        segment.curveSpeed = originalVideoClip.curveSpeed;
        return new Mediator.VideoMediator(video, segment);
    }

    /**
     * Reverse of videoClipInfo2VideoMediator, and tolerant of missing halves. A null video gives a
     * null path, duration 0, type 1, fps 30, bitDepth 8 and no loop. A null segment gives zero
     * times and internal order, no curve and a null curveSpeed. i is stored as order.
     */
    public final OriginalVideoClip videoMediator2EffectVideoClip(int i, Mediator.VideoMediator videoMediator) {
        OriginalVideoClip build = new OriginalVideoClip.Builder(videoMediator.getVideo() == null ? null : videoMediator.getVideo().path).build();
        build.origDuration = videoMediator.getVideo() == null ? 0 : videoMediator.getVideo().duration;
        // itemType 1 maps back to type 0, and anything else, including a missing video, maps to
        // type 1, inverting the forward mapping.
        build.type = (videoMediator.getVideo() != null && videoMediator.getVideo().itemType == 1) ? 0 : 1;
        build.imageExtType = videoMediator.getVideo() == null ? 0 : videoMediator.getVideo().imageExtType;
        build.fps = videoMediator.getVideo() == null ? 30 : videoMediator.getVideo().fps;
        build.isLoop = videoMediator.getVideo() == null ? false : videoMediator.getVideo().isLoop;
        build.fileLength = videoMediator.getVideo() == null ? 0 : videoMediator.getVideo().videoLength;
        build.bitDepth = videoMediator.getVideo() == null ? 8 : videoMediator.getVideo().bitDepth;
        build.internalOrder = videoMediator.getSegment() == null ? 0 : videoMediator.getSegment().internalOrder;
        build.innerStart = videoMediator.getSegment() == null ? 0 : videoMediator.getSegment().getInnerStart();
        build.innerEnd = videoMediator.getSegment() == null ? 0 : videoMediator.getSegment().getInnerEnd();
        build.timelineStart = videoMediator.getSegment() == null ? 0 : videoMediator.getSegment().getTimeLineStart();
        build.timelineEnd = videoMediator.getSegment() == null ? 0 : videoMediator.getSegment().getTimeLineEnd();
        build.isCurve = videoMediator.getSegment() == null ? false : videoMediator.getSegment().isCurve;
        build.curveSpeed = videoMediator.getSegment() == null ? null : videoMediator.getSegment().curveSpeed;
        build.order = i;
        // overlayRect is set only when the segment has a clip; a null segment or a null clip
        // returns the built clip without touching overlayRect.
        if (videoMediator.getSegment() != null) {
            if (videoMediator.getSegment().clip == null) {
                return build;
            }
            MuseTemplateBean.Clip clip = videoMediator.getSegment().clip;
            // Missing clip geometry falls back to a full-frame rect
            if (clip.position == null) {
                // These defaults are written into the mediator's own clip, not a copy, so the
                // passed mediator is changed and later readers of it see the filled-in position
                // and size.
                clip.position = new MuseTemplateBean.Coordinate(0.0d, 0.0d);
            }
            if (clip.size == null) {
                clip.size = new MuseTemplateBean.Coordinate(1.0d, 1.0d);
            }
            build.overlayRect = new EditorStruct.OverlayRect((float) clip.position.x, (float) clip.position.y, (float) clip.size.x, (float) clip.size.y);
        }
        return build;
    }

    /**
     * Builds a voice effect that carries only changeType, typed "voice_effect" so
     * effectMediator2VoiceEffectInfo recognises it. The caller's id becomes the segment's outerId.
     */
    public final Mediator.EffectMediator voiceEffectInfo2EffectMediator(EditorStruct.VoiceEffect voiceEffect) {
        MuseTemplateBean.Effect effect = new MuseTemplateBean.Effect();
        effect.id = Helpers.appendRandomId(Helpers.newBuilderOf("voice_effect_"));
        effect.type = "voice_effect";
        effect.changeType = voiceEffect.changeType;
        MuseTemplateBean.Segment segment = new MuseTemplateBean.Segment();
        segment.id = Helpers.appendRandomId(Helpers.newBuilderOf("segment_"));
        segment.outerId = voiceEffect.id;
        segment.resId = effect.id;
        segment.internalId = voiceEffect.internalId;
        segment.internalOrder = voiceEffect.internalOrder;
        MuseTemplateBean.TimeRange timeRange = new MuseTemplateBean.TimeRange();
        timeRange.start = voiceEffect.timelineStart;
        timeRange.duration = voiceEffect.timelineEnd - voiceEffect.timelineStart;
        segment.trackTimeRange = timeRange;
        return new Mediator.EffectMediator(effect, segment);
    }

    /**
     * Returns null unless both halves exist and the type is "voice_effect". The id comes back from
     * the segment's outerId, unlike the audio and filter readers, which use the effect's.
     */
    public final EditorStruct.VoiceEffect effectMediator2VoiceEffectInfo(Mediator.EffectMediator effectMediator) {
        if (effectMediator.getEffect() != null) {
            if (effectMediator.getSegment() == null) {
                return null;
            }
            if (!"voice_effect".equals(effectMediator.getEffect().type)) {
                return null;
            }
            MuseTemplateBean.Effect effect = effectMediator.getEffect();
            MuseTemplateBean.Segment segment = effectMediator.getSegment();
            EditorStruct.VoiceEffect voiceEffect = new EditorStruct.VoiceEffect();
            voiceEffect.id = segment.outerId;
            voiceEffect.changeType = effect.changeType;
            voiceEffect.timelineStart = segment.getTimeLineStart();
            voiceEffect.timelineEnd = segment.getTimeLineEnd();
            return voiceEffect;
        }
        return null;
    }
}
