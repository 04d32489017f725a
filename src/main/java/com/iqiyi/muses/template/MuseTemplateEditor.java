/*
 * Turns a parsed template into calls on a MuseEditor. Video segments become appended clips with
 * cut and transform effects; audio segments become music; effect, sticker and text segments become
 * image effects, filters, overlays and subtitles; each clip's extra resources become transitions,
 * filters and backgrounds. applyTemplate(template) resets the clip bookkeeping, fills the resource
 * maps, applies the video and audio tracks, sorts mVideoAllSegments and mAllClips by timeline
 * start so one index names the same segment and clip, then applies placement, extra resources,
 * tags and the remaining tracks. Later edits reuse that shared index, and every engine call first
 * checks getMuseEditor(), which stays null until the engine proxy is initialized.
 */
package com.iqiyi.muses.template;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.iqiyi.muses.core.MuseEditor;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.muses.core.callback.IMusesPreloadCallback;
import com.iqiyi.muses.core.callback.ITaskPreloadCallback;
import com.iqiyi.muses.data.helper.MusesTemplateEditDataHelper;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.template.model.PositionInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state of one applied template. applyTemplate clears only inputMap, mAllClips and the
 * split maps, and applyVideoSegments clears mClips, so mResourceMap, mTextResource, mEffectMap,
 * videoExtraResMap and effectIndex keep their entries across repeated applications.
 */
public class MuseTemplateEditor implements IMuseTemplateEditor {
    /**
     * Raw engine handle. Most code reaches it through getMuseEditor(), which hides it while the
     * proxy is not initialized; the draft commits and the constructor call it directly.
     */
    public MuseEditor mMuseEditor;
    public static final String TAG = "MuseTemplateEditor";
    public MuseTemplateBean.MuseTemplate mTemplate;
    public String mResourcePath;

    /**
     * Every non-text resource from initResourceMap, keyed by resource id; a later list with the
     * same id overwrites an earlier entry, and modifyVideoAt replaces video entries. Segments
     * reach their resource through segment.resId here.
     */
    public Map<String, MuseTemplateBean.BaseResource> mResourceMap = new HashMap<>();
    /**
     * Maps an effect resource id to the identify value applyImageEffectTrack gave it from
     * effectIndex, so getSplitEffect, resetImageEffectAt and addImageEffectAt can fetch the same
     * engine effect again with getImageEffectOf.
     */
    public Map<String, Integer> mEffectMap = new HashMap<>();

    /**
     * Text resources, kept apart from mResourceMap by putResourceListToMap; applyTextSegments
     * resolves text segments only through this map.
     */
    public Map<String, MuseTemplateBean.Text> mTextResource = new HashMap<>();
    public List<MuseTemplateBean.Segment> mAudioSegments;
    public List<MuseTemplateBean.Segment> mVideoSegments;
    /**
     * Segments of the main and every split video track, sorted by trackTimeRange.start in
     * applyTemplate. Public position arguments index both this list and mAllClips; the two line up
     * when every video segment produced a clip.
     */
    public List<MuseTemplateBean.Segment> mVideoAllSegments;
    public List<MuseTemplateBean.Segment> mEffectSegments;
    public List<MuseTemplateBean.Segment> mStickerSegments;
    public List<MuseTemplateBean.Segment> mTextSegments;
    /**
     * Clips of all video tracks, sorted by timelineStart alongside mVideoAllSegments; each clip's
     * order names its track, and getOrderPosition finds its index inside that track's own list.
     */
    public List<OriginalVideoClip> mAllClips = new ArrayList<>();
    /**
     * Main-track segment id mapped to the appended clip's internalId and the getDstSize ratio,
     * which can be null; filled in main-track order by applyVideoSegments.
     */
    public LinkedHashMap<String, Pair<Integer, float[]>> inputMap = new LinkedHashMap<>();
    /**
     * Main-track clips in append order, so an index here is the clip's position on the order 0
     * track, as modifyClipAt and getClipWithInternalInfo expect.
     */
    public List<OriginalVideoClip> mClips = new ArrayList<>();
    /**
     * Split-track order mapped to that track's clips in append order; getOrderPosition searches
     * these lists for clips whose order is not 0.
     */
    public Map<Integer, List<OriginalVideoClip>> mSplitClipMap = new HashMap<>();
    /**
     * Split-track order mapped to its segments; isSplit tests main and split segments for time
     * overlap against every list here.
     */
    public Map<Integer, List<MuseTemplateBean.Segment>> mSplitSegmentMap = new HashMap<>();
    /**
     * Sticker path as written in the template mapped to whether its preload succeeded; false until
     * its callback arrives. applyStickerSegments sets loadAtOnce to the negation of this flag.
     */
    public Map<String, Boolean> preloadStickerMap = new HashMap<>();
    /**
     * Image-effect path mapped to whether its preload succeeded; applyImageEffectTrack turns
     * loadAtOnce off for external effects only when the flag is true.
     */
    public Map<String, Boolean> preloadEffectMap = new HashMap<>();
    /**
     * Main-track segment index mapped to that segment's extraResRefs. applyExtraResToClips uses
     * the key as an index into mClips, so keys and clip positions agree only while no earlier main
     * segment was skipped.
     */
    public SparseArray<List<String>> videoExtraResMap = new SparseArray<>();
    public TemplateHelper mHelper;
    /**
     * Counter handing out identify values to image-effect tracks; only incremented, so values keep
     * growing across applications.
     */
    public int effectIndex = 0;

    public static final int VIDEO_ORDER_DEFAULT = 0;
    /**
     * Used as videoOrder for effects that cover every video track, such as merge effects and type
     * 1 image effects.
     */
    public static final int VIDEO_ORDER_ALL = -1;

    /**
     * EFFECT_ID_CUT + position and EFFECT_ID_TRANSFORM + position form the identify of a clip's
     * cut and transform effects, so resizeVideoAt and applyPosInfoToClip can look up and replace
     * the effect of one position.
     */
    public static final int EFFECT_ID_CUT = 50;
    public static final int EFFECT_ID_TRANSFORM = 100;
    public static final int EffectInputOffset = 10000000;

    public static final int EFFECT_TRACK_CUT = 151; // 裁剪
    public static final int EFFECT_TRACK_TRANSFORM = 152; // 变换
    public static final int EFFECT_TRACK_EFFECT = 153; // 叠加的image effect 特效
    public static final int EFFECT_TRACK_TRANSITION = 156; // 转场
    public static final int EFFECT_TRACK_BACKGROUND = 158; //  空白背景的 ps canvas 改造
    public static final int EFFECT_TRACK_SPLIT = 157; // 分身效果

    public ITemplateCallback mCallback;
    /**
     * Read once in the constructor, so setting it afterwards changes only the draft writes in the
     * edit methods, not the calling edit data type already passed to the engine.
     */
    public boolean ENABLE_DRAFT = false;

    public MuseTemplateEditor(MuseEditor museEditor) {
        // The helper receives this editor; applyExtraResTags and getParagraphSize delegate to it.
        mHelper = new TemplateHelper(this);
        mMuseEditor = museEditor;
        mMuseEditor.setCallingEditDataType(ENABLE_DRAFT ? 1 : 0); //目前只修改模版数据，设为0
    }

    public void setTemplate(MuseTemplateBean.MuseTemplate template) {
        mTemplate = template;
    }

