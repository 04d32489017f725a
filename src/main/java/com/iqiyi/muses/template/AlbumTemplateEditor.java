/*
 * Builds a playable edit on a MuseEditor from a parsed album template, and prepares such templates
 * beforehand. applyTemplate clears the per-template state and appends a clip for every original
 * and remote video, wrapping each clip in its crop effect and its inputless preprocessors. It then
 * adds audio, and then layers preprocessors with inputs, filters, general effects and
 * postprocessors. Each stage reads inputMap or effectMap to find the clip or earlier effect it
 * consumes, and writes its own output back for the next stage. getEffectZorder gives back-to-back
 * effects that do not overlap a shared z order. Static helpers build the editable video slots,
 * compute crop areas, and send queued slots to remote processing one at a time through callbacks.
 */
package com.iqiyi.muses.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.iqiyi.muses.ai.qiyuan.api.QiyuanManager;
import com.iqiyi.muses.core.MuseEditor;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.muses.data.helper.AlbumTemplateEditDataHelper;
import com.iqiyi.muses.data.local.MusesStorageKt;
import com.iqiyi.muses.data.template.AlbumTemplateBean;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.data.template.PropertyBean;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.statistics.MusesStats;
import com.iqiyi.muses.statistics.data.ResType;
import com.iqiyi.muses.utils.MusesCoroutineCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.velreren.context.QyContext;

public class AlbumTemplateEditor implements IAlbumTemplateEditor {
    public static final String TAG = "AlbumTemplateEditor";

    /**
     * Asset name of the crop effect package. The constructors copy it into the effect resource
     * directory when it is absent, and addClipEffect and applyImageEffectTrack check for that copy
     * before relying on it.
     */
    public static final String ClipEffectName = "Clip2.zip";
    /**
     * Added to an engine internal id when an effect's output is stored in inputMap or effectMap.
     * applyVideoSegments stores a clip's raw internal id unchanged, so the stored value tells an
     * effect output from a clip.
     */
    public static final int EffectInputOffset = 10_000_000;

    public MuseEditor mMuseEditor;

    public AlbumTemplateBean mTemplate;
    public String mResourcePath;
    /**
     * Template resources keyed by rid, rebuilt on each applyTemplate. applyVideoSegments and
     * modifyVideoAt look resources up by a video's id parsed as an integer.
     */
    public Map<Integer, AlbumTemplateBean.Resource> mResourceMap = new HashMap<>();
    /**
     * Filled in applyTemplate with the resources whose type is audio, in template order.
     */
    public List<AlbumTemplateBean.Resource> mAudioSegments = new ArrayList<>();//音频片段
    /**
     * Each clip as the editor returns it after appendClip, so it carries the internal id and the
     * final timing. Cleared at the start of applyVideoSegments.
     */
    public List<OriginalVideoClip> mClips = new ArrayList<>();
    /**
     * The subset of mClips built from mutable videos. getCurrentIndex and getProgressByPosition
     * index into it.
     */
    public List<OriginalVideoClip> mMutableClips = new ArrayList<>();

    /**
     * Maps a resource or video id to a pair: the id an effect should name in its inputs, and a
     * destination size or null. Video clips store their raw internal id. Each crop effect or
     * preprocessor that wraps the input replaces the entry with its own internal id plus
     * EffectInputOffset, so later stages read the newest link of the chain.
     */
    public LinkedHashMap<Integer, Pair<Integer, float[]>> inputMap = new LinkedHashMap<>();
    /**
     * For each general effect eid, maps that effect's outputs (internal id plus EffectInputOffset)
     * to the clip that gives their time range. A later effect naming the eid as an input picks up
     * only the outputs whose range overlaps its own clip.
     */
    public LinkedHashMap<Integer, LinkedHashMap<Integer, AlbumTemplateBean.Clip>> effectMap = new LinkedHashMap<>();

    /**
     * Counters that hand out increasing z orders, one for clips and one for effect groups.
     * applyTemplate resets both to 1.
     */
    public int materialZorder = 1;
    public int effectZorder = 1;


    /**
     * Turns off automatic ratio keeping on the editor, and makes sure the crop effect package
     * exists before any template is applied.
     */
    public AlbumTemplateEditor(MuseEditor editor) {
        mMuseEditor = editor;
        mMuseEditor.enableAutoKeepRatio(false);
        mMuseEditor.setCallingEditDataType(2);

        checkClipEffect();
    }

    /**
     * Same setup as the one-argument constructor, then copies the licence file when a path is
     * given.
     */
    public AlbumTemplateEditor(MuseEditor editor, String licencePath) {
        mMuseEditor = editor;
        mMuseEditor.enableAutoKeepRatio(false);
        mMuseEditor.setCallingEditDataType(2);

        checkClipEffect();

        if (licencePath != null) {
            FileExt.INSTANCE.copyVideoARLicence(QyContext.getAppContext(), licencePath);
        }
    }

    /**
     * Copies the packaged crop effect out of the assets only when no file exists at the target
     * path, so repeated construction reuses the existing copy.
     */
    private void checkClipEffect() {
        String path = getClipEffectPath();
        if (!CommonUtils.isFileExist(path)) {
            CommonUtils.copyFileFromAssets(QyContext.getAppContext(), ClipEffectName, path);
        }
    }

    /**
     * Returns an empty string when the storage directory is unavailable, and isPathValid then
     * rejects that value.
     */
    private String getClipEffectPath() {
        File dir = MusesStorageKt.getBaselineNleEffectResourceDir(QyContext.getAppContext());
        return dir != null ? dir.getAbsolutePath() + File.separator + ClipEffectName : "";
    }

    /**
     * Replaces the stored template only when a non-null one is passed, then updates the slot and
     * reapplies through modifyVideoAt.
     */
    @Override
    public void modifyVideoAt(AlbumTemplateBean template, int pos, MuseTemplateBean.Video video) {
        if (template != null) {
            this.mTemplate = template;
        }
        modifyVideoAt(pos, video);
    }

    /**
     * Indexes the current template's resources by rid. Does nothing when there is no template or
     * no resource list.
     */
    private void initResourceMap() {
        List<AlbumTemplateBean.Resource> resources;
        if (mTemplate != null && (resources = mTemplate.resources) != null) {
            putResourceListToMap(resources);
        }
    }

    /**
     * Rebuilds the whole timeline from the template. The steps run in a fixed order because each
     * one reads what earlier ones left in inputMap and effectMap. Clips register their ids first,
     * and crop effects and inputless preprocessors wrap them clip by clip. Audio follows, then
     * preprocessors with explicit inputs, then filters and general effects, then postprocessors. A
     * null template leaves all state unchanged.
     */
    @Override
    public void applyTemplate(AlbumTemplateBean template) {
        if (template == null) return;

        // Clears the per-template state so that a reapply, such as from modifyVideoAt, does not
        // mix in entries from the previous run. Dropping lastZorderInfo makes z order grouping
        // start fresh.
        mResourceMap.clear();
        mAudioSegments.clear();
        effectMap.clear();
        lastZorderInfo = null;

        mTemplate = template;
        // A null dir becomes empty, so filter and audio paths then reduce to a slash followed by
        // the relative path.
        mResourcePath = (template.dir == null) ? "" : template.dir;

        initResourceMap();
        if (template.resources != null) {
            for (AlbumTemplateBean.Resource resource : template.resources) {
                if (resource != null && TextUtils.equals(resource.type, "audio")) {
                    mAudioSegments.add(resource);
                }
            }
        }


        // Emptied after the resource map is built and before any clip registers its id.
        inputMap.clear();

        materialZorder = 1;
        effectZorder = 1;

        applyVideoSegments();
        applyAudioSegments();
        addPreprocessorsWithInput(mTemplate.preprocessors, mTemplate.dir);
        applyEffectSegments();
        applyPostProcessors();

        // Draft saving stays off unless ENABLE_DRAFT is set. When it is on, the template data is
        // filled into the draft helper and committed after the timeline is built.
        if (ENABLE_DRAFT) {
            AlbumTemplateEditDataHelper.INSTANCE.fill(template);
            mMuseEditor.commitMusesDraft(null);
        }

        // Apply statistics are sent only for templates that carry an id.
        if(null != mTemplate.id) {
            MusesStats.INSTANCE.getResStats().sendOnApply(ResType.TEMPLATE, mTemplate.dir, mTemplate.id, null);
        }
    }

    /**
     * Dispatches each template effect by its type string, Filter or GeneralEffect, and skips nulls
     * and other types. The list position i is passed on and becomes the thousands part of every
     * identify the effect creates. Effects run in list order, so a general effect can only chain
     * on outputs of effects earlier in the list.
     */
    private void applyEffectSegments() {
        if (mTemplate.effects == null) return;

        for (int i = 0; i < mTemplate.effects.size(); i++) {
            AlbumTemplateBean.AlbumTemplateEffect effect = mTemplate.effects.get(i);
            if (effect == null) continue;

            if ("Filter".equals(effect.type)) {
                applyFilterTrack(i, effect);
            } else if ("GeneralEffect".equals(effect.type)) {
                applyImageEffectTrack(i, effect);
            }
        }
    }

    /**
     * Applies every postprocessor clip as an image effect with an empty property, so it names no
     * inputs. identify is 500000 plus a counter that runs across all postprocessors, so the third
     * clip overall gets 500002.
     */
    private void applyPostProcessors() {
        if (mTemplate == null || mTemplate.postprocessors == null) return;
        int index = 0;
        for (int k = 0; k < mTemplate.postprocessors.size(); k++) {
            AlbumTemplateBean.AlbumTemplateEffect effect = mTemplate.postprocessors.get(k);
            String path = mTemplate.dir + File.separator + effect.path;
            // Drops the last character of the joined path and appends .zip. With dir /t and effect
            // path blur/ the result is /t/blur.zip. Every image effect built from a template
            // effect path uses this same rewrite.
            path = path.substring(0, path.length() - 1) + ".zip";
            if (effect.clips == null) {
                continue;
            }

            for (AlbumTemplateBean.Clip clip : effect.clips) {
                MuseImageEffect.ImageEffectExternal imageEffect = new MuseImageEffect.ImageEffectExternal();
                imageEffect.path = path;
                imageEffect.property = "";
                imageEffect.identify = 500000 + index;
                // Clip times are in seconds and are truncated to milliseconds, so 1.2345 becomes
                // 1234.
                imageEffect.timelineStart = (int) (clip.inTs * 1000);
                imageEffect.timelineEnd = (int) (clip.outTs * 1000);
                imageEffect.internalOrder = getEffectZorder(path, (int) (clip.inTs * 1000),
                        (int) (clip.outTs * 1000));
                imageEffect.videoOrder = -1;
                imageEffect.videoMaterialId = -1;
                index++;
                mMuseEditor.applyImageEffect(imageEffect);
            }
        }
    }

    /**
     * Adds one filter per clip of the effect at full intensity. It uses the effect path under the
     * resource directory as given, without the .zip rewrite. identify is index times 1000 plus the
     * clip's position, so clip 2 of effect 3 gets 3002.
     */
    private void applyFilterTrack(int index, AlbumTemplateBean.AlbumTemplateEffect effect) {
        if (effect == null) return;
        int callbackIndex = 0;
        for (AlbumTemplateBean.Clip clip : effect.clips) {
            EditorStruct.FilterInfo filterInfo = new EditorStruct.FilterInfo(1);
            filterInfo.filterPath = mResourcePath + "/" + effect.path;
            filterInfo.identify = index * 1000 + callbackIndex;
            filterInfo.intensity = 100f;
            filterInfo.timelineStart = (int) (clip.inTs * 1000);
            filterInfo.timelineEnd = (int) (clip.outTs * 1000);
            mMuseEditor.applyFilter(filterInfo);

            callbackIndex++;
        }
    }