    @Override
    public void setTemplateCallback(ITemplateCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setUploadApi(ITemplateUploadApi template) {

    }

    private void applyExtraResTags() {
        mHelper.applyTemplateTags(mTemplate);
    }

    /**
     * Appends one clip per main-track video segment, records it in mClips, mAllClips and inputMap,
     * and applies a crop cut where the segment is not involved in a split.
     */
    private void applyVideoSegments() {
        if (mVideoSegments == null) {
            return;
        }
        // Removes only the previous main-track clips from mAllClips, so re-running this keeps
        // split clips and does not duplicate main ones.
        mAllClips.removeAll(mClips);
        mClips.clear();
        for (int i = 0; i < mVideoSegments.size(); i++) {
            MuseTemplateBean.Segment segment = mVideoSegments.get(i);
            if (segment == null) {
                continue;
            }
            MuseTemplateBean.BaseResource resource = mResourceMap.get(segment.resId);
            if (resource == null || !(resource instanceof MuseTemplateBean.Video)) {
                continue;
            }
            // Keyed by the index in mVideoSegments, including segments skipped above, not by the
            // clip's index in mClips.
            videoExtraResMap.put(i, segment.extraResRefs);
            MuseTemplateBean.Video video = (MuseTemplateBean.Video) resource;
            OriginalVideoClip clip = new OriginalVideoClip.Builder(video.path).build();
            // itemType 0 gives clip type 1, which cutVideoClip and applyPosInfoToClip measure as a
            // bitmap; any other itemType gives type 0, measured through media info as a video.
            clip.type = video.itemType == 0 ? 1 : 0;
            // A positive customInnerStart replaces the source start and is written back into the
            // segment, so later reads of resTimeRange see it.
            if (video.customInnerStart > 0 && segment.resTimeRange != null) {
                segment.resTimeRange.start = video.customInnerStart;
            }
            if (segment.resTimeRange != null) {
                // Source range becomes inner start and end: start 2000 with duration 3000 gives
                // innerStart 2000 and innerEnd 5000.
                MuseTemplateBean.TimeRange resTimeRange = segment.resTimeRange;
                // in
                clip.innerStart = resTimeRange.start;
                clip.innerEnd = resTimeRange.start + resTimeRange.duration;
            }
            if (segment.trackTimeRange != null) {
                // Track range becomes the clip's place on the output timeline, end being start
                // plus duration.
                MuseTemplateBean.TimeRange trackTimeRange = segment.trackTimeRange;
                // out
                clip.timelineStart = trackTimeRange.start;
                clip.timelineEnd = trackTimeRange.start + trackTimeRange.duration;
            }
            // internalOrder copies whatever order the builder left on the clip.
            clip.internalOrder = clip.order;

            clip.fromOldTemplate = true;
            // 是否使用原视频配乐
            if (mTemplate.settings != null && (mTemplate.settings.allMute || mTemplate.settings.videoMute))
                clip.hasBgMusic = false;

            // appendClip
            if (getMuseEditor() != null) {
                // The engine assigns internal fields on append, so the clip is read back at order
                // 0 and index mClips.size(), which is its position because it has not yet been
                // added to mClips.
                getMuseEditor().appendClip(clip);
                clip = getMuseEditor().getClipWithInternalInfo(0, mClips.size()).originalVideoClip;
            }
            mClips.add(clip);
            mAllClips.add(clip);
            // Passing -1 makes getDstSize use the template video's own width to height ratio as
            // the target.
            inputMap.put(segment.id, new Pair<>(clip.internalId, getDstSize(video, video.path, -1.0f)));
            if (video.crop != null) {
                // Split-related segments skip the direct cut; overlapsSplitTrack reads template
                // tracks because split tracks listed later are not yet in mSplitSegmentMap.
                if (!hasSplitEffect(segment.extraResRefs) && !overlapsSplitTrack(segment)) {
                    resizeVideoAt(clip.internalId, i, video.crop, 0, clip.innerEnd - clip.innerStart);
                }
            }
        }
    }

    /**
     * Returns {source aspect / target aspect, 1} for mutable videos; a 1920x1080 source into a
     * 1080x1920 slot gives 1.778 / 0.5625 = 3.16. Non-mutable videos get null.
     */
    private float[] getDstSize(MuseTemplateBean.Video video, String resource, float outSize) {
        // 1 - itemType picks getResourceSize's mode: itemType 0 reads bitmap bounds, itemType 1
        // reads video media info.
        Pair<Integer, Integer> rightSize = getResourceSize(1 - video.itemType, resource);
        if (rightSize != null && video.mutable) {
            if (outSize <= 0) {
                outSize = video.width * 1.0f / video.height;
            }
            float tempWid = (float) rightSize.first;
            float tempHei = (float) rightSize.second;
            if (outSize > 0) {
                return new float[]{tempWid / tempHei / outSize, 1.0f};
            }
        }
        return null;
    }

    @Override
    @Deprecated
    public void applyTemplate(MuseTemplateBean.MuseTemplate template) {
        // A null template leaves all state as it was.
        if (template == null)
            return;
        mTemplate = template;
        // mResourcePath is the base that Utils.generateResourcePath joins with relative resource
        // paths; a null dir becomes an empty base.
        mResourcePath = template.dir == null ? "" : template.dir;
        // Clip bookkeeping is rebuilt from scratch; mClips is cleared inside applyVideoSegments.
        inputMap.clear();
        mAllClips.clear();
        mSplitClipMap.clear();
        mSplitSegmentMap.clear();

        // Must run before any track is applied, since every apply step resolves segment.resId
        // through the resource maps.
        initResourceMap();
        // audio special handle
        if (mTemplate.settings != null) {
            // One background-music switch per video track order, on unless videoMute is set;
            // allMute is not consulted here although clips check both flags.
            List<Integer> videoOrders = getVideoOrders();
            for (Integer order : videoOrders) {
                if (getMuseEditor() != null) {
                    getMuseEditor().enableBackgroundMusic(order, !template.settings.videoMute);
                }
            }
        }
        // tracks
        if (template.tracks != null) {
            mVideoAllSegments = new ArrayList<>();
            for (MuseTemplateBean.TemplateTrack track : template.tracks) {
                // First pass handles only video and audio; text, effect and sticker tracks wait
                // for the second pass, after the clips and sorted lists exist.
                if (track == null || track.segments == null || track.segments.size() == 0)
                    continue;
                if (TextUtils.equals(track.type, "video")) {
                    // video, 主轨 和 分身轨
                    if (track.order == VIDEO_ORDER_DEFAULT) {
                        // 主轨 track.order == 0
                        mVideoSegments = track.segments;
                        // mVideoSegments keeps the last main track seen; a second order 0 track
                        // re-runs applyVideoSegments, which replaces the earlier main clips.
                        applyVideoSegments();
                    } else {
                        // 分身轨
                        List<MuseTemplateBean.Segment> segments = mSplitSegmentMap.get(track.order);
                        if (segments == null) {
                            segments = new ArrayList<>();
                        }
                        segments.addAll(track.segments);
                        mSplitSegmentMap.put(track.order, segments);
                        applySplitSegments(track.segments, track.order);
                    }
                    // Collected in track order here and put in time order by the sort below.
                    mVideoAllSegments.addAll(track.segments);
                } else if (TextUtils.equals(track.type, "audio")) {
                    mAudioSegments = track.segments;
                    applyAudioSegments();
                }
            }
            //变换等操作需要按时间顺序依次执行
            Collections.sort(mVideoAllSegments, new Comparator<MuseTemplateBean.Segment>() {
                @Override
                public int compare(MuseTemplateBean.Segment s1, MuseTemplateBean.Segment s2) {
                    // Compares start times only. Collections.sort is stable, so segments with
                    // equal starts keep insertion order; the clip sort below behaves the same,
                    // which keeps both lists aligned when their ties were inserted in the same
                    // order.
                    if (s1.trackTimeRange.start < s2.trackTimeRange.start)
                        return -1;
                    else if (s1.trackTimeRange.start > s2.trackTimeRange.start)
                        return 1;
                    else
                        return 0;
                }
            });
            //变换等操作需要按时间顺序依次执行
            Collections.sort(mAllClips, new Comparator<OriginalVideoClip>() {
                @Override
                public int compare(OriginalVideoClip clip1, OriginalVideoClip clip2) {
                    if (clip1.timelineStart < clip2.timelineStart)
                        return -1;
                    else if (clip1.timelineStart > clip2.timelineStart)
                        return 1;
                    else
                        return 0;
                }
            });
            // Placement needs both lists sorted, extra resources need mClips and videoExtraResMap,
            // and tags run last.
            applyPosInfoToClips();
            applyExtraResToClips();
            applyExtraResTags();

            // Effect tracks read mVideoAllSegments, mAllClips and the template tracks for overlap
            // and merge ids, so they are applied only after the clips are in place.
            for (MuseTemplateBean.TemplateTrack track : template.tracks) {
                if (track == null || track.segments == null || track.segments.size() == 0)
                    continue;
                if (TextUtils.equals(track.type, "text")) {
                    mTextSegments = track.segments;
                    applyTextSegments();
                } else if (TextUtils.equals(track.type, "effect")) {
                    mEffectSegments = track.segments;
                    applyEffectSegments();
                } else if (TextUtils.equals(track.type, "sticker")) {
                    mStickerSegments = track.segments;
                    applyStickerSegments();
                }
            }
        }
    }

    @Override
    @Deprecated
    public void applyTemplate(MuseTemplateBean.MuseTemplate template, boolean syncPreload, IMusesPreloadCallback onPreloadCallback) {
        // Flags from an earlier call are dropped; with syncPreload off they stay empty, so
        // stickers keep their default loadAtOnce and external effects keep theirs.
        preloadStickerMap.clear();
        preloadEffectMap.clear();
        // Nothing is preloaded or applied when the engine is not ready, and onPreloadCallback is
        // then never called.
        if (syncPreload) {
            mResourcePath = template.dir == null ? "" : template.dir;
            if (getMuseEditor() == null) {
                return;
            }
            int loadCount = 0;
            // Counts each distinct .gif or .zip sticker path once; containsKey keeps loadCount
            // equal to the number of map entries.
            for (MuseTemplateBean.Sticker sticker : template.resources.stickers) {
                if ((sticker.path.endsWith(".gif") || sticker.path.endsWith(".zip"))
                        && !preloadStickerMap.containsKey(sticker.path)) {
                    loadCount += 1;
                    preloadStickerMap.put(sticker.path, false);
                }
            }
            // Only image_effect resources with a non-empty path are preloaded, each distinct path
            // counted once.
            for (MuseTemplateBean.Effect effect : template.resources.effects) {
                if (effect.type.equals("image_effect")
                        && effect.path != null
                        && !effect.path.isEmpty()
                        && !preloadEffectMap.containsKey(effect.path)) {
                    preloadEffectMap.put(effect.path, false);
                    loadCount += 1;
                }
            }
            // With nothing to preload the template is applied at once and success is reported.
            if (loadCount == 0) {
                if (getMuseEditor() != null) {
                    applyTemplate(template);
                    onPreloadCallback.onPreloadEnd(true);
                }
            } else {
                // A one-element array gives all anonymous callbacks one shared counter they can
                // increment. When it reaches loadCount the template is applied once and true is
                // reported, whatever each preload's own result was.
                int[] numPreload = new int[]{0};
                for (String st : preloadStickerMap.keySet()) {
                    // The map key stays the raw template path, which applyStickerSegments looks up
                    // later; only the preload request uses the resolved path.
                    String path = Utils.generateResourcePath(mResourcePath, st);
                    if (path.endsWith(".gif")) {
                        int finalLoadCount = loadCount;
                        // gif stickers are requested with mode 0, zip stickers below with 1 and
                        // effects with 2.
                        getMuseEditor().preloadResourceManually(path, 0, new ITaskPreloadCallback() {
                            @Override
                            public void preloadEnd(boolean b, String s) {
                                // Records this path's result before counting, so applyTemplate,
                                // run by the last callback, sees every result.
                                preloadStickerMap.put(st, b);
                                numPreload[0]++;
                                if (numPreload[0] == finalLoadCount) {
                                    if (getMuseEditor() != null) {
                                        applyTemplate(template);
                                        onPreloadCallback.onPreloadEnd(true);
                                    }
                                }
                            }
                        });
                    } else if (path.endsWith(".zip")) {
                        int finalLoadCount = loadCount;
                        getMuseEditor().preloadResourceManually(path, 1, new ITaskPreloadCallback() {
                            @Override
                            public void preloadEnd(boolean b, String s) {
                                preloadStickerMap.put(st, b);
                                numPreload[0]++;
                                if (numPreload[0] == finalLoadCount) {
                                    if (getMuseEditor() != null) {
                                        applyTemplate(template);
                                        onPreloadCallback.onPreloadEnd(true);
                                    }
                                }
                            }
                        });
                    }
                }
                for (String st : preloadEffectMap.keySet()) {
                    String path = Utils.generateResourcePath(mResourcePath, st);
                    int finalLoadCount = loadCount;
                    getMuseEditor().preloadResourceManually(path, 2, new ITaskPreloadCallback() {
                        @Override
                        public void preloadEnd(boolean b, String s) {
                            preloadEffectMap.put(st, b);
                            numPreload[0]++;
                            if (numPreload[0] == finalLoadCount) {
                                if (getMuseEditor() != null) {
                                    applyTemplate(template);
                                    onPreloadCallback.onPreloadEnd(true);
                                }
                            }
                        }
                    });
                }
            }
        } else {
            // Without preload the template is applied directly when the engine is ready.
            if (getMuseEditor() != null)
                applyTemplate(template);
        }
    }

    /**
     * Copies path, itemType and customInnerStart from each replacement onto the matching mutable
     * video in mTemplate.videos, then reapplies mTemplate. Requires setTemplate first; non-mutable
     * videos and ids missing from videoMaps keep their template values.
     */
    @Override
    public void applyTemplate(Map<String, MuseTemplateBean.Video> videoMaps, boolean syncPreload, IMusesPreloadCallback onPreloadCallback) {
        if (mTemplate == null || videoMaps == null)
            return;
        // mTemplate.videos is what initResourceMap loads, so the copied fields reach the clips
        // built afterwards.
        List<MuseTemplateBean.Video> videos = mTemplate.videos;
        for (MuseTemplateBean.Video template : videos) {
            MuseTemplateBean.Video newVideo = videoMaps.get(template.id);
            if (template.mutable && newVideo != null) {
                template.path = newVideo.path;
                template.itemType = newVideo.itemType;
                template.customInnerStart = newVideo.customInnerStart;
            }
        }
        applyTemplate(mTemplate, syncPreload, onPreloadCallback);
    }

    @Override
    public MuseEditor getMuseEditor() {
        // An editor whose proxy is not initialized is reported as null, which makes every guarded
        // engine call in this class a no-op.
        if (mMuseEditor != null && !mMuseEditor.getNleProxy().isInitialized()) {
            return null;
        }
        return mMuseEditor;
    }

    @Override
    public MuseTemplateBean.Video getVideoInfo(int position) {
        // position indexes mVideoAllSegments; returns null when the list is missing or too short,
        // or when the segment's resource is not a video.
        if (mVideoAllSegments == null || mVideoAllSegments.size() <= position)
            return null;
        MuseTemplateBean.Segment segment = mVideoAllSegments.get(position);
        if (mResourceMap == null || segment == null)
            return null;
        MuseTemplateBean.BaseResource base = mResourceMap.get(segment.resId);
        if (base == null || !(base instanceof MuseTemplateBean.Video))
            return null;
        MuseTemplateBean.Video video = (MuseTemplateBean.Video) base;
        return video;
    }

    /**
     * Changes the inner range of the clip at position to video.crop's range, mirrors it into the
     * segment, pushes the clip to the engine at its track position and, with updateTransform,
     * rebuilds the cut and transform; the crop is then stored on the resource.
     */
    @Override
    public void cropVideoAt(int position, MuseTemplateBean.Video video, boolean updateTransform) {
        DebugLog.i(TAG, "cropVideoAt: position " + position);
        if (video == null || video.crop == null) {
            return;
        }
        // Nothing changes unless the segment exists and has a track range; the draft block below
        // still runs.
        if (mVideoAllSegments != null && mVideoAllSegments.get(position) != null && mVideoAllSegments.get(position).trackTimeRange != null) {
            MuseTemplateBean.Segment segment = mVideoAllSegments.get(position);
            MuseTemplateBean.BaseResource base = mResourceMap.get(segment.resId);
            if (base == null || !(base instanceof MuseTemplateBean.Video))
                return;
            // The stored clip object itself is edited, so mAllClips, mClips or the split list
            // already hold the new values before the set calls below.
            OriginalVideoClip clip = mAllClips.get(position);
            clip.innerStart = video.crop.innerStart;
            clip.innerEnd = video.crop.innerEnd;
            if (segment.resTimeRange == null)
                segment.resTimeRange = new MuseTemplateBean.TimeRange();
            // Segment source range follows the crop: innerStart 1000 and innerEnd 4000 give start
            // 1000 and duration 3000.
            segment.resTimeRange.start = clip.innerStart;
            segment.resTimeRange.duration = clip.innerEnd - clip.innerStart;

            if (segment.trackTimeRange != null) {
                clip.timelineStart = segment.trackTimeRange.start;
                clip.timelineEnd = clip.timelineStart + segment.trackTimeRange.duration;
            }
            clip.order = mAllClips.get(position).order;
            clip.internalOrder = mAllClips.get(position).internalOrder;
            // Index of the clip inside mClips or its split list, found by internalId; this is the
            // slot modifyClipAt replaces.
            int clipPos = getOrderPosition(clip);

            // 是否使用原视频配乐
            clip.fromOldTemplate = true;
            if (mTemplate.settings.allMute || mTemplate.settings.videoMute)
                clip.hasBgMusic = false;

            if (getMuseEditor() != null) {
                getMuseEditor().modifyClipAt(clipPos, clip);
            }

            mAllClips.set(position, clip);
            // Order 0 clips live in mClips; any other order lives in mSplitClipMap under that
            // order.
            if (clip.order == 0) {
                mClips.set(clipPos, clip);
            } else {
                mSplitClipMap.get(clip.order).set(clipPos, clip);
            }

            if (updateTransform) {
                // The cut spans 0 to the new source duration, then the transform is rebuilt from
                // the crop.
                resizeVideoAt(clip.internalId, position, video.crop, 0, segment.resTimeRange.duration);
                applyPosInfoToClip(position, video.crop);
            }

            // Storing the crop on the resource lets getVideoCropInfo and later applyPosInfoToClips
            // see it.
            MuseTemplateBean.Video videoModel = (MuseTemplateBean.Video) mResourceMap.get(segment.resId);
            videoModel.crop = video.crop;
        }

        // save slice
        if (ENABLE_DRAFT) {
            // Draft mode saves the video track, the resource map and main clips, then commits.
            if (mVideoAllSegments != null) {
                MusesTemplateEditDataHelper.INSTANCE.updateTrackByType("video", mVideoAllSegments);
            }
            MusesTemplateEditDataHelper.INSTANCE.clearResourceMap();
            MusesTemplateEditDataHelper.INSTANCE.putResourceMapToDraft(mResourceMap);
            MusesTemplateEditDataHelper.INSTANCE.updateClips(mClips);
            mMuseEditor.commitMusesDraft(null);
        }
    }

    /**
     * Replaces the media at position with video.path as one piece covering the whole segment,
     * keeping the old clip's internalId, order and internalOrder so it lands in the same engine
     * slot.
     */
    @Override
    public void modifyVideoAt(int position, MuseTemplateBean.Video video) {
        // A null video or empty path leaves everything unchanged.
        if (video == null || TextUtils.isEmpty(video.path)) {
            return;
        }
        if (mVideoAllSegments != null && mVideoAllSegments.get(position) != null && mVideoAllSegments.get(position).trackTimeRange != null) {
            MuseTemplateBean.Segment segment = mVideoAllSegments.get(position);
            MuseTemplateBean.BaseResource base = mResourceMap.get(segment.resId);
            if (base == null || !(base instanceof MuseTemplateBean.Video))
                return;

            OriginalVideoClip clip = new OriginalVideoClip.Builder(video.path).build();
            clip.type = video.itemType == 0 ? 1 : 0;

            if (segment.resTimeRange == null)
                segment.resTimeRange = new MuseTemplateBean.TimeRange();
            // Source range resets to the start: a track range of 4000 with duration 2500 gives
            // source 0 to 2500 and timeline 4000 to 6500.
            segment.resTimeRange.start = 0;
            segment.resTimeRange.duration = segment.trackTimeRange.duration;        //整个素材一个时间片段, 对应图片和视频都适用
            // in
            clip.innerStart = 0;
            clip.innerEnd = segment.resTimeRange.start + segment.resTimeRange.duration;

            // out
            clip.origDuration = segment.trackTimeRange.duration;
            clip.timelineStart = segment.trackTimeRange.start;
            clip.timelineEnd = clip.timelineStart + clip.origDuration;
            // internalId must be copied before getOrderPosition, which matches on internalId.
            clip.internalId = mAllClips.get(position).internalId;
            clip.order = mAllClips.get(position).order;
            clip.internalOrder = mAllClips.get(position).internalOrder;

            // 是否使用原视频配乐
            clip.fromOldTemplate = true;
            int clipPos = getOrderPosition(clip);
            if (mTemplate.settings.allMute || mTemplate.settings.videoMute)
                clip.hasBgMusic = false;

            if (getMuseEditor() != null) {
                getMuseEditor().modifyClipAt(clipPos, clip);
                // Reads the clip back from the engine at its order and position so the stored
                // object carries the engine's fields.
                clip = getMuseEditor().getClipWithInternalInfo(clip.order, clipPos).originalVideoClip;
            }

            mAllClips.set(position, clip);

            if (clip.order == 0) {
                mClips.set(clipPos, clip);
            } else {
                mSplitClipMap.get(clip.order).set(clipPos, clip);
            }
            // Stored under video.id; lookups by segment.resId see it only when the two ids are
            // equal.
            mResourceMap.put(video.id, video);

            // Only the first matching entry in mTemplate.videos is replaced, but every matching
            // entry in resources.videos is. Afterwards split positions get their merge slot reset
            // to scale 1, others have cut and transform rebuilt for all positions.
            for (int i = 0; i < mTemplate.videos.size(); i++) {
                MuseTemplateBean.Video v = mTemplate.videos.get(i);
                if (v.id.equals(video.id)) {
                    mTemplate.videos.set(i, video);
                    break;
                }
            }
            for (int i = 0; i < mTemplate.resources.videos.size(); i++) {
                MuseTemplateBean.Video v = mTemplate.resources.videos.get(i);
                if (v.id.equals(video.id)) {
                    mTemplate.resources.videos.set(i, video);
                }
            }

            //对于分身要处理特殊情况
            if (isSplit(position))
                resetImageEffectAt(position, video);
            else
                applyPosInfoToClips();
        }

        // modify slice
        if (ENABLE_DRAFT) {
            // Same draft save as cropVideoAt, in a different order of calls.
            MusesTemplateEditDataHelper.INSTANCE.updateTrackByType("video", mVideoAllSegments);
            MusesTemplateEditDataHelper.INSTANCE.updateClips(mClips);
            MusesTemplateEditDataHelper.INSTANCE.clearResourceMap();
            MusesTemplateEditDataHelper.INSTANCE.putResourceMapToDraft(mResourceMap);
            mMuseEditor.commitMusesDraft(null);
        }
    }

    @Override
    public void outputToVideo(String strPath, IMuseProgressCallback callback) {
        // Export and the upload of the serialized template edit data both need a ready engine;
        // neither runs otherwise.
        if (getMuseEditor() != null) {
            getMuseEditor().outputVideoTo(strPath, null, 2, mTemplate.id, callback, true);
            getMuseEditor().sendTemplateEditData(mTemplate.id, mTemplate.dir, mTemplate.serializeToJson());
        }
    }

    @Override
    public List<MuseTemplateBean.Video> getTemplateVideos() {
        // Hands out the videos of mTemplate.clone() rather than the live list.
        return mTemplate.clone().videos;
    }

    @Override
    public MuseTemplateBean.MuseTemplate getTemplateBean() {
        return mTemplate.clone();
    }

    @Override
    public List<MuseTemplateBean.TemplateTrack> getTemplateTracks() {
        return mTemplate.clone().tracks;
    }

    @Override
    public String getTemplateId() {
        return mTemplate.id;
    }

    @Override
    public int geSegmentDuration(int index) {
        // Returns 0 for a negative or too large index, a null segment or a segment without a track
        // range.
        if (mVideoAllSegments == null || index < 0 || index >= mVideoAllSegments.size() || mVideoAllSegments.get(index) == null || mVideoAllSegments.get(index).trackTimeRange == null) {
            return 0;
        }
        return mVideoAllSegments.get(index).trackTimeRange.duration;
    }

    @Override
    public void setTimelineRegion(int timestampStartMs, int timestampEndMs) {
        // Preview region and export span are set to the same range.
        if (getMuseEditor() != null) {
            getMuseEditor().setPlayRegion(timestampStartMs, timestampEndMs);
            getMuseEditor().setOutputClipTimeSpan(timestampStartMs, timestampEndMs);
        }
    }

    @Override
    public int getTemplateWidth() {
        int templateWidth = 0;
        // Returns 0 when no canvas settings exist; applyPosInfoToClips then falls back to the
        // video's own size.
        if (mTemplate != null && mTemplate.settings != null && mTemplate.settings.canvasSettings != null) {
            templateWidth = mTemplate.settings.canvasSettings.width;
        }
        DebugLog.i(TAG, "getTemplateWidth: " + templateWidth);
        return templateWidth;
    }

    @Override
    public int getTemplateHeight() {
        int templateHeight = 0;
        if (mTemplate != null && mTemplate.settings != null && mTemplate.settings.canvasSettings != null) {
            templateHeight = mTemplate.settings.canvasSettings.height;
        }
        DebugLog.i(TAG, "getTemplateHeight: " + templateHeight);
        return templateHeight;
    }

    @Override
    public int[] getSegmentResolution(int index) {
        // Starts from the canvas size and replaces it with the segment's video size when that
        // video has a positive width and height; canvas 720x1280 and video 720x720 give {720,
        // 720}.
        int originResolution[] = {getTemplateWidth(), getTemplateHeight()};
        if (mVideoAllSegments != null
                && index >= 0
                && index < mVideoAllSegments.size()
                && mVideoAllSegments.get(index) != null
                && mVideoAllSegments.get(index).trackTimeRange != null) {
            if (mTemplate != null
                    && mTemplate.resources != null) {
                // Looks up resources.videos, not mTemplate.videos, so sizes come from the resource
                // list.
                MuseTemplateBean.Video video = getVideoFromVideos(mVideoAllSegments.get(index).resId, mTemplate.resources.videos);
                if (video != null && video.width > 0 && video.height > 0) {
                    originResolution[0] = video.width;
                    originResolution[1] = video.height;
                }
            }
        }
        return originResolution;
    }

    /**
     * Linear search returning the first video whose id equals resId, or null.
     */
    public static MuseTemplateBean.Video getVideoFromVideos(String resId, List<MuseTemplateBean.Video> videos) {
        for (MuseTemplateBean.Video v : videos) {
            if (v.id.equals(resId)) {
                return v;
            }
        }
        return null;
    }

    /**
     * return index in Videos tracks
     *
     * @param findAll    find all segments, otherwise only the first one
     * @param videoResId can query single template video
     */
    @Override
    public int[] findAllTrackPositionsByVideoId(boolean findAll, String videoResId) {
        // Positions are indices into getVideoByTrack, which skips segments without a video
        // resource. With track videos a, b, a, querying a gives [0, 2], or [0] when findAll is
        // false.
        ArrayList<Integer> pos = new ArrayList<>();
        List<MuseTemplateBean.Video> videos = getVideoByTrack();
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).id.equals(videoResId)) {
                if (findAll) {
                    pos.add(i);
                } else {
                    if (pos.isEmpty())
                        pos.add(i);
                }
            }
        }
        int[] posArr = new int[pos.size()];
        for (int i = 0; i < pos.size(); i++)
            posArr[i] = pos.get(i).intValue();
        return posArr;
    }

    /**
     * Returns the track range of the first segment in time order that uses this video's id, or
     * null.
     */
    @Override
    public MuseTemplateBean.TimeRange getVideoTimeRange(MuseTemplateBean.Video video) {
        if (video == null)
            return null;
        for (MuseTemplateBean.Segment seg : mVideoAllSegments) {
            if (seg.resId.equals(video.id))
                return seg.trackTimeRange;
        }
        return null;
    }

    @Override
    public PositionInfo getVideoPositionInfo(int index) {
        PositionInfo positionInfo = new PositionInfo();
        // The order names the clip's track and the position is its index inside that track's list.
        positionInfo.setOrder(mAllClips.get(index).order);
        OriginalVideoClip clip = mAllClips.get(index);
        int orderPosition = getOrderPosition(clip);
        positionInfo.setPosition(orderPosition);
        return positionInfo;
    }

    /**
     * Returns the index of the last clip in mAllClips starting at or before progress: starts 0,
     * 3000, 6000 with progress 4500 give 1. Split clips count too, and 0 is returned when none
     * qualify.
     */
    @Override
    public int getCurrentIndex(int progress) {
        int index = 0;
        for (int i = 0; i < mAllClips.size(); i++) {
            OriginalVideoClip clip = mAllClips.get(i);
            if (clip != null && clip.timelineStart <= progress) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public int getProgressByPosition(int position) {
        // Reads mAllClips, so position follows the sorted shared index.
        return mAllClips.get(position).timelineStart;
    }

    @Override
    public List<MuseTemplateBean.Segment> getSegmentsByTrack() {
        return mVideoAllSegments;
    }

    /**
     * True when the segment overlaps in time any segment on a split track; a split-track segment
     * with positive duration overlaps itself, so split positions are also true.
     */
    @Override
    public boolean isSplit(int index) {
        if (mVideoAllSegments == null || mVideoAllSegments.size() <= index) {
            return false;
        }
        MuseTemplateBean.Segment segment = mVideoAllSegments.get(index);
        // With no split tracks, or no track range on the segment, nothing can overlap.
        if (mSplitSegmentMap.keySet().size() <= 0 || segment == null || segment.trackTimeRange == null) {
            return false;
        }
        Iterator segments = mSplitSegmentMap.values().iterator();
        while (segments.hasNext()) {
            List<MuseTemplateBean.Segment> splitSegments = (List<MuseTemplateBean.Segment>) segments.next();
            for (MuseTemplateBean.Segment splitSegment : splitSegments) {
                if (splitSegment.trackTimeRange != null
                        && isTimeRangeOverlapped(splitSegment.trackTimeRange, segment.trackTimeRange)) {
                    return true;
                }
            }
        }
        return false;
    }

    public MuseTemplateBean.Effect getSplitEffect(int position) {
        if (mVideoAllSegments == null || mVideoAllSegments.size() <= position) {
            return null;
        }
        MuseTemplateBean.Segment segment = mVideoAllSegments.get(position);
        // mEffectSegments is set only by the second pass of applyTemplate, so before that this
        // returns null.
        if (mEffectSegments == null || mResourceMap == null || segment == null || segment.trackTimeRange == null) {
            return null;
        }
        // Returns the first overlapping effect whose id is in mEffectMap, not only a split effect.
        for (MuseTemplateBean.Segment effectSegment : mEffectSegments) {
            if (effectSegment.trackTimeRange != null
                    && isTimeRangeOverlapped(effectSegment.trackTimeRange, segment.trackTimeRange)) {
                MuseTemplateBean.BaseResource resource = mResourceMap.get(effectSegment.resId);
                if (resource instanceof MuseTemplateBean.Effect && mEffectMap.containsKey(resource.id)) {
                    return (MuseTemplateBean.Effect) resource;
                }
            }
        }
        return null;
    }

    @Override
    public int getTotalDuration() {
        return mTemplate.duration;
    }

    /**
     * Resolves each segment of mVideoAllSegments to its video resource in time order; a video used
     * by several segments appears once per segment.
     */
    @Override
    public List<MuseTemplateBean.Video> getVideoByTrack() {
        if (mVideoAllSegments == null) {
            return null;
        }
        List<MuseTemplateBean.Video> videos = new ArrayList<>();
        for (MuseTemplateBean.Segment segment : mVideoAllSegments) {
            if (segment == null || segment.resId == null) {
                continue;
            }
            MuseTemplateBean.BaseResource resource = mResourceMap.get(segment.resId);
            if (resource == null || !(resource instanceof MuseTemplateBean.Video)) {
                continue;
            }
            videos.add((MuseTemplateBean.Video) resource);
        }
        return videos;
    }

    public Map<String, MuseTemplateBean.Text> getTextResource() {
        return mTextResource;
    }

    @Override
    public List<Pair<Integer, List<Mediator.TextMediator>>> getAllTextMediators() {
        return null;
    }

    @Override
    public List<Integer> getParagraphSize() {
        return mHelper.getParagraphSize();
    }

    @Override
    public String getExtInfoOfAiClipByPosition(int index) {
        return null;
    }

    @Override
    public void applySubtitle(int index, Mediator.TextMediator textMediator) {

    }

    @Override
    public void modifySubtitle(Mediator.TextMediator textMediator) {

    }

    @Override
    public void removeSubtitle(int startIndex, int removeCount) {

    }

    /**
     * Adds one subtitle per text segment that has an image, with the segment's index as its id,
     * then saves text resources to the draft when enabled.
     */
    @Override
    public void applyTextSegments() {
        if (mTextSegments == null || mTextResource == null) {
            return;
        }
        for (int i = 0; i < mTextSegments.size(); i++) {
            MuseTemplateBean.Segment segment = mTextSegments.get(i);
            if (segment == null) {
                continue;
            }
            // Text segments resolve through mTextResource, not mResourceMap.
            MuseTemplateBean.Text text = mTextResource.get(segment.resId);
            if (text == null || TextUtils.isEmpty(text.imagePath)) {
                continue;
            }
            EditorStruct.SubtitleInfo subtitleInfo = new EditorStruct.SubtitleInfo();
            subtitleInfo.id = i;
            subtitleInfo.textImage = text.imagePath;
            if (segment.trackTimeRange != null) {
                MuseTemplateBean.TimeRange timeRange = segment.trackTimeRange;
                subtitleInfo.timelineStart = timeRange.start;
                subtitleInfo.timelineEnd = subtitleInfo.timelineStart + timeRange.duration;
            }
            // A clip on the segment supplies position and scale, copied as the overlay rect as
            // they stand.
            if (segment.clip != null) {
                EditorStruct.OverlayRect rect = new EditorStruct.OverlayRect();
                if (segment.clip.position != null) {
                    MuseTemplateBean.Coordinate coordinate = segment.clip.position;
                    rect.x = (float) coordinate.x;
                    rect.y = (float) coordinate.y;
                }
                if (segment.clip.scale != null) {
                    rect.width = (float) segment.clip.scale.x;
                    rect.height = (float) segment.clip.scale.y;
                }
                subtitleInfo.rect = rect;
            } else {
                EditorStruct.OverlayRect rect = new EditorStruct.OverlayRect();
                // Without a clip the image is placed at the bottom, 100 canvas pixels tall and
                // keeping its aspect: canvas height 1280 and a 400x100 image give height 0.078,
                // width 0.3125, x 0.344 and y 0.922.
                int height = 100;
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                newOpts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(subtitleInfo.textImage, newOpts);
                int originWidth = newOpts.outWidth;
                int originHeight = newOpts.outHeight;
                rect.width = (float) height / getTemplateHeight() * originWidth / originHeight;
                rect.height = height / (float) getTemplateHeight();
                // A rect as wide as the canvas or wider starts at 0 instead of being centred.
                rect.x = rect.width >= 1f ? 0 : (1 - rect.width) / 2f;
                rect.y = 1f - rect.height;
                subtitleInfo.rect = rect;
            }
            subtitleInfo.videoOrder = 0;
            // internalOrder is 400 plus whatever order the new SubtitleInfo holds.
            subtitleInfo.internalOrder = 400 + subtitleInfo.order;
            if (getMuseEditor() != null) {
                getMuseEditor().applySubtitle(subtitleInfo);
            }
        }

        // Draft mode replaces the draft's text resources and text track, then commits.
        if (ENABLE_DRAFT) {
            MusesTemplateEditDataHelper.INSTANCE.clearTextResources();
            MusesTemplateEditDataHelper.INSTANCE.putResourceMapToDraft(mTextResource);
            MusesTemplateEditDataHelper.INSTANCE.updateTrackByType("text", mTextSegments);
            mMuseEditor.commitMusesDraft(null);
        }
    }

    /************************************************************/
    private void initResourceMap() {
        // Loads resource lists in a fixed order, later lists overwriting earlier ones with the
        // same id. Videos come from mTemplate.videos, where applyTemplate(videoMaps) writes
        // replacements.
        if (mTemplate == null || mTemplate.resources == null) {
            return;
        }
        putResourceListToMap(mTemplate.resources.texts);
        putResourceListToMap(mTemplate.resources.audios);
        putResourceListToMap(mTemplate.resources.transitions);
        putResourceListToMap(mTemplate.videos);
        putResourceListToMap(mTemplate.resources.effects);
        putResourceListToMap(mTemplate.resources.canvases);
        putResourceListToMap(mTemplate.resources.stickers);
        putResourceListToMap(mTemplate.resources.tags);
    }

    /**
     * Text resources go only to mTextResource, everything else to mResourceMap; null entries are
     * skipped.
     */
    private <T extends MuseTemplateBean.BaseResource> void putResourceListToMap(List<T> resources) {
        if (mTemplate == null || resources == null) {
            return;
        }
        for (T resource : resources) {
            if (resource == null) {
                continue;
            }
            // 文字资源单独存放
            if (resource instanceof MuseTemplateBean.Text) {
                mTextResource.put(resource.id, (MuseTemplateBean.Text) resource);
                continue;
            }
            mResourceMap.put(resource.id, resource);
        }
    }

    private List<Integer> getVideoOrders() {
        List<Integer> orders = new ArrayList<>();
        // Collects the order of every video track in template order, repeats included.
        for (MuseTemplateBean.TemplateTrack track : mTemplate.tracks) {
            if (track.type.equals("video")) {
                orders.add(track.order);
            }
        }
        return orders;
    }

    /**
     * Adds music for each audio segment with an audio resource, taking source and timeline ranges
     * from the segment and the speed as it stands.
     */
    private void applyAudioSegments() {
        if (mAudioSegments == null) {
            return;
        }
        for (int i = 0; i < mAudioSegments.size(); i++) {
            MuseTemplateBean.Segment segment = mAudioSegments.get(i);
            if (segment == null) {
                continue;
            }

            if (mResourceMap.get(segment.resId) instanceof MuseTemplateBean.Audio) {
                MuseTemplateBean.Audio audio = (MuseTemplateBean.Audio) mResourceMap.get(segment.resId);
                EditorStruct.MusicInfo musicInfo = new EditorStruct.MusicInfo(1);
                // Audio paths are resolved against mResourcePath, the template's directory.
                musicInfo.file = Utils.generateResourcePath(mResourcePath, audio.path);
                musicInfo.speed = segment.speed;
                if (segment.resTimeRange != null) {
                    MuseTemplateBean.TimeRange resTimeRange = segment.resTimeRange;
                    musicInfo.innerStart = resTimeRange.start;
                    musicInfo.innerEnd = musicInfo.innerStart + resTimeRange.duration;
                }
                if (segment.trackTimeRange != null) {
                    MuseTemplateBean.TimeRange timeRange = segment.trackTimeRange;
                    musicInfo.timelineStart = timeRange.start;
                    musicInfo.timelineEnd = musicInfo.timelineStart + timeRange.duration;
                }
                if (getMuseEditor() != null)
                    getMuseEditor().applyMusic(musicInfo);
            }
            // Reached for every non-null segment, whether or not its resource is audio.
            applyExtraResToAudio(i, segment.extraResRefs);
        }
    }

    private void applyEffectSegments() {
        if (mEffectSegments == null) {
            return;
        }
        for (int i = 0; i < mEffectSegments.size(); i++) {
            MuseTemplateBean.Segment segment = mEffectSegments.get(i);
            if (segment == null) {
                continue;
            }
            // Dispatches by effect type: filter, image_effect or effect_filter; any other type is
            // ignored. The segment index is passed as position.
            if (mResourceMap.get(segment.resId) instanceof MuseTemplateBean.Effect) {
                MuseTemplateBean.Effect effect = (MuseTemplateBean.Effect) mResourceMap.get(segment.resId);
                if (TextUtils.equals(effect.type, "filter")) {
                    applyFilterTrack(i, effect, segment);
                } else if (TextUtils.equals(effect.type, "image_effect")) {
                    applyImageEffectTrack(i, effect, segment);
                } else if (TextUtils.equals(effect.type, "effect_filter")) {
                    applyEffectFilterTrack(i, effect, segment);
                }
            }
        }
    }

    private void applyImageEffectTrack(int position, MuseTemplateBean.Effect effect, MuseTemplateBean.Segment segment) {
        // Builds one engine image effect from an effect-track segment; a null effectId is treated
        // as external.
        if (effect == null || segment == null) {
            return;
        }
        // 没有effectId时默认为外部特效
        if (effect.effectId == null)
            effect.effectId = "img_external";
        MuseImageEffect.ImageEffectInfo imageEffectInfo = getImageEffectByType(effect.effectId);
        // The counter value is recorded for the effect id before it is incremented, so later edits
        // can fetch this effect.
        mEffectMap.put(effect.id, effectIndex);    //特效类的资源列表和轨道里出现的effect的id是对应的
        imageEffectInfo.identify = effectIndex++;
        // 影响时间轨相关的参数通过track轨道处理
        if (segment.trackTimeRange != null) {
            // Timeline comes from the segment's track range, start to start plus duration.
            MuseTemplateBean.TimeRange timeRange = segment.trackTimeRange;
            imageEffectInfo.timelineStart = timeRange.start;
            imageEffectInfo.timelineEnd = timeRange.start + timeRange.duration;
        }

        // apply json config
        if (imageEffectInfo.effectType == 18
                && imageEffectInfo instanceof MuseImageEffect.ImageEffectMerge) {
            // A type 18 merge effect spans all video tracks; for each overlapping video segment
            // with a crop it sets that segment's merge slot scale and offset.
            imageEffectInfo.videoOrder = VIDEO_ORDER_ALL;
            MuseImageEffect.ImageEffectMerge imageEffectMerge = (MuseImageEffect.ImageEffectMerge) imageEffectInfo;
            imageEffectMerge.applyEffect(effect);
            List<MuseTemplateBean.Segment> videoSegments = mVideoAllSegments;
            if (videoSegments != null) {
                for (int v = 0; v < videoSegments.size(); v++) {
                    MuseTemplateBean.Segment videoSegment = videoSegments.get(v);
                    // Video segments are tested for overlap against the effect segment, so only
                    // segments sharing its time get a slot updated.
                    if (videoSegment.trackTimeRange != null && segment.trackTimeRange != null && isTimeRangeOverlapped(videoSegment.trackTimeRange, segment.trackTimeRange)) {
                        MuseTemplateBean.BaseResource videoRes = mResourceMap.get(videoSegment.resId);
                        if (videoRes instanceof MuseTemplateBean.Video) {
                            MuseTemplateBean.Video video = (MuseTemplateBean.Video) videoRes;
                            if (video.crop != null) {
                                // Source size in pixels, as for getDstSize; a source whose media
                                // info is missing comes back as (0, 0).
                                Pair<Integer, Integer> size = getResourceSize(1 - video.itemType, video.path);
                                int originWidth = size.first;
                                int originHeight = size.second;
                                int templateWidth = video.width;
                                int templateHeight = video.height;
                                //这里的缩放逻辑是，适合显示，保留原始比例，在模版空间绘制，再进行中心点蒙层居中
                                float dx = 1.0f;
                                // The fit keeps the source aspect inside the template video box
                                // and shifts it to centre.
                                float dy = 1.0f;
                                float offsetX = 0.0f;
                                float offsetY = 0.0f;
                                // A source relatively wider than the box is scaled on x: box
                                // 1000x1000 and source 1920x1080 give ratio 1.778, dx 0.5625 and
                                // offsetX 0.389; otherwise y is scaled the same way.
                                if ((float) templateHeight / templateWidth >= (float) originHeight / originWidth) {
                                    float ratio = (float) originWidth / originHeight;
                                    dx = templateWidth / (ratio * templateHeight);
                                    offsetX = (templateHeight * ratio - templateWidth) / 2 / templateWidth;
                                } else {
                                    float ratio = (float) originHeight / originWidth;
                                    dy = templateHeight / (ratio * templateWidth);
                                    offsetY = (templateWidth * ratio - templateHeight) / 2 / templateHeight;
                                }
                                // Crop translation is added before scaling, so with no translation
                                // the example above gives offsetX 0.389 times 0.5625, that is
                                // 0.219.
                                offsetX = (offsetX + video.crop.mTranslationX) * dx;
                                offsetY = (offsetY + video.crop.mTranslationY) * dy;
                                // Scaling by mScaleRatio grows around the centre, so half the
                                // extra size is added to both offsets: scale 1.2 adds 0.1.
                                imageEffectMerge.updateEffect(getMergeId(v), video.crop.mScaleRatio, offsetX + (video.crop.mScaleRatio - 1.0f) / 2, offsetY + (video.crop.mScaleRatio - 1.0f) / 2);
                            }
                        }
                    }
                }
            }
        } else if (imageEffectInfo.effectType == 19
                && imageEffectInfo instanceof MuseImageEffect.ImageEffectExternal) {
            // The external path joins mTemplate.dir and the effect path with the file separator,
            // not through Utils.generateResourcePath.
            String path = mTemplate.dir + File.separator + effect.path;
            MuseImageEffect.ImageEffectExternal imageEffectExternal = (MuseImageEffect.ImageEffectExternal) imageEffectInfo;
            imageEffectExternal.path = path;
            imageEffectExternal.property = "";
            // containsKey keeps the Boolean unboxing away from a missing key; only a successful
            // preload turns immediate loading off.
            if (preloadEffectMap.containsKey(effect.path) && preloadEffectMap.get(effect.path)) {
                imageEffectExternal.loadAtOnce = false;
            }
            // External effects get the track position as identify, while mEffectMap keeps the
            // counter value recorded above.
            imageEffectExternal.identify = position;
        } else {
            // Any other effect type applies to the main track only.
            imageEffectInfo.videoOrder = 0;
        }

        if (imageEffectInfo.effectType == 3
                && imageEffectInfo instanceof MuseImageEffect.ImageEffectWhirligig) {
            MuseImageEffect.ImageEffectWhirligig imageEffectWhirligig = (MuseImageEffect.ImageEffectWhirligig) imageEffectInfo;
            if (segment.trackTimeRange != null) {
                MuseTemplateBean.TimeRange timeRange = segment.trackTimeRange;
                // Duration is divided by 1000 for this effect: 1500 becomes 1.5.
                imageEffectWhirligig.duration = convertImageEffectDuration(timeRange.duration);
            }
        }
        // Image-effect tracks share EFFECT_TRACK_EFFECT by default; type 1 effects move to order 7
        // on EFFECT_TRACK_SPLIT across all video tracks.
        imageEffectInfo.order = 0;
        imageEffectInfo.internalOrder = EFFECT_TRACK_EFFECT;    //叠加轨道效果不同，防止冲突
        if (imageEffectInfo.effectType == 1) {
            imageEffectInfo.order = 7;
            imageEffectInfo.internalOrder = EFFECT_TRACK_SPLIT;
            imageEffectInfo.videoOrder = VIDEO_ORDER_ALL;
        }
        imageEffectInfo.fromOldTemplate = true;
        if (getMuseEditor() != null)
            getMuseEditor().applyImageEffect(imageEffectInfo);
    }

    /**
     * Shape transition starting realDuration before the clip ends, clamped at 0, and running 10
     * past its length: a clip ending 5000 with no duration gives 4500 to 5010.
     */
    private void applyIrisTransitionToClip(int position, OriginalVideoClip clip, MuseTemplateBean.Transition transition) {
        if (transition == null || clip == null) {
            return;
        }
        // A missing or non-positive duration means 500.
        int realDuration = transition.duration <= 0 ? 500 : transition.duration;
        MuseImageEffect.ImageEffectTransitionShape imageEffectTransitionShape = new MuseImageEffect.ImageEffectTransitionShape();
        imageEffectTransitionShape.timelineStart = clip.timelineEnd - realDuration;
        if (imageEffectTransitionShape.timelineStart < 0) {
            imageEffectTransitionShape.timelineStart = 0;
        }
        imageEffectTransitionShape.timelineEnd = imageEffectTransitionShape.timelineStart + realDuration + 10;
        imageEffectTransitionShape.orientation = 0;
        imageEffectTransitionShape.shapeType = 0;
        imageEffectTransitionShape.videoOrder = 0;
        imageEffectTransitionShape.order = 0;
        imageEffectTransitionShape.internalOrder = EFFECT_TRACK_TRANSITION;
        imageEffectTransitionShape.fromOldTemplate = true;
        if (getMuseEditor() != null)
            getMuseEditor().applyImageEffect(imageEffectTransitionShape);
    }

    /**
     * Splits the transition into a FadeOut ending at the clip end and a FadeIn starting there;
     * duration 800 with a clip ending 5000 gives 4600 to 5000 and 5000 to 5400.
     */
    private void applyFadeTransitionToClip(int position, OriginalVideoClip clip, MuseTemplateBean.Transition transition) {
        if (transition == null || clip == null) {
            return;
        }
        // 淡入淡出时间间隔区分
        int realDuration = transition.duration > 0 ? (int) (transition.duration / 2d) : 250;
        // fade out (前段)
        MuseImageEffect.ImageEffectAnimation out = new MuseImageEffect.ImageEffectAnimation();
        // Each half uses half the duration, or 250 when none is given, divided by 1000 for the
        // effect.
        out.duration = convertImageEffectDuration(realDuration);
        out.timelineStart = clip.timelineEnd - realDuration;
        out.timelineEnd = clip.timelineEnd;
        out.animationType = "FadeOut";
        out.videoOrder = 0;
        out.order = 0;
        out.internalOrder = EFFECT_TRACK_TRANSITION;
        out.fromOldTemplate = true;
        if (getMuseEditor() != null)
            getMuseEditor().applyImageEffect(out);

        // fade in （后段）
        MuseImageEffect.ImageEffectAnimation in = new MuseImageEffect.ImageEffectAnimation();
        in.duration = convertImageEffectDuration(realDuration);
        in.timelineStart = clip.timelineEnd;
        in.timelineEnd = in.timelineStart + realDuration;
        in.animationType = "FadeIn";
        in.videoOrder = 0;
        in.order = 0;
        in.internalOrder = EFFECT_TRACK_TRANSITION;
        in.fromOldTemplate = true;
        if (getMuseEditor() != null)
            getMuseEditor().applyImageEffect(in);
    }

    /**
     * Zooms the clip's opening from half size to full over the duration, 500 when none is given.
     */
    private void applyZoomInTransitionToClip(int position, OriginalVideoClip clip, MuseTemplateBean.Transition transition) {
        if (transition == null || clip == null) {
            return;
        }
        int realDuration = transition.duration <= 0 ? 500 : transition.duration;
        MuseImageEffect.ImageEffectZoom imageEffectZoom = new MuseImageEffect.ImageEffectZoom();
        imageEffectZoom.duration = convertImageEffectDuration(realDuration);
        imageEffectZoom.timelineStart = clip.timelineStart;
        imageEffectZoom.timelineEnd = imageEffectZoom.timelineStart + realDuration;
        // Both axes share one scale so the aspect is kept.
        imageEffectZoom.scaleFromX = imageEffectZoom.scaleFromY = 0.5f;
        imageEffectZoom.scaleToX = imageEffectZoom.scaleToY = 1.0f;
        imageEffectZoom.blurAmountFrom = 0;
        imageEffectZoom.blurAmountTo = 0;
        imageEffectZoom.videoOrder = 0;
        imageEffectZoom.order = 0;
        imageEffectZoom.internalOrder = EFFECT_TRACK_TRANSITION;
        imageEffectZoom.fromOldTemplate = true;
        if (getMuseEditor() != null)
            getMuseEditor().applyImageEffect(imageEffectZoom);
    }

    /**
     * Same as the zoom-in entry transition but from double size down to full.
     */
    private void applyZoomOutTransitionToClip(int position, OriginalVideoClip clip, MuseTemplateBean.Transition transition) {
        if (transition == null || clip == null) {
            return;
        }
        int realDuration = transition.duration <= 0 ? 500 : transition.duration;
        MuseImageEffect.ImageEffectZoom imageEffectZoom = new MuseImageEffect.ImageEffectZoom();
        imageEffectZoom.duration = convertImageEffectDuration(realDuration);
        imageEffectZoom.timelineStart = clip.timelineStart;
        imageEffectZoom.timelineEnd = imageEffectZoom.timelineStart + realDuration;
        imageEffectZoom.scaleFromX = imageEffectZoom.scaleFromY = 2.0f;
        imageEffectZoom.scaleToX = imageEffectZoom.scaleToY = 1.0f;
        imageEffectZoom.blurAmountFrom = 0;
        imageEffectZoom.blurAmountTo = 0;
        imageEffectZoom.videoOrder = 0;
        imageEffectZoom.order = 0;
        imageEffectZoom.internalOrder = EFFECT_TRACK_TRANSITION;
        imageEffectZoom.fromOldTemplate = true;
        if (getMuseEditor() != null)
            getMuseEditor().applyImageEffect(imageEffectZoom);
    }

    /**
     * Same timing as the fade transition, using ZoomOut before the clip end and ZoomIn after it.
     */
    private void applyZoomTransitionToClip(int position, OriginalVideoClip clip, MuseTemplateBean.Transition transition) {
        if (transition == null || clip == null) {
            return;
        }
        // 缩放时间间隔区分
        int realDuration = transition.duration > 0 ? (int) (transition.duration / 2d) : 250;
        // zoom out (前段)
        MuseImageEffect.ImageEffectAnimation out = new MuseImageEffect.ImageEffectAnimation();
        // Half the duration per side, or 250 when none is given.
        out.duration = convertImageEffectDuration(realDuration);
        out.timelineStart = clip.timelineEnd - realDuration;
        out.timelineEnd = clip.timelineEnd;
        out.animationType = "ZoomOut";
        out.videoOrder = 0;
        out.order = 0;
        out.internalOrder = EFFECT_TRACK_TRANSITION;
        out.fromOldTemplate = true;
        if (getMuseEditor() != null)
            getMuseEditor().applyImageEffect(out);

        // zoom in （后段）
        MuseImageEffect.ImageEffectAnimation in = new MuseImageEffect.ImageEffectAnimation();
        in.duration = convertImageEffectDuration(realDuration);
        in.timelineStart = clip.timelineEnd;
        in.timelineEnd = in.timelineStart + realDuration;
        in.animationType = "ZoomIn";
        in.videoOrder = 0;
        in.order = 0;
        in.internalOrder = EFFECT_TRACK_TRANSITION;
        in.fromOldTemplate = true;
        if (getMuseEditor() != null)
            getMuseEditor().applyImageEffect(in);
    }

    /**
     * Fly-in over the first realDuration of the clip, the transition's direction used as the
     * fly-in type.
     */
    private void applyFlyInTransitionToClip(int position, OriginalVideoClip clip, MuseTemplateBean.Transition transition) {
        if (transition == null || clip == null) {
            return;
        }
        int realDuration = transition.duration <= 0 ? 500 : transition.duration;
        MuseImageEffect.ImageEffectFlyIn imageEffectFlyIn = new MuseImageEffect.ImageEffectFlyIn();
        imageEffectFlyIn.duration = convertImageEffectDuration(realDuration);
        imageEffectFlyIn.flyInType = transition.direction;
        imageEffectFlyIn.timelineStart = clip.timelineStart;
        imageEffectFlyIn.timelineEnd = imageEffectFlyIn.timelineStart + realDuration;
        imageEffectFlyIn.videoOrder = 0;
        imageEffectFlyIn.order = 0;
        imageEffectFlyIn.internalOrder = EFFECT_TRACK_TRANSITION;
        imageEffectFlyIn.fromOldTemplate = true;
        if (getMuseEditor() != null)
            getMuseEditor().applyImageEffect(imageEffectFlyIn);
    }

    /**
     * Engine transition on the clip's own track, ending at the clip end and overlapping the clip:
     * a clip ending 5000 with duration 600 gives 4400 to 5000.
     */
    private void applyBasicTransitionToClip(int position, OriginalVideoClip clip, MuseTemplateBean.Transition transition) {
        if (transition == null || clip == null) {
            return;
        }

        // tempplate video transtion info
        EditorStruct.TransitionInfo transitionInfo = new EditorStruct.TransitionInfo(clip.type == 0 ? 1 : 2);
        // The template effectId is converted to the engine's transition type; clip type 0 builds
        // the info with 1, any other type with 2.
        transitionInfo.type = CommonUtils.convertTempTransToMuse(transition.effectId);
        transitionInfo.isOverlap = true; // video overlap
        // A missing or non-positive duration means 500.
        transitionInfo.duration = transition.duration <= 0 ? 500 : transition.duration;
        transitionInfo.direction = transition.direction;
        transitionInfo.timelineStart = clip.timelineEnd - transitionInfo.duration;
        if (transitionInfo.timelineStart < 0) {
            transitionInfo.timelineStart = 0;
        }
        transitionInfo.timelineEnd = transitionInfo.timelineStart + transitionInfo.duration;
        transitionInfo.order = 0;
        transitionInfo.internalOrder = 306;
        transitionInfo.fromOldTemplate = true;
        if (getMuseEditor() != null) {
            // Applied at the clip's position inside its own track list, found by internalId.
            getMuseEditor().applyTransition(clip.order, getOrderPosition(clip), transitionInfo);
        }
    }

    /**
     * Timeline filter for a filter-track segment; effectId none adds nothing.
     */
    private void applyFilterTrack(int position, MuseTemplateBean.Effect effect, MuseTemplateBean.Segment segment) {
        if (effect == null || segment == null || effect.effectId.equals("none")) {
            return;
        }
        EditorStruct.FilterInfo filterInfo = new EditorStruct.FilterInfo(1);
        filterInfo.filterPath = Utils.generateResourcePath(mResourcePath, effect.path);
        filterInfo.identify = position;
        // Template value becomes a 0 to 100 intensity: 0.6 gives 60.
        filterInfo.intensity = (float) effect.value * 100f;
        if (segment.trackTimeRange != null) {
            MuseTemplateBean.TimeRange timeRange = segment.trackTimeRange;
            filterInfo.timelineStart = timeRange.start;
            filterInfo.timelineEnd = filterInfo.timelineStart + timeRange.duration;
        }
        filterInfo.internalOrder = 51;
        filterInfo.fromOldTemplate = true;
        if (getMuseEditor() != null)
            getMuseEditor().applyFilter(filterInfo);
    }

    /**
     * Image effect spanning exactly this clip's timeline on all video tracks; a null effectId adds
     * nothing.
     */
    private void applyImageEffectToClip(int position, OriginalVideoClip clip, MuseTemplateBean.Effect effect) {
        if (effect == null) {
            return;
        }
        if (effect.effectId == null) {
            return;
        }
        // Unknown effect ids fall back to an external effect in getImageEffectByType.
        MuseImageEffect.ImageEffectInfo imageEffectInfo = getImageEffectByType(effect.effectId);
        imageEffectInfo.identify = position;
        // 影响时间轨相关的参数通过track轨道处理
        imageEffectInfo.timelineStart = clip.timelineStart;
        imageEffectInfo.timelineEnd = clip.timelineEnd;
        imageEffectInfo.videoOrder = VIDEO_ORDER_ALL;
        imageEffectInfo.order = 0;
        imageEffectInfo.internalOrder = EFFECT_TRACK_TRANSITION;
        imageEffectInfo.fromOldTemplate = true;
        if (getMuseEditor() != null)
            getMuseEditor().applyImageEffect(imageEffectInfo);
    }

    /**
     * Same as applyFilterTrack except the FilterInfo is built with 2 and fromOldTemplate is not
     * set.
     */
    private void applyEffectFilterTrack(int position, MuseTemplateBean.Effect effect, MuseTemplateBean.Segment segment) {
        if (effect == null || segment == null || effect.effectId.equals("none")) {
            return;
        }
        EditorStruct.FilterInfo filterInfo = new EditorStruct.FilterInfo(2);
        filterInfo.filterPath = Utils.generateResourcePath(mResourcePath, effect.path);
        filterInfo.identify = position;
        filterInfo.intensity = (float) effect.value * 100f;
        if (segment.trackTimeRange != null) {
            MuseTemplateBean.TimeRange timeRange = segment.trackTimeRange;
            filterInfo.timelineStart = timeRange.start;
            filterInfo.timelineEnd = filterInfo.timelineStart + timeRange.duration;
        }
        filterInfo.internalOrder = 51;
        if (getMuseEditor() != null)
            getMuseEditor().applyFilter(filterInfo);
    }

    /**
     * Filters and image effects from a clip's extra resources; filters are bound to the clip
     * through videoMaterialId and internalOrder EFFECT_ID_CUT.
     */
    private void applyEffectToClip(int position, OriginalVideoClip clip, MuseTemplateBean.Effect effect) {
        if (effect == null || clip == null || effect.effectId.equals("none")) {
            return;
        }
        if (TextUtils.equals(effect.type, "filter")) {
            EditorStruct.FilterInfo filterInfo = new EditorStruct.FilterInfo(1);
            filterInfo.identify = position;
            filterInfo.filterPath = Utils.generateResourcePath(mResourcePath, effect.path);
            filterInfo.intensity = (float) effect.value * 100f;
            filterInfo.internalOrder = EFFECT_ID_CUT;
            // Main-track clips use videoOrder 0 and every split order uses 1.
            if (clip.order == 0) {
                filterInfo.videoOrder = 0;
            } else {
                filterInfo.videoOrder = 1;
            }
            filterInfo.videoMaterialId = clip.internalId;
            filterInfo.fromOldTemplate = true;
            if (getMuseEditor() != null)
                getMuseEditor().applyFilter(filterInfo);
        } else if (TextUtils.equals(effect.type, "image_effect")) {
            applyImageEffectToClip(position, clip, effect);
        } else if (TextUtils.equals(effect.type, "effect_filter")) {
            EditorStruct.FilterInfo filterInfo = new EditorStruct.FilterInfo(2);
            filterInfo.identify = position;
            filterInfo.filterPath = Utils.generateResourcePath(mResourcePath, effect.path);
            filterInfo.intensity = (float) effect.value * 100f;
            filterInfo.internalOrder = EFFECT_ID_CUT;
            if (clip.order == 0) {
                filterInfo.videoOrder = 0;
            } else {
                filterInfo.videoOrder = 1;
            }
            filterInfo.videoMaterialId = clip.internalId;
            filterInfo.fromOldTemplate = true;
            if (getMuseEditor() != null)
                getMuseEditor().applyFilter(filterInfo);
        }
    }

    /**
     * Adds an overlay for each sticker segment, sized from the clip scale, the sticker pixels and
     * the canvas.
     */
    private void applyStickerSegments() {
        if (mStickerSegments == null) {
            return;
        }
        for (int i = 0; i < mStickerSegments.size(); i++) {
            MuseTemplateBean.Segment segment = mStickerSegments.get(i);
            if (segment == null) {
                continue;
            }
            if (mResourceMap.get(segment.resId) instanceof MuseTemplateBean.Sticker) {
                MuseTemplateBean.Sticker sticker = (MuseTemplateBean.Sticker) mResourceMap.get(segment.resId);
                // sticker_anim gives source type 1, which also sets play mode 3 below; other types
                // give 0.
                int sourceType = TextUtils.equals(sticker.type, "sticker_anim") ? 1 : 0;
                EditorStruct.OverlayInfo overlayInfo = new EditorStruct.OverlayInfo(sourceType);
                overlayInfo.identify = i;
                overlayInfo.imagePath = Utils.generateResourcePath(mResourcePath, sticker.path);
                if (segment.trackTimeRange != null) {
                    MuseTemplateBean.TimeRange timeRange = segment.trackTimeRange;
                    overlayInfo.timelineStart = timeRange.start;
                    overlayInfo.timelineEnd = overlayInfo.timelineStart + timeRange.duration;
                }
                if (segment.clip != null) {
                    MuseTemplateBean.CanvasSetting canvasSetting = mTemplate.settings.canvasSettings;
                    float canvasWidth = canvasSetting.width;
                    float canvasHeight = canvasSetting.height;

                    EditorStruct.OverlayRect rect = new EditorStruct.OverlayRect();
                    if (segment.clip.position != null) {
                        MuseTemplateBean.Coordinate coordinate = segment.clip.position;
                        rect.x = (float) coordinate.x;
                        rect.y = (float) coordinate.y;
                    }

                    if (segment.clip.scale != null) {
                        int stickerWidth = sticker.width;
                        int stickerHeight = sticker.height;
                        // Missing sticker sizes are read from the image file's bounds without
                        // decoding pixels.
                        if (stickerWidth == 0 || stickerHeight == 0) {
                            BitmapFactory.Options newOpts = new BitmapFactory.Options();
                            newOpts.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(overlayInfo.imagePath, newOpts);
                            stickerWidth = newOpts.outWidth;
                            stickerHeight = newOpts.outHeight;
                        }
                        // Scale 0.5 on a 400x200 sticker over a 1080x1920 canvas gives width 0.185
                        // and height 0.052.
                        rect.width = (float) segment.clip.scale.x * stickerWidth / canvasWidth;
                        rect.height = (float) segment.clip.scale.y * stickerHeight / canvasHeight;
                    }
                    overlayInfo.rect = rect;
                    overlayInfo.rotation = (float) segment.clip.rotation;
                }
                if (overlayInfo.sourceType == 1) {
                    overlayInfo.playMode = 3;
                }
                // Stickers that were not preloaded, or whose preload failed, are loaded at once.
                if (preloadStickerMap.containsKey(sticker.path)) {
                    overlayInfo.loadAtOnce = !preloadStickerMap.get(sticker.path);
                }
                overlayInfo.internalOrder = 250;
                overlayInfo.order = 0;

                if (getMuseEditor() != null)
                    getMuseEditor().applyOverlay(overlayInfo);
            }
        }
    }

    /**
     * Maps a transition resource to one of the transition builders; ids not listed are ignored.
     * transition_in kinds act at the clip start, plain transitions at the clip end.
     */
    private void applyTransitionToClip(int position, OriginalVideoClip clip, MuseTemplateBean.Transition transition) {
        if (transition == null) {
            return;
        }

        if (TextUtils.equals(transition.type, "transition")) {
            // video_filter effectId
            int effectIdIndex;
            // Cover, blend, push and slide all go to the basic engine transition; zoom, fade and
            // iris get image-effect versions.
            switch (transition.effectId) {
                case "transition_cover":        // 遮幅
                case "transition_blend":        // 融合
                case "transition_push":         // 推
                case "transition_slide":        // 划
                    effectIdIndex = 0;
                    break;
                case "transition_zoom":         // 缩放
                    effectIdIndex = 1;
                    break;
                case "transition_fade":         // 淡入淡出
                    effectIdIndex = 2;
                    break;
                case "transition_iris":         // 虹膜
                    effectIdIndex = 3;
                    break;
                default:
                    effectIdIndex = -1;
            }
            // Index 0 means basic, 1 zoom, 2 fade, 3 iris, anything else nothing.
            switch (effectIdIndex) {
                case 0:
                    applyBasicTransitionToClip(position, clip, transition);
                    break;
                case 1:
                    applyZoomTransitionToClip(position, clip, transition);
                    break;
                case 2:
                    applyFadeTransitionToClip(position, clip, transition);
                    break;
                case 3:
                    applyIrisTransitionToClip(position, clip, transition);
                    break;
                default:
                    break;
            }
        } else if (TextUtils.equals(transition.type, "transition_in")) {
            // video_filter effectId
            int effectIdIndex;
            // Here 0 means fly, 1 zoom in and 2 zoom out.
            switch (transition.effectId) {
                case "transition_in_zoom_in":     // 放大
                    effectIdIndex = 1;
                    break;
                case "transition_in_zoom_out":    // 缩小
                    effectIdIndex = 2;
                    break;
                case "transition_in_fly":         // 飞入
                    effectIdIndex = 0;
                    break;
                default:
                    effectIdIndex = -1;
            }
            switch (effectIdIndex) {
                case 1:
                    applyZoomInTransitionToClip(position, clip, transition);
                    break;
                case 2:
                    applyZoomOutTransitionToClip(position, clip, transition);
                    break;
                case 0:
                    applyFlyInTransitionToClip(position, clip, transition);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Finds a main-track clip whose timeline start and end equal the segment's track range
     * exactly; -1 when none does.
     */
    private int getClipId(MuseTemplateBean.Segment segment) {
        for (OriginalVideoClip clip : mClips) {
            if (clip.timelineStart == segment.trackTimeRange.start && clip.timelineEnd == segment.trackTimeRange.start + segment.trackTimeRange.duration) {
                return clip.internalId;
            }
        }
        return -1;
    }

    /**
     * Index of the clip inside mClips for order 0, or inside its split list otherwise, matched by
     * internalId.
     */
    private int getOrderPosition(OriginalVideoClip clip) {
        if (clip.order == 0) {
            for (int i = 0; i < mClips.size(); i++) {
                if (clip.internalId == mClips.get(i).internalId) {
                    return i;
                }
            }
        } else {
            // The split list for the clip's order is expected to exist.
            List<OriginalVideoClip> clips = mSplitClipMap.get(clip.order);
            for (int i = 0; i < clips.size(); i++) {
                if (clip.internalId == clips.get(i).internalId) {
                    return i;
                }
            }
        }
        // A clip not found in its list gives 0.
        return 0;
    }

    /**
     * Ranges are half-open: [0, 3000) and [3000, 5000) give maxLeft 3000 and minRight 3000, so
     * touching ranges do not overlap.
     */
    private boolean isTimeRangeOverlapped(MuseTemplateBean.TimeRange rangeA, MuseTemplateBean.TimeRange rangeB) {
        int maxLeft = Math.max(rangeA.start, rangeB.start);
        int minRight = Math.min(rangeA.start + rangeA.duration, rangeB.start + rangeB.duration);
        return minRight > maxLeft;
    }

    /**
     * True when the segment overlaps any segment on a video track whose order is not the main one.
     */
    private boolean overlapsSplitTrack(MuseTemplateBean.Segment segment) {
        // Reads the template tracks themselves, so split tracks listed after the main one are seen
        // while the main track is being applied.
        if (segment.trackTimeRange == null || mTemplate.tracks == null) {
            return false;
        }
        for (MuseTemplateBean.TemplateTrack track : mTemplate.tracks) {
            if (track == null || track.segments == null || !TextUtils.equals(track.type, "video")
                    || track.order == VIDEO_ORDER_DEFAULT) {
                continue;
            }
            for (MuseTemplateBean.Segment splitSegment : track.segments) {
                if (splitSegment != null && splitSegment.trackTimeRange != null
                        && isTimeRangeOverlapped(splitSegment.trackTimeRange, segment.trackTimeRange)) {
                    return true;
                }
            }
        }
        return false;
    }

    private MuseImageEffect.ImageEffectInfo getImageEffectByType(String effectId) {
        switch (effectId) {
            case "img_external":
                return new MuseImageEffect.ImageEffectExternal();
            case "img_whirligig":
                return new MuseImageEffect.ImageEffectWhirligig();
            case "img_scale":
                return new MuseImageEffect.ImageEffectScale();
            case "img_bad_tv":
                return new MuseImageEffect.ImageEffectBadTV();
            case "img_split":
                return new MuseImageEffect.ImageEffectMerge();
            case "img_burr":
                return new MuseImageEffect.ImageEffectBurr();
            case "img_grid_4":
                return new MuseImageEffect.ImageEffectFourSquares();
            case "img_grid_ver_3":
                return new MuseImageEffect.ImageEffectMultiGrid();
            case "img_jitter":
                return new MuseImageEffect.ImageEffectJitter();
            case "img_color_adjust":
                return new MuseImageEffect.ImageEffectColorAdjust();
            // Any id not listed, including img_external, gives an external effect.
            default:
                return new MuseImageEffect.ImageEffectExternal();    // 图文外部特效
        }
    }

    private int getImageOrientation(String path) {
        try {
            // Unreadable files report orientation 1, the EXIF value for no rotation.
            return new ExifInterface(path).getAttributeInt("Orientation", 1);
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Returns {width, height} for img paths from bitmap bounds and for video paths from two
     * retriever metadata values; other types give null.
     */
    private int[] getResourceResolution(String type, String path) {
        if ("img".equals(type)) {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;//只读边,不读内容
            BitmapFactory.decodeFile(path, newOpts);
            return new int[]{newOpts.outWidth, newOpts.outHeight};
        }
        if ("video".equals(type)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            return new int[]{Integer.parseInt(retriever.extractMetadata(18)),
                    Integer.parseInt(retriever.extractMetadata(19))};
        }
        return null;
    }

    private Pair<Integer, Integer> getResourceSize(int type, String path) {
        int width;
        int height;
        // Mode 0 reads media info and gives (0, 0) when that fails; any other mode reads bitmap
        // bounds.
        if (type == 0) {
            MuseMediaInfo mediaInfo = MuseEditor.getMediaInfoOf(path);
            if (mediaInfo == null) {
                DebugLog.e(TAG, "getMediaInfoOf return null.");
                return new Pair<>(0, 0);
            }
            width = mediaInfo.videoSize.width;
            height = mediaInfo.videoSize.height;
        } else {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;//只读边,不读内容
            BitmapFactory.decodeFile(path, newOpts);
            int imageOrientation = getImageOrientation(path);
            // EXIF orientations 6 and 8 are quarter turns, so width and height are swapped to the
            // displayed size.
            if (imageOrientation == 6 || imageOrientation == 8) {
                width = newOpts.outHeight;
                height = newOpts.outWidth;
            } else {
                width = newOpts.outWidth;
                height = newOpts.outHeight;
            }
        }
        return new Pair<>(width, height);
    }

    /**
     * Clamps to [0, 1]: -0.1 becomes 0 and 1.2 becomes 1.
     */
    private float adjustFloat(float value) {
        if (value < 0) {
            value = 0;
        } else if (value > 1) {
            value = 1;
        }
        return value;
    }

    /**
     * Divides by 1000, as image effects take durations in these units: 1500 becomes 1.5.
     */
    private float convertImageEffectDuration(int duration) {
        return duration / 1000.0f;
    }

    public void resetImageEffectAt(int position, MuseTemplateBean.Video video) {
        DebugLog.i(TAG, "cropVideoAt: position " + position);
        // Resets the merge slot of a split position to scale 1 with no offset, leaving the rest of
        // the effect unchanged.
        if (video == null || mTemplate == null || mVideoAllSegments == null || mVideoAllSegments.size() <= position) {
            return;
        }
        MuseTemplateBean.Segment segment = mVideoAllSegments.get(position);
        if (segment == null || segment.trackTimeRange == null) {
            return;
        }
        // Nothing is reset unless the position overlaps an effect segment whose id is in mEffectMap.
        MuseTemplateBean.Effect effectModel = getSplitEffect(position);
        if (effectModel == null)
            return;
        // getSplitEffect only returns effects whose id is in mEffectMap, so this unboxing has a
        // value.
        int effectId = mEffectMap.get(effectModel.id);
        MuseImageEffect.ImageEffectInfo imageEffectInfo = null;
        if (getMuseEditor() != null) {
            imageEffectInfo = getMuseEditor().getImageEffectOf(effectId);
        }
        MuseImageEffect.ImageEffectMerge imageEffectMerge;
        // A fresh merge effect is used when the engine returns none or another kind.
        if (imageEffectInfo instanceof MuseImageEffect.ImageEffectMerge) {
            imageEffectMerge = (MuseImageEffect.ImageEffectMerge) imageEffectInfo;
        } else {
            imageEffectMerge = new MuseImageEffect.ImageEffectMerge();
        }
        imageEffectMerge.updateEffect(getMergeId(position), 1.0f, 0, 0);

        // The constant is assigned to order here, not to internalOrder.
        imageEffectMerge.order = EFFECT_TRACK_EFFECT;
        if (getMuseEditor() != null)
            getMuseEditor().modifyImageEffect(imageEffectMerge);
    }

    @Override
    public void addImageEffectAt(int position, MuseTemplateBean.Video video) {
        DebugLog.i(TAG, "cropVideoAt: position " + position);
        // Applies video.crop's scale and translation to this position's merge slot, using the same
        // fit as the merge branch of applyImageEffectTrack.
        if (video == null || video.crop == null || mTemplate == null)
            return;
        if (mVideoAllSegments == null || mVideoAllSegments.size() <= position) {
            return;
        }
        MuseTemplateBean.Segment segment = mVideoAllSegments.get(position);
        if (segment == null || segment.trackTimeRange == null) {
            return;
        }
        // Returns without change unless the position overlaps an effect segment recorded in
        // mEffectMap.
        MuseTemplateBean.Effect effectModel = getSplitEffect(position);
        if (effectModel == null)
            return;
        int effectId = mEffectMap.get(effectModel.id);
        MuseImageEffect.ImageEffectInfo imageEffectInfo = null;
        if (getMuseEditor() != null) {
            imageEffectInfo = getMuseEditor().getImageEffectOf(effectId);
        }
        MuseImageEffect.ImageEffectMerge imageEffectMerge;
        if (imageEffectInfo instanceof MuseImageEffect.ImageEffectMerge) {
            imageEffectMerge = (MuseImageEffect.ImageEffectMerge) imageEffectInfo;
        } else {
            imageEffectMerge = new MuseImageEffect.ImageEffectMerge();
        }
        // The merge effect is retimed to this segment's track range.
        if (segment.trackTimeRange != null) {
            MuseTemplateBean.TimeRange timeRange = segment.trackTimeRange;
            imageEffectMerge.timelineStart = timeRange.start;
            imageEffectMerge.timelineEnd = imageEffectMerge.timelineStart + timeRange.duration;
        }

        // Reloads the effect's configuration from the model before the slot is updated.
        imageEffectMerge.applyEffect(effectModel);
        Pair<Integer, Integer> size = getResourceSize(1 - video.itemType, video.path);
        int originWidth = size.first;
        int originHeight = size.second;
        int templateWidth = video.width;
        int templateHeight = video.height;
        float ratio = (float) originWidth / originHeight;
        float dx = 1.0f;
        float dy = 1.0f;
        float offsetX = 0.0f;
        float offsetY = 0.0f;
        // Same branch as in applyImageEffectTrack: box 1000x1000 with a 1920x1080 source scales x
        // by 0.5625 and shifts it by 0.389 before translation.
        if ((float) templateHeight / templateWidth >= (float) originHeight / originWidth) {
            dx = templateWidth / (ratio * templateHeight);
            offsetX = (templateHeight * ratio - templateWidth) / 2 / templateWidth;
        } else {
            ratio = (float) originHeight / originWidth;
            dy = templateHeight / (ratio * templateWidth);
            offsetY = (templateWidth * ratio - templateHeight) / 2 / templateHeight;
        }

        offsetX = (offsetX + video.crop.mTranslationX) * dx;
        offsetY = (offsetY + video.crop.mTranslationY) * dy;


        // Half the extra size from mScaleRatio is added to both offsets so scaling stays centred.
        imageEffectMerge.updateEffect(getMergeId(position), video.crop.mScaleRatio, offsetX + (video.crop.mScaleRatio - 1.0f) / 2, offsetY + (video.crop.mScaleRatio - 1.0f) / 2);

        imageEffectMerge.order = EFFECT_TRACK_EFFECT;
        if (getMuseEditor() != null)
            getMuseEditor().modifyImageEffect(imageEffectMerge);
    }

    /**
     * Counts video tracks with a lower order than this clip's track that have a segment
     * overlapping this one; tracks with orders 0, 1 and 2 all overlapping give 2 for the order 2
     * clip and 0 for the main clip.
     */
    private int getMergeId(int segmentPos) {
        MuseTemplateBean.Segment videoSegment = mVideoAllSegments.get(segmentPos);
        int trackOrder = mAllClips.get(segmentPos).order;
        int findIndex = 0;
        for (MuseTemplateBean.TemplateTrack track : mTemplate.tracks) {
            if (!track.type.equals("video")) {
                continue;
            }
            for (MuseTemplateBean.Segment segment : track.segments) {
                if (isTimeRangeOverlapped(videoSegment.trackTimeRange, segment.trackTimeRange)) {
                    if (track.order < trackOrder) {
                        findIndex++;
                    }
                    // Stops at the first overlap so each track adds at most one.
                    break;
                }
            }
        }
        return findIndex;
    }

    /**
     * Crop of the video resource used by the segment at position, or null.
     */
    @Override
    public MuseTemplateBean.Crop getVideoCropInfo(int position) {
        if (mVideoAllSegments == null || mVideoAllSegments.get(position) == null)
            return null;
        MuseTemplateBean.Segment segment = mVideoAllSegments.get(position);
        MuseTemplateBean.BaseResource base = mResourceMap.get(segment.resId);
        if (base == null || !(base instanceof MuseTemplateBean.Video))
            return null;
        MuseTemplateBean.Video video = (MuseTemplateBean.Video) base;
        return video.crop;
    }

    /**
     * Template crop of the segment's video, used by cutVideoClip in place of the automatic centre
     * crop.
     */
    private MuseTemplateBean.Crop getOriginalCrop(int segmentPos) {
        MuseTemplateBean.Segment segment = mVideoAllSegments.get(segmentPos);
        if (segment == null)
            return null;
        MuseTemplateBean.BaseResource base = mResourceMap.get(segment.resId);
        if (base == null || !(base instanceof MuseTemplateBean.Video))
            return null;
        MuseTemplateBean.Video video = (MuseTemplateBean.Video) base;
        return video.crop;
    }

    /**
     * Rebuilds cut and transform for every position that is neither overlapping a split track nor
     * carrying a split effect.
     */
    private void applyPosInfoToClips() {
        for (int index = 0; index < mVideoAllSegments.size(); index++) {
            MuseTemplateBean.Segment segment = mVideoAllSegments.get(index);
            if (segment == null) {
                continue;
            }
            // 分身后的视频不做变换
            if (!isSplit(index) && !hasSplitEffect(segment.extraResRefs)) {
                MuseTemplateBean.BaseResource baseResource = mResourceMap.get(segment.resId);
                if (baseResource != null && baseResource instanceof MuseTemplateBean.Video) {
                    MuseTemplateBean.Video video = (MuseTemplateBean.Video) baseResource;
                    double x = 0;
                    double y = 0;
                    double rotate = 0;
                    if (segment.clip != null && segment.clip.position != null) {
                        MuseTemplateBean.Coordinate position = segment.clip.position;
                        x = position.x;
                        y = position.y;
                        rotate = segment.clip.rotation;
                    }
                    int width = video.width;
                    int height = video.height;
                    // A canvas size of 0 falls back to the video's own size.
                    int templateWidth = getTemplateWidth() > 0 ? getTemplateWidth() : width;
                    int templateHeight = getTemplateHeight() > 0 ? getTemplateHeight() : height;
                    // True only when the video fills the canvas exactly with no offset or
                    // rotation; then a transform is added only if a crop exists.
                    boolean isNotUseTransform = templateHeight == height && templateWidth == width && rotate == 0 && x == 0 && y == 0;
                    if (isNotUseTransform) {
                        cutVideoClip(index);
                        if (video.crop != null) {
                            applyPosInfoToClip(index, video.crop);
                        }
                    } else {
                        // Every other placement always gets both the cut and the transform, with
                        // or without a crop.
                        cutVideoClip(index);
                        applyPosInfoToClip(index, video.crop);
                    }
                }
            }
        }
    }

    /**
     * Computes a centred crop giving the source the aspect of the segment's resolution, unless the
     * template supplies its own crop, and applies it over the clip's source length.
     */
    private void cutVideoClip(int position) {
        if (mAllClips == null || position >= mAllClips.size() || mAllClips.get(position) == null) {
            return;
        }
        OriginalVideoClip clip = mAllClips.get(position);
        int[] resolution = getSegmentResolution(position);
        float templateWidth = resolution[0];
        float templateHeight = resolution[1];
        float clipWidth = 0;
        float clipHeight = 0;
        // Type 0 is measured as a video, type 1 as a bitmap with EXIF rotation; any zero size
        // leaves the clip uncut.
        if (clip.type == 0) {
            MuseMediaInfo mediaInfo = MuseEditor.getMediaInfoOf(clip.file);
            if (mediaInfo == null) {
                DebugLog.e(TAG, "getMediaInfoOf return null.");
                return;
            }
            clipWidth = mediaInfo.videoSize.width;
            clipHeight = mediaInfo.videoSize.height;
        } else if (clip.type == 1) {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;//只读边,不读内容
            BitmapFactory.decodeFile(clip.file, newOpts);
            int imageOrientation = getImageOrientation(clip.file);
            if (imageOrientation == 6 || imageOrientation == 8) {
                clipWidth = newOpts.outHeight;
                clipHeight = newOpts.outWidth;
            } else {
                clipWidth = newOpts.outWidth;
                clipHeight = newOpts.outHeight;
            }
        }
        if (templateWidth == 0 || templateHeight == 0 || clipWidth == 0 || clipHeight == 0) {
            return;
        }
        // Target 720x1280 on a 1920x1080 source keeps full height and width 607.5, giving left
        // 0.342, right 0.658, top 0 and bottom 1.
        if (templateHeight / templateWidth > clipHeight / clipWidth) {
            templateWidth = clipHeight / (templateHeight / templateWidth);
            templateHeight = clipHeight;
        } else {
            templateHeight = clipWidth * (templateHeight / templateWidth);
            templateWidth = clipWidth;
        }
        MuseTemplateBean.Crop autoCrop = new MuseTemplateBean.Crop();
        autoCrop.left = (1 - (templateWidth / clipWidth)) / 2;
        autoCrop.top = (1 - (templateHeight / clipHeight)) / 2;
        autoCrop.right = autoCrop.left + templateWidth / clipWidth;
        autoCrop.bottom = autoCrop.top + templateHeight / clipHeight;
        // The template crop replaces the automatic one.
        MuseTemplateBean.Crop crop = getOriginalCrop(position);
        resizeVideoAt(clip.internalId, position, crop != null ? crop : autoCrop, 0, clip.innerEnd - clip.innerStart);
    }


    /**
     * Keeps one cut effect per position: an existing cut with identify EFFECT_ID_CUT + position on
     * the clip's track is removed, refilled and reapplied.
     */
    private void resizeVideoAt(int resourceId, int position, MuseTemplateBean.Crop crop, int timelineStart, int timelineEnd) {
        MuseImageEffect.ImageEffectInfo imageEffectInfo;
        // Split positions are looked up on track 1, others on track 0; the applied cut itself uses
        // videoOrder 0.
        int videoOrder = isSplit(position) ? 1 : 0;
        if (getMuseEditor() != null)
            imageEffectInfo = getMuseEditor().getImageEffectOfClip(videoOrder, getOrderPosition(mAllClips.get(position)), EFFECT_ID_CUT + position);
        else {
            imageEffectInfo = null;
        }
        MuseImageEffect.ImageEffectVideoCut imageEffectVideoCut;
        if (imageEffectInfo instanceof MuseImageEffect.ImageEffectVideoCut) {
            imageEffectVideoCut = (MuseImageEffect.ImageEffectVideoCut) imageEffectInfo;
            if (getMuseEditor() != null)
                getMuseEditor().removeImageEffect(imageEffectVideoCut);
        } else {
            imageEffectVideoCut = new MuseImageEffect.ImageEffectVideoCut();
        }
        // Crop edges are clamped to [0, 1] before use.
        imageEffectVideoCut.top = adjustFloat(crop.top);
        imageEffectVideoCut.left = adjustFloat(crop.left);
        imageEffectVideoCut.right = adjustFloat(crop.right);
        imageEffectVideoCut.bottom = adjustFloat(crop.bottom);
        imageEffectVideoCut.timelineStart = timelineStart;
        imageEffectVideoCut.timelineEnd = timelineEnd;
        imageEffectVideoCut.videoMaterialId = resourceId;
        imageEffectVideoCut.identify = EFFECT_ID_CUT + position;
        imageEffectVideoCut.videoOrder = 0;
        imageEffectVideoCut.order = 1;
        imageEffectVideoCut.internalOrder = EFFECT_TRACK_CUT;
        imageEffectVideoCut.fromOldTemplate = true;
        if (getMuseEditor() != null)
            getMuseEditor().applyImageEffect(imageEffectVideoCut);
    }

    /**
     * Rebuilds the transform of the clip at position: size as a fraction of the canvas, position
     * from the segment clip, both adjusted by the crop when given.
     */
    private void applyPosInfoToClip(int position, MuseTemplateBean.Crop crop) {
        OriginalVideoClip clip = mAllClips.get(position);
        MuseTemplateBean.Clip clipBean = mVideoAllSegments.get(position).clip;
        float left = 0;
        float top = 0;
        // Without a clip position the transform starts at 0, 0.
        if (clipBean != null && clipBean.position != null) {
            left = (float) clipBean.position.x;
            top = (float) clipBean.position.y;
        }
        // Returns without change when the segment's video is missing from resources.videos.
        MuseTemplateBean.Video video = getVideoFromVideos(mVideoAllSegments.get(position).resId, mTemplate.resources.videos);
        if (video == null)
            return;
        float videoWidth = 0;
        float videoHeight = 0;

        // 模版中视频宽高相对模版画布的比例
        float width = video.width;
        // A 540x960 video on a 1080x1920 canvas gives width and height 0.5.
        float height = video.height;
        width = width / (float) getTemplateWidth();
        height = height / (float) getTemplateHeight();
        float rotation = 0;

        MuseImageEffect.ImageEffectInfo imageEffectInfo = null;
        if (getMuseEditor() != null)
            imageEffectInfo = getMuseEditor().getImageEffectOfClip(clip.order, getOrderPosition(clip), EFFECT_ID_TRANSFORM + position);
        MuseImageEffect.ImageEffectVideoTransform imageEffectVideoTransform;
        // Any transform already on this position is removed so the new one replaces it.
        if (imageEffectInfo instanceof MuseImageEffect.ImageEffectVideoTransform) {
            imageEffectVideoTransform = (MuseImageEffect.ImageEffectVideoTransform) imageEffectInfo;
            if (getMuseEditor() != null)
                getMuseEditor().removeImageEffect(imageEffectVideoTransform);
        } else {
            imageEffectVideoTransform = new MuseImageEffect.ImageEffectVideoTransform();
        }
        //获取原始分辨率
        if (clip.type == 0) {
            MuseMediaInfo mediaInfo = MuseEditor.getMediaInfoOf(clip.file);
            if (mediaInfo == null) {
                DebugLog.e(TAG, "getMediaInfoOf return null.");
                return;
            }
            videoWidth = mediaInfo.videoSize.width;
            videoHeight = mediaInfo.videoSize.height;
        } else {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;//只读边,不读内容
            BitmapFactory.decodeFile(clip.file, newOpts);
            int imageOrientation = getImageOrientation(clip.file);
            if (imageOrientation == 6 || imageOrientation == 8) {
                videoWidth = newOpts.outHeight;
                videoHeight = newOpts.outWidth;
            } else {
                videoWidth = newOpts.outWidth;
                videoHeight = newOpts.outHeight;
            }
        }

        if (crop != null) {
            //根据crop偏移，修改width和height, left 还有 top
            float scaledWidth = getTemplateWidth() * width;
            float scaledHeight = getTemplateHeight() * height;
            float ratW = scaledWidth / videoWidth;
            float ratH = scaledHeight / videoHeight;
            // When the source fills the box more tightly on y, width comes from the crop and
            // height is rescaled; otherwise the roles swap. Canvas and video 1000x1000 with a
            // 1920x1080 source and crop 0.219 to 0.781 give width 1.0 and height 1.0.
            if (ratW >= ratH) {
                width = (crop.right - crop.left) * (width * crop.mScaleRatio);
                height = (crop.bottom - crop.top) * crop.mScaleRatio * height * videoHeight / videoWidth * scaledWidth / scaledHeight;
            } else {
                width = (crop.right - crop.left) * crop.mScaleRatio * width * videoWidth / videoHeight * scaledHeight / scaledWidth;
                height = (crop.bottom - crop.top) * (crop.mScaleRatio * height);
            }

            float offsetX = crop.mTranslationX;

            float offsetY = crop.mTranslationY;
            // Translation is dropped on an axis the crop already trims, otherwise scaled by source
            // size over canvas size.
            if (crop.left > 0)
                offsetX = 0;
            else
                offsetX *= videoWidth / getTemplateWidth();
            if (crop.top > 0)
                offsetY = 0;
            else
                offsetY *= videoHeight / getTemplateHeight();
            // Offsets in source pixels become canvas fractions through ratW and ratH.
            left += offsetX * ratW;
            top += offsetY * ratH;
        }

        imageEffectVideoTransform.identify = EFFECT_ID_TRANSFORM + position;
        imageEffectVideoTransform.width = width;
        imageEffectVideoTransform.height = height;
        imageEffectVideoTransform.ap = 1;
        imageEffectVideoTransform.left = left;
        imageEffectVideoTransform.top = top;
        imageEffectVideoTransform.angle = (int) rotation;
        imageEffectVideoTransform.videoMaterialId = clip.internalId;
        imageEffectVideoTransform.timelineStart = 0;
        // The transform spans 0 to the clip's source length.
        imageEffectVideoTransform.timelineEnd = clip.innerEnd - clip.innerStart;
        imageEffectVideoTransform.order = 2;
        imageEffectVideoTransform.internalOrder = EFFECT_TRACK_TRANSFORM;
        imageEffectVideoTransform.videoOrder = 0;
        imageEffectVideoTransform.fromOldTemplate = true;
        DebugLog.i(TAG, "imageEffectInfo: identify " + imageEffectVideoTransform.identify + " left " + imageEffectVideoTransform.left
                + " top " + imageEffectVideoTransform.top + " width " + imageEffectVideoTransform.width + " height " + imageEffectVideoTransform.height
                + " angle " + imageEffectVideoTransform.angle);
        if (getMuseEditor() != null)
            getMuseEditor().applyImageEffect(imageEffectVideoTransform);
    }

    /**
     * Appends clips for one split track, like applyVideoSegments but with the track's order as
     * order and internalOrder, adding to any clips already under that order.
     */
    private void applySplitSegments(List<MuseTemplateBean.Segment> segments, int order) {
        if (segments == null) {
            return;
        }
        List<OriginalVideoClip> clips = mSplitClipMap.get(order);
        if (clips == null)
            clips = new ArrayList<>();
        for (int i = 0; i < segments.size(); i++) {
            MuseTemplateBean.Segment segment = segments.get(i);
            if (segment == null || !(mResourceMap.get(segment.resId) instanceof MuseTemplateBean.Video)) {
                continue;
            }
            MuseTemplateBean.Video video = (MuseTemplateBean.Video) mResourceMap.get(segment.resId);

            OriginalVideoClip clip = new OriginalVideoClip.Builder(video.path).build();
            clip.type = video.itemType == 0 ? 1 : 0;
            if (video.customInnerStart > 0 && segment.resTimeRange != null) {
                segment.resTimeRange.start = video.customInnerStart;
            }
            if (segment.resTimeRange != null) {
                MuseTemplateBean.TimeRange resTimeRange = segment.resTimeRange;
                // in
                clip.innerStart = resTimeRange.start;
                clip.innerEnd = resTimeRange.start + resTimeRange.duration;
            }
            if (segment.trackTimeRange != null) {
                MuseTemplateBean.TimeRange trackTimeRange = segment.trackTimeRange;
                // out
                clip.timelineStart = trackTimeRange.start;
                clip.timelineEnd = trackTimeRange.start + trackTimeRange.duration;
            }
            clip.order = order;
            clip.internalOrder = order;
            clip.fromOldTemplate = true;
            // 是否使用原视频配乐
            if (mTemplate.settings != null && (mTemplate.settings.allMute || mTemplate.settings.videoMute)) {
                clip.hasBgMusic = false;
            }
            if (getMuseEditor() != null) {
                getMuseEditor().appendClip(clip);
                // Read back at the index this clip takes in the split list, before it is added.
                clip = getMuseEditor().getClipWithInternalInfo(order, clips.size()).originalVideoClip;
            }
            clips.add(clip);
            mAllClips.add(clip);
        }
        // The list is put back so a newly created list is stored.
        mSplitClipMap.put(order, clips);
    }

    /**
     * Background effect for the clip's timeline on the shared background track; an empty type adds
     * nothing.
     */
    private void applyCanvaseToClip(int position, OriginalVideoClip clip, MuseTemplateBean.Canvases canvases) {
        if (canvases == null || TextUtils.isEmpty(canvases.type)) {
            return;
        }
        switch (canvases.type) {
            case "canvas_image": {
                MuseImageEffect.ImageEffectBackgroundImage imageEffectCanvas = new MuseImageEffect.ImageEffectBackgroundImage();
                imageEffectCanvas.backgroundPath = Utils.generateResourcePath(mResourcePath, canvases.path);
                imageEffectCanvas.timelineStart = clip.timelineStart;
                imageEffectCanvas.timelineEnd = clip.timelineEnd;
                imageEffectCanvas.order = 8;
                imageEffectCanvas.internalOrder = EFFECT_TRACK_BACKGROUND;    // 共用背景轨道，同时只取一个
                imageEffectCanvas.videoOrder = 0;
                if (getMuseEditor() != null)
                    getMuseEditor().applyImageEffect(imageEffectCanvas);
                break;
            }
            case "canvas_color": {
                MuseImageEffect.ImageEffectBackgroundColor imageEffectCanvas = new MuseImageEffect.ImageEffectBackgroundColor();
                if (canvases.color != null) {
                    // Color.parseColor throws IllegalArgumentException on a bad string. Channels
                    // become 0 to 1 fractions: #80FF0000 gives alpha 0.502, red 1, green 0, blue
                    // 0.
                    int color = Color.parseColor(canvases.color);
                    imageEffectCanvas.color_a = ((color >> 24) & 0xff) / 255.0f;
                    imageEffectCanvas.color_r = ((color >> 16) & 0xff) / 255.0f;
                    imageEffectCanvas.color_g = ((color >> 8) & 0xff) / 255.0f;
                    imageEffectCanvas.color_b = ((color >> 0) & 0xff) / 255.0f;
                }
                imageEffectCanvas.timelineStart = clip.timelineStart;
                imageEffectCanvas.timelineEnd = clip.timelineEnd;
                imageEffectCanvas.order = 8;
                imageEffectCanvas.internalOrder = EFFECT_TRACK_BACKGROUND;
                imageEffectCanvas.videoOrder = 0;
                if (getMuseEditor() != null)
                    getMuseEditor().applyImageEffect(imageEffectCanvas);
                break;
            }
            // Blur and any unknown canvas type give a blur of intensity 20.
            case "canvas_blur":
            default: {
                // 其他类型按模糊背景处理
                MuseImageEffect.ImageEffectBackgroundBlur imageEffectCanvas = new MuseImageEffect.ImageEffectBackgroundBlur();
                imageEffectCanvas.blurIntensity = 20;
                imageEffectCanvas.timelineStart = clip.timelineStart;
                imageEffectCanvas.timelineEnd = clip.timelineEnd;
                imageEffectCanvas.order = 8;
                imageEffectCanvas.internalOrder = EFFECT_TRACK_BACKGROUND;
                imageEffectCanvas.videoOrder = 0;
                if (getMuseEditor() != null)
                    getMuseEditor().applyImageEffect(imageEffectCanvas);
                break;
            }
        }
    }

    /**
     * Applies the extra resources of each recorded main-track segment, except those whose list
     * contains a split effect.
     */
    private void applyExtraResToClips() {
        if (videoExtraResMap == null) {
            return;
        }
        for (int i = 0; i < videoExtraResMap.size(); i++) {
            int position = videoExtraResMap.keyAt(i);
            List<String> resIds = videoExtraResMap.valueAt(i);
            if (!hasSplitEffect(resIds)) {
                applyExtraResToClip(position, resIds);
            }
        }
    }

    private void applyExtraResToClip(int position, List<String> resIds) {
        // position indexes mClips; missing lists, positions past the end and null clips are
        // skipped.
        if (resIds == null || mClips == null || position >= mClips.size() || mClips.get(position) == null) {
            return;
        }
        for (String resId : resIds) {
            if (resId == null) {
                continue;
            }
            MuseTemplateBean.BaseResource resource = mResourceMap.get(resId);
            if (resource == null || resource.type == null) {
                continue;
            }
            // Resource type codes 3, 4 and 5 go to transitions, effects and canvases, and each
            // also needs the matching class.
            switch (resource.getResourceType()) {
                case 3:
                    if (resource instanceof MuseTemplateBean.Transition) {
                        applyTransitionToClip(position, mClips.get(position), (MuseTemplateBean.Transition) resource);
                    }
                    break;
                case 4:
                    if (resource instanceof MuseTemplateBean.Effect) {
                        applyEffectToClip(position, mClips.get(position), (MuseTemplateBean.Effect) resource);
                    }
                    break;
                case 5:
                    if (resource instanceof MuseTemplateBean.Canvases) {
                        applyCanvaseToClip(position, mClips.get(position), (MuseTemplateBean.Canvases) resource);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void applyExtraResToAudio(int position, List<String> resIds) {
        if (resIds == null || resIds.size() == 0) {
            return;
        }
        for (String resId : resIds) {
            if (resId == null || resId.length() == 0) {
                continue;
            }
            MuseTemplateBean.BaseResource resource = mResourceMap.get(resId);
            if (resource == null) {
                continue;
            }
            String type = resource.type;
        }
    }

    /**
     * True when any recorded main-track segment's extra resources include a split effect.
     */
    private boolean hasSplitEffect() {
        for (int i = 0; i < videoExtraResMap.size(); i++) {
            if (hasSplitEffect(videoExtraResMap.valueAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A split effect is an image_effect Effect of resource type 4 with effectId img_split; null
     * ids and unknown resources are skipped.
     */
    private boolean hasSplitEffect(List<String> resIds) {
        for (String resId : resIds) {
            if (resId == null) {
                continue;
            }
            MuseTemplateBean.BaseResource resource = mResourceMap.get(resId);
            if (resource != null && resource.type != null && 4 == resource.getResourceType()
                    && TextUtils.equals(resource.type, "image_effect") && resource instanceof MuseTemplateBean.Effect
                    && TextUtils.equals(((MuseTemplateBean.Effect) resource).effectId, "img_split")) {
                return true;
            }
        }
        return false;
    }
}