    /**
     * Adds one image effect per clip. Its property lists as inputs the current inputMap id of
     * every named input. It also lists every stored output of an earlier effect whose eid equals
     * the input and whose time range overlaps this clip. After applying, the engine's internal id
     * is read back through identify and stored in effectMap under this effect's eid, which lets
     * later effects use this output.
     */
    private void applyImageEffectTrack(int index, AlbumTemplateBean.AlbumTemplateEffect effect) {
        if (effect == null) return;
        int callbackIndex = 0;
        for (AlbumTemplateBean.Clip clip : effect.clips) {
            PropertyBean property = null;

            if (clip.inputs != null) {
                for (int input : clip.inputs) {
                    if (inputMap.get(input) != null) {
                        if (property == null) property =
                                new PropertyBean(mTemplate.isEffectGlobalTimeline(effect));
                        property.inputs.add(inputMap.get(input).first);

                        // A destination size is written only when the crop effect package is
                        // missing and the input has a stored size. destSizeType 2 is set along
                        // with it, and the width and height come from the stored pair.
                        if (!isPathValid(getClipEffectPath())) {
                            float[] dstSize = inputMap.get(input).second;
                            if (dstSize != null) {
                                if (property.destSize == null)
                                    property.destSize = new PropertyBean.DestSize();
                                property.destSizeType = 2;
                                property.destSize.width = dstSize[0];
                                property.destSize.height = dstSize[1];
                            }
                        }
                    }

                    // add input effect
                    LinkedHashMap<Integer, AlbumTemplateBean.Clip> effectInputMap =
                            effectMap.get(input);
                    if (effectInputMap != null) {
                        Iterator<Map.Entry<Integer, AlbumTemplateBean.Clip>> iterator =
                                effectInputMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, AlbumTemplateBean.Clip> entry = iterator.next();
                            // Overlap test on the two clips' seconds: the later start must come
                            // before the earlier end. Clips 0 to 2 and 2 to 4 do not overlap,
                            // while 0 to 3 and 2 to 4 share the span 2 to 3.
                            float ts1 = Math.max(clip.inTs, entry.getValue().inTs);
                            float ts2 = Math.min(clip.outTs, entry.getValue().outTs);
                            if (ts1 < ts2) {
                                if (property == null) property =
                                        new PropertyBean(mTemplate.isEffectGlobalTimeline(effect));;
                                property.inputs.add(entry.getKey());
                            }
                        }
                    }
                }
            }

            // An effect with no usable input still gets a property, holding an empty destination
            // size object.
            if (property == null) {
                property = new PropertyBean(mTemplate.isEffectGlobalTimeline(effect));
                property.destSize = new PropertyBean.DestSize();
            }

            Gson gson = new Gson();
            String propertyString = gson.toJson(property);
            DebugLog.d(TAG, "template : property : " + effect.path + ", " + propertyString);

            String path = mTemplate.dir + File.separator + effect.path;
            path = path.substring(0, path.length() - 1) + ".zip";

            MuseImageEffect.ImageEffectExternal imageEffect =
                    new MuseImageEffect.ImageEffectExternal();
            imageEffect.path = path;
            imageEffect.property = propertyString;
            // Uses the same scheme as filters, index times 1000 plus clip position.
            // getImageEffectOf looks the effect up by this value right after apply.
            imageEffect.identify = index * 1000 + callbackIndex;
            imageEffect.internalOrder = getEffectZorder(path,
                    (int) (clip.inTs * 1000), (int) (clip.outTs * 1000));
            imageEffect.timelineStart = (int) (clip.inTs * 1000);
            imageEffect.timelineEnd = (int) (clip.outTs * 1000);

            callbackIndex++;
            mMuseEditor.applyImageEffect(imageEffect);

            // The editor assigns internalId on apply, so the record is fetched back rather than
            // read from the object that was passed in.
            MuseImageEffect.ImageEffectExternal internalInfo =
                    (MuseImageEffect.ImageEffectExternal) mMuseEditor.getImageEffectOf(
                            imageEffect.identify);

            // Created on first use for the eid. Entries keep insertion order, and each later clip
            // of the same effect adds another entry.
            LinkedHashMap<Integer, AlbumTemplateBean.Clip> effectInputMap =
                    effectMap.get(effect.eid);
            if (effectInputMap == null) {
                effectInputMap = new LinkedHashMap<Integer, AlbumTemplateBean.Clip>();
                effectMap.put(effect.eid, effectInputMap);
            }
            effectInputMap.put(internalInfo.internalId + EffectInputOffset, clip);
        }
    }

    /**
     * For one video resource, applies each preprocessor whose first clip names no inputs, limited
     * to where the resource's destination range overlaps that clip. The resulting effect wraps the
     * resource's current inputMap entry and then replaces it, keeping the stored destination size.
     * identify is i plus 300, where i is the running clip index from applyVideoSegments.
     */
    private void addPreprocessorsCommon(AlbumTemplateBean.Resource item, List<AlbumTemplateBean.AlbumTemplateEffect> preprocessors, int i) {
        if (preprocessors == null) return;

        for (AlbumTemplateBean.AlbumTemplateEffect effect: preprocessors) {
            if (effect.clips == null) continue;

            // There is nothing to wrap when the resource id has no inputMap entry.
            Pair<Integer, float[]> idSize = inputMap.get(item.rid);
            if (idSize == null) continue;

            String path = mTemplate.dir + File.separator + effect.path;
            path = path.substring(0, path.length()-1) + ".zip";

            // NOTE : 目前仅支持一个clip
            if (effect.clips.size() > 0 && (effect.clips.get(0).inputs == null || effect.clips.get(0).inputs.size() == 0)) {
                // Times are in seconds. A resource shown from 2.0 to 5.0 and a clip from 4.0 to
                // 8.0 give start 4000 and end 5000; a span of zero or less skips the preprocessor.
                int start = (int)(Math.max(item.ts.destIn, effect.clips.get(0).inTs) * 1000);
                int end = (int)(Math.min(item.ts.destOut, effect.clips.get(0).outTs) * 1000);
                if (start >= end) continue;

                // The property names a single input, the stored id, and asks for destination size
                // type 2 with width and height 1.0.
                String property = String.format(
                        "{" +
                        "\"inputs\": [%d], " +
                        "\"dest_size_type\": 2, " +
                        "\"dest_size\":{\"width\":1.0,\"height\":1.0}" +
                        "}", idSize.first);

                MuseImageEffect.ImageEffectExternal imageEffect = new MuseImageEffect.ImageEffectExternal();
                imageEffect.path = path;
                imageEffect.property = property;
                imageEffect.identify = i + 300;
                imageEffect.timelineStart = start;
                imageEffect.timelineEnd = end;
                imageEffect.internalOrder = getEffectZorder(path, start, end);
                imageEffect.videoOrder = -1;
                imageEffect.videoMaterialId = -1;
                mMuseEditor.applyImageEffect(imageEffect);

                MuseImageEffect.ImageEffectExternal internalInfo =
                        (MuseImageEffect.ImageEffectExternal) mMuseEditor.getImageEffectOf(imageEffect.identify);
                inputMap.put(item.rid, new Pair<Integer, float[]>(
                        internalInfo.internalId + EffectInputOffset, idSize.second));

                DebugLog.w(TAG, "addPreprocessorsCommon : " + item.rid + ", " + internalInfo.internalId + ", " + start + ", " + end + ", " + property);
            }
        }
    }

    /**
     * Applies each preprocessor clip that lists inputs, once for every listed input that has an
     * inputMap entry, over the clip's own time range. Each result replaces that input's entry, so
     * a second preprocessor on the same input wraps the first one's output. Runs after all clips,
     * crop effects and audio exist, and before the general effects that read inputMap.
     */
    private void addPreprocessorsWithInput(List<AlbumTemplateBean.AlbumTemplateEffect> preprocessors, String dir) {
        if (preprocessors == null) return;

        // i counts the effects created across all preprocessors, so identifiers do not repeat.
        int i = 0;

        for (AlbumTemplateBean.AlbumTemplateEffect effect: preprocessors) {
            if (effect.clips == null) continue;

            String path = dir + File.separator + effect.path;
            path = path.substring(0, path.length()-1) + ".zip";

            for (AlbumTemplateBean.Clip clip: effect.clips) {
                // Clips without inputs are left to addPreprocessorsCommon, which handles the first
                // such clip of a preprocessor for each resource.
                if (clip.inputs == null || clip.inputs.size() <= 0) continue;

                for (int input: clip.inputs) {
                    Pair<Integer, float[]> idSize = inputMap.get(input);
                    if (idSize != null) {
                        String property = String.format(
                                "{" +
                                        "\"inputs\": [%d], " +
                                        "\"dest_size_type\": 2, " +
                                        "\"dest_size\":{\"width\":1.0,\"height\":1.0}" +
                                        "}", idSize.first);

                        MuseImageEffect.ImageEffectExternal imageEffect = new MuseImageEffect.ImageEffectExternal();
                        imageEffect.path = path;
                        imageEffect.property = property;
                        imageEffect.identify = 400000 + i;
                        imageEffect.timelineStart = (int)(clip.inTs * 1000);
                        imageEffect.timelineEnd = (int)(clip.outTs * 1000);
                        imageEffect.internalOrder = getEffectZorder(path, (int)(clip.inTs * 1000), (int)(clip.outTs * 1000));
                        imageEffect.videoOrder = -1;
                        imageEffect.videoMaterialId = -1;
                        i++;

                        mMuseEditor.applyImageEffect(imageEffect);

                        MuseImageEffect.ImageEffectExternal internalInfo =
                                (MuseImageEffect.ImageEffectExternal) mMuseEditor.getImageEffectOf(imageEffect.identify);
                        inputMap.put(input, new Pair<Integer, float[]>(
                                internalInfo.internalId + EffectInputOffset, idSize.second));

                        DebugLog.w(TAG, "addPreprocessorsCommon : " + input + ", " + internalInfo.internalId+ ", " + clip.inTs + ", " + clip.outTs + ", " + property);
                    }
                }
            }
        }
    }

    /**
     * Gives the ratio that crop and size calculations force on user media. It is 1.0 for square
     * templates, otherwise the template's crop ratio when that is zero or more, and -1 otherwise.
     * Callers treat zero or less as no forced ratio, so a ratio of 0 falls back the same way as
     * -1.
     */
    public static float getForceDstScale(boolean isSquare, float ratioCropUserResource) {
        if (isSquare) {
            return 1.0f;
        }
        return ratioCropUserResource >= 0 ? ratioCropUserResource : -1.0f;
    }

    /**
     * Wraps a user video's clip in the crop effect when a crop area exists and the video's isCrop
     * flag is set, then points the input's inputMap entry at the effect output. Returns early when
     * the crop effect package is missing, and does nothing for media that are not from the user.
     * identify is 100000 plus callbackIndex times 1000, so clip 2 gets 102000.
     */
    private void addClipEffect(int input, String from, float forceDstRatioWH,
                               OriginalVideoClip clip, int callbackIndex, boolean isCropUserResource) {
        String path = getClipEffectPath();
        if (!isPathValid(path)) {
            DebugLog.w(TAG, "addClipEffect : invalid clipEffectPath !");
            return;
        }

        if (from.equals("user")) {
            // Looks the video up by id among the editable slots and their remote videos. A remote
            // video takes its parent's crop during this lookup.
            MuseTemplateBean.Video video = getVideo(input);
            float[] area = null;
            if (video != null) {
                area = getClipArea(video, null, forceDstRatioWH, isCropUserResource);
            }
            // Both a crop area and isCrop are required. The area comes from getClipArea with no
            // explicit crop, so it is the video's stored crop or, when enabled, a centred default.
            if (area != null && video.isCrop) {
                Pair<Integer, float[]> idSize = inputMap.get(input);
                if (idSize != null) {
                    // leftBottom and widthHeight give the area as x, y from the bottom, width and
                    // height, all as fractions of the source. For example, 0.25, 0.25, 0.5, 0.5
                    // keeps the central quarter.
                    String property = String.format("{" +
                            "\"Clip/\":{" +
                                "\"Clip\":{" +
                                    "\"leftBottom\": [%f, %f]," +
                                    "\"widthHeight\": [%f, %f]" +
                                "}" +
                            "}," +
                            "\"inputs\": [%d], " +
                            "\"dest_size_type\": 2, " +
                            "\"dest_size\":{\"width\":1.0,\"height\":1.0}" +
                            "}", area[0], area[1], area[2], area[3], idSize.first);

                    MuseImageEffect.ImageEffectExternal imageEffect = new MuseImageEffect.ImageEffectExternal();
                    imageEffect.path = path;
                    imageEffect.property = property;
                    imageEffect.identify = 100000 + callbackIndex * 1000;
                    imageEffect.timelineStart = clip.timelineStart;
                    imageEffect.timelineEnd = clip.timelineEnd;
                    imageEffect.internalOrder = getEffectZorder(path, clip.timelineStart, clip.timelineEnd);
                    imageEffect.videoOrder = -1;
                    imageEffect.videoMaterialId = -1;

                    mMuseEditor.applyImageEffect(imageEffect);

                    MuseImageEffect.ImageEffectExternal internalInfo =
                            (MuseImageEffect.ImageEffectExternal) mMuseEditor.getImageEffectOf(imageEffect.identify);
                    // The effect output keeps the destination size from the earlier entry.
                    inputMap.put(input, new Pair<Integer, float[]>(
                            internalInfo.internalId + EffectInputOffset, idSize.second));
                }
            } else {
                DebugLog.d(TAG, "addClipEffect : skip clip : " + input);
            }
        }
    }

    /**
     * Adds every audio resource as music. The source range sets innerStart and innerEnd and the
     * destination range sets the timeline, both in milliseconds. A resource without ts keeps the
     * defaults. The path is the resource content under the template directory.
     */
    private void applyAudioSegments() {
        if (mAudioSegments == null) return;

        for (int i = 0; i < mAudioSegments.size(); i++) {
            AlbumTemplateBean.Resource item = mAudioSegments.get(i);
            if(item == null) continue;

            EditorStruct.MusicInfo audio = new EditorStruct.MusicInfo(1);
            audio.file = mResourcePath + "/" + item.content;
            audio.speed = 1.0f;

            if (item.ts != null) {
                audio.innerStart = (int) (item.ts.srcIn * 1000);
                audio.innerEnd = (int) (item.ts.srcOut * 1000);
            }
            if (item.ts != null) {
                audio.timelineStart = (int) (item.ts.destIn * 1000);
                audio.timelineEnd = (int) (item.ts.destOut * 1000);
            }
            // 这里面internalOrder为音频callback的资源id
            audio.internalOrder = item.rid;

            mMuseEditor.applyMusic(audio);
        }
    }

    /**
     * Assigns z orders by grouping. An effect joins the current group and takes its z order when
     * its millisecond range overlaps none of the ranges already in the group; otherwise it opens a
     * new group with the next counter value. Only the current group is checked. Example: 0 to 1000
     * gets 1, then 1000 to 2000 also gets 1 because touching ends do not overlap, then 500 to 1500
     * overlaps the first range and gets 2.
     */
    private int getEffectZorder(String path, int start, int end) {
        if (lastZorderInfo == null) {
            lastZorderInfo = new ZorderInfo();
            lastZorderInfo.zorder = effectZorder++;
            lastZorderInfo.tsList.add(new Pair<Integer, Integer>(start, end));

            return lastZorderInfo.zorder;
        }

        boolean isOverlap = false;
        for (Pair<Integer, Integer> ts : lastZorderInfo.tsList) {
            if (Math.min(end, ts.second) > Math.max(start, ts.first)) {
                isOverlap = true;
                break;
            }
        }

        if (isOverlap) {
            lastZorderInfo = new ZorderInfo();
            lastZorderInfo.zorder = effectZorder++;
            lastZorderInfo.tsList.add(new Pair<Integer, Integer>(start, end));

            return lastZorderInfo.zorder;
        }

        lastZorderInfo.tsList.add(new Pair<Integer, Integer>(start, end));
        return lastZorderInfo.zorder;
    }

    /**
     * Appends one clip per original video and one per remote video of it, each spanning the
     * original resource's source and destination ranges and each on its own increasing order.
     * After each append the clip is read back to get its internal id and registered in inputMap
     * with its destination size. It is then wrapped by addClipEffect and addPreprocessorsCommon.
     * index counts every appended clip across all videos and feeds their identifiers.
     */
    private void applyVideoSegments() {
        if (mTemplate.videos == null) return;

        mClips.clear();
        mMutableClips.clear();

        int index = 0;
        for (int j = 0; j < mTemplate.originVideos.size(); j++) {
            MuseTemplateBean.Video video = mTemplate.originVideos.get(j);
            // The resource is found by the original video's id, so remote videos share their
            // parent's resource and timing.
            AlbumTemplateBean.Resource item = mResourceMap.get(Integer.valueOf(video.id));

            ArrayList<MuseTemplateBean.Video> videoList = new ArrayList<>();
            videoList.add(video);
            if (video.remoteVideos != null) {
                videoList.addAll(video.remoteVideos);
            }

            for (MuseTemplateBean.Video video2 : videoList) {
                OriginalVideoClip clip = new OriginalVideoClip.Builder(video2.path).build();
                // initTemplateWithMutable sets itemType 0 for images and 1 for videos, so images
                // get clip type 1 and videos get type 0.
                clip.type = video2.itemType == 0 ? 1 : 0;

                if (item.ts != null) {
                    clip.innerStart = (int) (item.ts.srcIn * 1000);
                    clip.innerEnd = (int) (item.ts.srcOut * 1000);
                }
                if (item.ts != null) {
                    clip.timelineStart = (int) (item.ts.destIn * 1000);
                    clip.timelineEnd = (int) (item.ts.destOut * 1000);
                }
                // Each clip takes the next order value, and the last index at that order,
                // getClipCount minus one, is taken below as the clip just appended.
                clip.internalOrder = materialZorder++;
                clip.order = clip.internalOrder;
                clip.fromOldTemplate = true;

                mMuseEditor.appendClip(clip);

                OriginalVideoClip internalClip = mMuseEditor.getClipWithInternalInfo(clip.order,
                        mMuseEditor.getClipCount(clip.order) - 1).originalVideoClip;
                mClips.add(internalClip);
                if (video2.mutable) mMutableClips.add(internalClip);
                // The entry is keyed by the clip's own id, which for a remote clip is the remote
                // video's id.
                inputMap.put(Integer.valueOf(video2.id),
                        new Pair<Integer, float[]>(internalClip.internalId,
                                getDstSize(item, video2.path, getForceDstScale(
                                        mTemplate.isSquare, mTemplate.cropUserResourceRatioWH))));

                addClipEffect(Integer.valueOf(video2.id), item.from,
                        getForceDstScale(mTemplate.isSquare, mTemplate.cropUserResourceRatioWH),
                        internalClip, index, mTemplate.isCropUserResource);

                addPreprocessorsCommon(item, mTemplate.preprocessors, index);
                index++;
            }
        }
    }

    /**
     * True only for a non-empty path that names an existing file or directory.
     */
    private boolean isPathValid(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Returns a destination size as fractions for user media whose resolution can be read. The
     * width is the source aspect ratio divided by the target ratio, and the height is 1. The
     * target ratio is the forced one, or the resource's own resolution ratio when the forced one
     * is zero or less. A 1080 by 1920 image with forced ratio 1.0 gives 0.5625 and 1.0. Returns
     * null for template media, unreadable sizes, or when there is no ratio.
     */
    private float[] getDstSize(AlbumTemplateBean.Resource item, String path, float forceDstRatioWH) {
        int [] size = getResourceResolution(item.type, path);
        if (size != null && item.from.equals("user")) {
            float ratio = forceDstRatioWH;
            if (ratio <= 0 && item.resolution != null) {
                ratio = (float)item.resolution.width / item.resolution.height;
            }
            if (ratio > 0) {
                return new float[] {((float)size[0] / (float)size[1]) / ratio, 1.0f};
            }
        }
        return null;
    }

    /**
     * Duration in milliseconds of the editable slot at pos, or 0 when pos is out of range or the
     * slot is null.
     */
    @Override
    public int getSegmentDuration(int pos) {
        List<MuseTemplateBean.Video> videos;
        if ((videos = mTemplate.videos) == null || pos < 0 || pos >= videos.size() || videos.get(pos) == null) {
            return 0;
        }
        return videos.get(pos).duration;
    }

    /**
     * Gives the output size for the slot at pos. The width is the slot width. The height equals it
     * for square templates, is the width divided by the crop ratio when that ratio is positive,
     * and is the slot height otherwise. Width 1080 with ratio 0.75 gives height 1440. Out-of-range
     * positions and null slots return the template size.
     */
    @Override
    public int[] getSegmentResolution(int pos) {
        int[] size = new int[]{getTemplateWidth(), getTemplateHeight()};
        List<MuseTemplateBean.Video> videos;
        if ((videos = mTemplate.videos) == null || pos < 0 || pos >= videos.size()) {
            return size;
        }
        if (videos.get(pos) != null) {
            size[0] = videos.get(pos).width;
            if (mTemplate.isSquare) {
                size[1] = videos.get(pos).width;
            } else if (mTemplate.cropUserResourceRatioWH > 0) {
                size[1] = (int)(videos.get(pos).width / mTemplate.cropUserResourceRatioWH);
            } else {
                size[1] = videos.get(pos).height;
            }
        }
        return size;
    }

    @Override
    public void setTemplateCallback(ITemplateCallback templateCallback) {
    }

    /**
     * One z order group: the z order shared by consecutive effects, and every millisecond range
     * they cover.
     */
    public class ZorderInfo {
        public int zorder;
        public List<Pair<Integer, Integer>> tsList = new ArrayList<>();

        private ZorderInfo() {
        }
    }
    /**
     * The group getEffectZorder is filling; null means the next effect starts a new group.
     */
    public ZorderInfo lastZorderInfo;

    /**
     * Returns 0 when there is no template or no resolution.
     */
    @Override
    public int getTemplateWidth() {
        return mTemplate != null && mTemplate.resolution != null ? mTemplate.resolution.width : 0;
    }

    /**
     * Returns 0 when there is no template or no resolution.
     */
    @Override
    public int getTemplateHeight() {
        return mTemplate != null && mTemplate.resolution != null ? mTemplate.resolution.height : 0;
    }

    /**
     * Returns the position of the last mutable clip that starts at or before timelinePos, reduced
     * modulo the template's actual count. With starts 0, 2000, 4000 and 6000, an actual count of 2
     * and position 4500, clip 2 is the last match and the result is 0. A position before every
     * start gives 0.
     */
    public int getCurrentIndex(int timelinePos) {
        int index = 0;
        for (int i = 0; i < mMutableClips.size(); i++) {
            OriginalVideoClip clip = mMutableClips.get(i);
            if (clip != null && clip.timelineStart <= timelinePos) {
                index = i;
            }
        }
        return index % mTemplate.actualCount;
    }

    public int getActualCount() {
        return mTemplate.actualCount;
    }

    /**
     * Timeline start in milliseconds of the mutable clip at index.
     */
    public int getProgressByPosition(int index) {
        return mMutableClips.get(index).timelineStart;
    }

    public int getTotalDuration() {
        return mTemplate.totalDuration;
    }

    public List<MuseTemplateBean.Video> getVideoByTrack() {
        return mTemplate.videos;
    }

    /**
     * Looks up by list position, whereas getVideo below matches by id.
     */
    @Override
    public MuseTemplateBean.Video getVideoInfo(int pos) {
        return mTemplate != null && mTemplate.videos != null ? mTemplate.videos.get(pos) : null;
    }

    /**
     * Finds the video whose id equals the number written as text, first among the editable slots
     * and then among their remote videos.
     */
    private MuseTemplateBean.Video getVideo(int pos) {
        if (mTemplate != null) {
            for (MuseTemplateBean.Video c : mTemplate.videos) {
                if (c != null) {
                    if (String.valueOf(pos).equals(c.id)) {
                        return c;
                    }
                    if (c.remoteVideos != null) {
                        for (MuseTemplateBean.Video v : c.remoteVideos) {
                            if (String.valueOf(pos).equals(v.id)) {
                                v.crop = c.crop;  // crop from the parent video
                                return v;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sets the new media on slot pos and on every slot actualCount further on, so pos 1 with an
     * actual count of 3 updates slots 1, 4, 7 and so on. Each slot and its original video get the
     * new path as both path and thumbnail, plus the new crop. Empty paths are ignored. When the
     * passed video's id is not a resource id, no slot changes, but the template is still
     * reapplied.
     */
    @Override
    public void modifyVideoAt(int pos, MuseTemplateBean.Video video) {
        if (video == null || TextUtils.isEmpty(video.path)) {
            return;
        }
        AlbumTemplateBean.Resource item = mResourceMap.get(Integer.valueOf(video.id));
        while (pos < mTemplate.videos.size()) {
            if (mTemplate != null && mTemplate.videos.get(pos) != null && item != null) {
                MuseTemplateBean.Video c = mTemplate.videos.get(pos);
                if (c == null) continue;
                MuseTemplateBean.Video cc = mTemplate.getOriginVideo(c);
                if (cc == null) {
                    pos += mTemplate.actualCount;
                    continue;
                }
                cc.path = c.path = video.path;
                cc.thumbnail = c.thumbnail = video.path;
                c.crop = video.crop;
                cc.crop = video.crop;
            }
            pos += mTemplate.actualCount;
        }
        // The storyboard is reset before applyTemplate appends every clip and effect again.
        mMuseEditor.resetStoryBoard(true);
        applyTemplate(mTemplate);
    }

    /**
     * A later resource with the same rid replaces an earlier one, and nulls are skipped.
     */
    private void putResourceListToMap(List<AlbumTemplateBean.Resource> resourceList) {
        if (mTemplate == null || resourceList == null) return;

        for (AlbumTemplateBean.Resource resource : resourceList) {
            if(resource == null) continue;
            mResourceMap.put(resource.rid, resource);
        }
    }


    public static final boolean IsEnableCropForRemoteApi = true;
    public boolean ENABLE_DRAFT = false;

    /**
     * Result codes passed to PreprocessCallback.onFinish; the two error codes below are passed
     * there too.
     */
    public static class PreprocessCode {
        public static final String Succeed = "A00000"; // success
        public static final String NoFaceDetected = "F00001"; // failed : no face detected
    }

    /**
     * The internal error is reported when the remote outputs are not all present after a
     * successful request. The API error is reported when the request itself fails.
     */
    public static final String PreprocessCodeInternalError = "E00000_Internal";
    public static final String PreprocessCodeApiError = "E00001_Api";

    /**
     * Called once per preprocessing run: with Succeed when the queue empties, or with the first
     * error, which ends the run.
     */
    public interface PreprocessCallback {
        void onFinish(String code, String msg);
    }


    /**
     * Queues every editable slot that has a remote API, paired with its original video by id, and
     * starts remote processing without updating paths afterwards. push adds each entry at the
     * front, so slots are processed in reverse list order. Returns false when nothing needed
     * processing; in that case the callback has already reported Succeed.
     */
    public static boolean preprocessTemplate(AlbumTemplateBean template, PreprocessCallback callback) {
        // Original resources
        Map<String, MuseTemplateBean.Video> resourceMap = new HashMap<>();
        if (template != null && template.originVideos != null) {
            for (MuseTemplateBean.Video video : template.originVideos) {
                resourceMap.put(video.id, video);
                // Directly get out of them, no need to do more, such as those in remoteVideos.
            }
        }

        // User-defined
        LinkedList<RemotePreprocessVideo> remoteVideoList = new LinkedList<>();
        if (template != null && template.videos != null) {
            for (MuseTemplateBean.Video video : template.videos) {
                if (!TextUtils.isEmpty(video.remoteApi)) {
                    MuseTemplateBean.Video originVideo = resourceMap.get(video.id);
                    remoteVideoList.push(new RemotePreprocessVideo(video, originVideo));
                }
            }
        }
        return invokeRemotePreprocess(remoteVideoList, template, false, callback);
    }

    /**
     * Queues the slot at pos for remote processing only when it has a remote API and the new media
     * differ from it, by path or by crop. The run then proceeds with path and crop updates
     * enabled. An invalid position or a null video queues nothing and reports Succeed at once.
     */
    public static boolean cropAt(int pos, MuseTemplateBean.Video video, AlbumTemplateBean template, PreprocessCallback callback) {
        // Original resources
        Map<String, MuseTemplateBean.Video> resourceMap = new HashMap<>();
        if (template != null && template.originVideos != null) {
            for (MuseTemplateBean.Video c : template.originVideos) {
                resourceMap.put(c.id, c);
                // Directly get out of them, no need to do more, such as those in remoteVideos.
            }
        }

        LinkedList<RemotePreprocessVideo> remoteVideoList = new LinkedList<>();
        if (template  != null && template.videos != null && pos >= 0 && pos < template.videos.size() && video != null) {
            MuseTemplateBean.Video uv = template.videos.get(pos);
            if (!TextUtils.isEmpty(uv.remoteApi)) {
                MuseTemplateBean.Video orv = resourceMap.get(uv.id);
                if (!uv.path.equals(video.path)) {
                    // user choose new video, add for preprocess
                    remoteVideoList.push(new RemotePreprocessVideo(uv, orv, video.path, video.crop));
                } else {
                    boolean sizeChanged = isCropChanged(uv.crop, video.crop);
                    if (sizeChanged) {
                        // crop size changed, add for preprocess
                        remoteVideoList.push(new RemotePreprocessVideo(uv, orv, video.path, video.crop));
                    }
                }
            }
        }

        return invokeRemotePreprocess(remoteVideoList, template, true, callback);
    }

    /**
     * Processes the queue one entry per call. It takes the first entry, sends one request, and on
     * success calls itself with the same list, now one entry shorter, so requests run one after
     * another. Returns true when a request was started; the final result arrives only through the
     * callback. A failure or a missing output ends the run and leaves the remaining entries
     * queued.
     */
    public static boolean invokeRemotePreprocess(LinkedList<RemotePreprocessVideo> remoteVideoList, AlbumTemplateBean template, boolean shouldUpdateOriginalVideo, PreprocessCallback callback) {
        if (remoteVideoList.size() == 0) {
            if (callback != null) {
                callback.onFinish(PreprocessCode.Succeed, "");
            }
            return false;
        }
        final AlbumTemplateBean mTemplate = template;
        final RemotePreprocessVideo rVideo = remoteVideoList.poll();

        // Calc crop param
        String imroType = rVideo.video.itemType == 1 ? "video" : "img";
        int[] resolution = getResourceResolution(imroType, rVideo.path);
        int[] cropArray = {0, 0, resolution[0], resolution[1]};
        boolean enableCropForRemoteApi = false;
        // The crop is narrowed only when the entry has a crop and at least one remote video has
        // isCrop false; otherwise the full frame is sent.
        if (rVideo.crop != null && rVideo.video.remoteVideos != null) {
            for (MuseTemplateBean.Video v : rVideo.video.remoteVideos) {
                if (!v.isCrop) {
                    enableCropForRemoteApi = true;
                    break;
                }
            }
        }
        if (enableCropForRemoteApi) {
            float[] clipArea = getClipArea(rVideo.video, rVideo.crop, getForceDstScale(mTemplate.isSquare, mTemplate.cropUserResourceRatioWH), mTemplate.isCropUserResource);
            if (clipArea != null) {
                //0 is x, 2 is w, 1 is OPENGL y, 3 is h
                //CV y : CoordinateTop = OPENGL y = 1 - CoordinateBottom - h
                cropArray[0] = (int) (clipArea[0] * resolution[0]);
                // Example: area 0.25, 0.25, 0.5, 0.5 on a 1000 by 2000 source gives x 250, top
                // 500, width 500 and height 1000.
                cropArray[1] = (int) ((1 - clipArea[1] - clipArea[3]) * resolution[1]);
                cropArray[2] = (int) (clipArea[2] * resolution[0]);
                cropArray[3] = (int) (clipArea[3] * resolution[1]);
                DebugLog.d(TAG, "invokeRemotePreprocess : enableCropForRemoteApi : "
                        + cropArray[0] + ", " + cropArray[1] + ", " + cropArray[2] + ", " + cropArray[3]);
            }
        }
        // network request
        int[] dstSize = new int[]{720, 1280};
        // The requested output size is the template resolution when one is set, and the fixed pair
        // above otherwise.
        if (mTemplate.resolution != null) {
            dstSize[0] = mTemplate.resolution.width;
            dstSize[1] = mTemplate.resolution.height;
        }
        QiyuanManager qiyuanManager = new QiyuanManager();
        qiyuanManager.processImage(rVideo.video.remoteApi, rVideo.path, cropArray, dstSize, mTemplate.dir,
                new MusesCoroutineCallback<File>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callback != null) {
                            String msg = throwable != null ? throwable.getMessage() : null;
                            callback.onFinish(PreprocessCodeApiError, msg);
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Success requires every remote output of both the slot and its original
                        // video to exist for the returned file; otherwise the run ends with the
                        // internal error.
                        if (AlbumTemplateHelper.allRemoteVideoExist(rVideo.video, file)
                                && AlbumTemplateHelper.allRemoteVideoExist(rVideo.originVideo, file)) {
                            if (shouldUpdateOriginalVideo) {
                                //剪裁后更新视频和裁剪信息
                                if (rVideo.video != null && rVideo.originVideo != null) {
                                    rVideo.video.path = rVideo.path;
                                    rVideo.video.crop = rVideo.crop;
                                    rVideo.originVideo.path = rVideo.path;
                                    rVideo.originVideo.crop = rVideo.crop;
                                }
                            }
                            // Moves on to the next queued entry. Once the list is empty, that call
                            // reports Succeed.
                            invokeRemotePreprocess(remoteVideoList, mTemplate, shouldUpdateOriginalVideo, callback);
                        }
                        else {
                            if (callback != null) {
                                callback.onFinish(PreprocessCodeInternalError, "");
                            }
                        }
                    }
                });
        return true;
    }

    /**
     * True when exactly one crop is null, or when any edge differs under exact float comparison.
     * Two null crops count as unchanged.
     */
    public static boolean isCropChanged(MuseTemplateBean.Crop crop1, MuseTemplateBean.Crop crop2) {
        if (crop1 == null || crop2 == null) {
            return crop1 != null || crop2 != null;
        }

        return crop1.left != crop2.left ||
                crop1.right != crop2.right ||
                crop1.top != crop2.top ||
                crop1.bottom != crop2.bottom;
    }

    /**
     * A queued remote processing job: the editable slot, its original video, and the media path
     * and crop to send. The path and crop can differ from the slot's own until the job succeeds.
     */
    public static class RemotePreprocessVideo {
        public MuseTemplateBean.Video video, originVideo;
        public String path;
        public MuseTemplateBean.Crop crop;

        /**
         * Takes path and crop from the slot itself, as used when preprocessing a whole template.
         */
        public RemotePreprocessVideo(MuseTemplateBean.Video video, MuseTemplateBean.Video originVideo) {
            this.video = video;
            this.originVideo = originVideo;
            if (video != null) {
                this.path = video.path;
                this.crop = video.crop;
            }
        }

        public RemotePreprocessVideo(MuseTemplateBean.Video video, MuseTemplateBean.Video originVideo, String path, MuseTemplateBean.Crop crop) {
            this.video = video;
            this.originVideo = originVideo;
            this.path = path;
            this.crop = crop;
        }
    }

    /**
     * Returns a centred crop that fits the video to the canvas ratio, as x, y from the bottom,
     * width and height fractions. A wider video is trimmed left and right: 16:9 onto 9:16 gives x
     * of about 0.342 and width of about 0.316. Otherwise the top and bottom are trimmed: 9:16 onto
     * 1:1 gives y 0.21875 and height 0.5625.
     */
    public static float [] getClipAreaDefault(float videoRatioWH, float canvasRatioWH) {
        float [] area = new float[] {0.0f, 0.0f, 1.0f, 1.0f};
        if (videoRatioWH > canvasRatioWH) { // cut width
            area[0] = ((videoRatioWH - canvasRatioWH) / 2.0f) / videoRatioWH;
            area[2] = canvasRatioWH / videoRatioWH;
            area[3] = 1.0f;
        } else {
            area[1] = ((1.0f / videoRatioWH) - (1.0f / canvasRatioWH)) / 2.0f * videoRatioWH;
            area[2] = 1.0f;
            area[3] = videoRatioWH / canvasRatioWH;
        }
        return area;
    }

    /**
     * Converts a crop given as left, right, top and bottom fractions, with top at 0, into x, y
     * from the bottom, width and height. Left 0.1, right 0.9, top 0.2 and bottom 0.7 give 0.1,
     * 0.3, 0.8, 0.5. A null crop gives the full frame.
     */
    public static float [] getClipAreaFromCrop(MuseTemplateBean.Crop crop) {
        float [] area = new float[] {0.0f, 0.0f, 1.0f, 1.0f};
        if (crop != null) {
            area[0] = crop.left;
            area[1] = 1.0f - crop.bottom;
            area[2] = crop.right - crop.left;
            area[3] = crop.bottom - crop.top;
        }
        return area;
    }

    /**
     * The size that CommonUtils reads for an "img" (orientation tags 6 and 8 swap width and
     * height) or a "video". Returns null for any other type.
     */
    public static int[] getResourceResolution(String type, String path) {
        if ("img".equals(type)) {
            return CommonUtils.getImageResolution(path);
        } else if ("video".equals(type)) {
            return CommonUtils.getVideoResolution(path);
        }
        return null;
    }

    /**
     * Chooses the crop area in order: the explicit crop, then the video's stored crop, then a
     * centred default. The default applies only when cropping user media is enabled and the source
     * and target ratios differ by more than 0.01. Returns null when none of these applies. An
     * unreadable source size is taken as a 9:16 ratio, and a target ratio of zero or less is
     * replaced by the video's width over height.
     */
    public static float[] getClipArea(MuseTemplateBean.Video video, MuseTemplateBean.Crop crop,
                                      float dstVideoRatioWH, boolean isCropUserResource) {
        MuseTemplateBean.Crop usedCrop = (crop != null) ? crop : video.crop;
        if (usedCrop != null) {
            float [] clipArea = getClipAreaFromCrop(usedCrop);
            DebugLog.d(TAG, "getClipArea : clipArea from crop : " + video.id + "; " + clipArea[0] + ", " + clipArea[1] + ", " + clipArea[2] + ", " + clipArea[3]);
            return clipArea;
        }

        String imroType = video.itemType == 1 ? "video" : "img";
        int[] resolution = getResourceResolution(imroType, video.path);
        float inputVideoRatioWH = (float) 9/16;
        if (resolution != null){
            inputVideoRatioWH = (float) resolution[0]/resolution[1];
        }
        float curDstVideoRatioWH = (dstVideoRatioWH > 0) ? dstVideoRatioWH : (float)video.width / video.height;

        if (isCropUserResource && Math.abs(inputVideoRatioWH - curDstVideoRatioWH) > 0.01) {
            float [] clipArea = getClipAreaDefault(inputVideoRatioWH, curDstVideoRatioWH);
            DebugLog.d(TAG, "getClipArea : clipArea default : " + video.id + ", " + inputVideoRatioWH + ", " + curDstVideoRatioWH + "; " + clipArea[0] + ", " + clipArea[1] + ", " + clipArea[2] + ", " + clipArea[3]);
            return clipArea;
        }

        return null;
    }

    /**
     * Deletes the file of every remote video of every editable slot. A failure on one file is
     * printed and the loop moves on.
     */
    public static void cleanupCache(AlbumTemplateBean template) {
        if (template != null && template.videos != null) {
            for (MuseTemplateBean.Video video : template.videos) {
                if (video.remoteVideos != null) {
                    for (MuseTemplateBean.Video v : video.remoteVideos) {
                        try {
                            File file = new File(v.path);
                            file.delete();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Exports the current timeline to outputPath and passes the template id along.
     */
    @Override
    public void outputToVideo(String outputPath, IMuseProgressCallback callback) {
        mMuseEditor.outputVideoTo(outputPath, null, 2,
                mTemplate.id, callback, true);
    }

    /**
     * Loads a template from its directory, then builds its editable slots through
     * initTemplateWithMutable.
     */
    public static AlbumTemplateBean build(String templateDir) {
        AlbumTemplateBean template = AlbumTemplateHelper.build(templateDir);
        initTemplateWithMutable(template, templateDir);
        return template;
    }

    public static void cleanupCache(Context context) {
    }

    @Deprecated
    public static boolean preprocessTemplate(AlbumTemplateBean template, String appId, String version, String aArHash, String secKey, Context context, PreprocessCallback callback) {
        return preprocessTemplate(template, callback);
    }

    @Deprecated
    public static boolean cropAt(int pos, MuseTemplateBean.Video video, AlbumTemplateBean template, String appId, String version, String aArHash, String secKey, Context context, PreprocessCallback callback) {
        return cropAt(pos, video, template, callback);
    }

    /**
     * Works like build but parses the JSON text. An empty string yields null, which
     * initTemplateWithMutable ignores.
     */
    @Deprecated
    public static AlbumTemplateBean parseJson(String jsonString, String templateDir) {
        AlbumTemplateBean template = !TextUtils.isEmpty(jsonString) ? CommonUtils.fromJson(jsonString, AlbumTemplateBean.class): null;
        initTemplateWithMutable(template, templateDir);
        return template;
    }

    /**
     * Creates one video entry in originVideos for each video or image resource, with remote videos
     * for images that have remote processing. totalDuration becomes the latest destination end of
     * any resource, audio included. A second pass marks entries with no usable path as mutable and
     * prefixes the other paths with dir. Only the mutable entries go into videos, the editable
     * slots that other methods index by position. Does nothing without a template or resource
     * list.
     */
    public static void initTemplateWithMutable(AlbumTemplateBean template, String dir) {
        if (template != null && template.resources != null) {
            template.dir = dir;
            template.videos = new ArrayList<>();
            for (AlbumTemplateBean.Resource resource : template.resources) {
                if ("video".equals(resource.type) || "img".equals(resource.type)) {
                    MuseTemplateBean.Video c = new MuseTemplateBean.Video();
                    c.id = String.valueOf(resource.rid);
                    // Duration is the destination span in milliseconds, so 1.5 to 4.0 seconds
                    // gives 2500.
                    c.duration = (int) ((resource.ts.destOut - resource.ts.destIn) * 1000);
                    c.path = resource.content;
                    if (resource.resolution != null) {
                        c.width = resource.resolution.width;
                        c.height = resource.resolution.height;
                    } else {
                        c.width = template.resolution.width;
                        c.height = template.resolution.height;
                    }
                    // User-supplied slots start with no media, so their path and thumbnail are
                    // emptied.
                    c.mutable = resource.from.equals("user");
                    if (c.mutable) {
                        c.path = "";
                        c.thumbnail = "";
                    }
                    if ("video".equals(resource.type)) {
                        c.itemType = 1;
                    } else {
                        c.itemType = 0;
                    }

                    // Remote outputs copy size, duration, mutability and type from this entry, and
                    // take their own id, key and isCrop from the remote process settings.
                    if ("img".equals(resource.type) && resource.remoteProcess != null) {
                        c.remoteApi = resource.remoteProcess.remoteApi;
                        c.remoteParam = resource.remoteProcess.remoteParam;
                        c.remoteVideos = new ArrayList<>();
                        for (AlbumTemplateBean.RemoteResource vo2 : resource.remoteProcess.resources) {
                            MuseTemplateBean.Video video2 = new MuseTemplateBean.Video();
                            video2.id = String.valueOf(vo2.rid);
                            video2.duration = c.duration;
                            // copy above from original video
                            video2.width = c.width;
                            video2.height = c.height;
                            video2.mutable = c.mutable;
                            video2.itemType = c.itemType;
                            // get remote stuff from above
                            video2.remoteApi = resource.remoteProcess.remoteApi;
                            video2.isCrop = resource.remoteProcess.isCrop;
                            video2.remoteKey = vo2.key;
                            c.remoteVideos.add(video2);
                        }
                    }
                    if ("img".equals(resource.type) && resource.remoteProcessExternal != null) {
                        c.externalRemoteApi = resource.remoteProcessExternal.externalRemoteApi;
                        c.externalRemoteParams = resource.remoteProcessExternal.externalRemoteParams;
                        c.externalResources = resource.remoteProcessExternal.externalResources;
                    }
                    if (template.originVideos == null) {
                        template.originVideos = new ArrayList<>();
                    }
                    template.originVideos.add(c);
                }

                // Runs for every resource, not only the visual ones.
                template.totalDuration = Math.max(template.totalDuration, (int) (resource.ts.destOut * 1000));
            }

            for (MuseTemplateBean.Video c : template.originVideos) {
                if (c == null) continue;
                // A path that is null, empty or ends with the text null counts as missing, so the
                // entry becomes an empty mutable slot.
                if (c.path == null || c.path.isEmpty() || c.path.endsWith("null")) {
                    c.mutable = true;
                    c.path = "";
                    c.thumbnail = "";
                } else {
                    // prefix the relative path with the template dir
                    c.path = c.thumbnail = dir + "/" + c.path;
                }
                // Only mutable entries become editable slots, so positions in videos differ from
                // those in originVideos whenever fixed media come first.
                if (c.mutable) {
                    template.videos.add(c);
                }
            }
        }
    }
}
