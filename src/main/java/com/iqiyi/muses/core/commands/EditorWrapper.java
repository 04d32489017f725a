/*
 * Translates editing-model objects into calls on the native NLE editor, either directly through
 * NLEEditor or through the NleProxy wrapper. The model objects are mediators that pair a material
 * or effect with a template segment, plus the older EditorStruct and MuseImageEffect info types.
 * Each add method builds an engine name and a JSON property string from the model and sends it
 * with the timeline range and track orders. It then stores the returned handle in the segment's or
 * info object's internalId. Modify and remove methods reuse that handle and usually do nothing
 * when it is not positive; most removals then reset it to -1. Most engine calls are gated on the
 * proxy reporting it is initialized and are skipped quietly otherwise.
 */
package com.iqiyi.muses.core.commands;

import android.text.TextUtils;

import com.iqiyi.muses.base.MusesContext;
import com.iqiyi.muses.data.local.MusesStorageKt;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.MusesAudioEffect;
import com.iqiyi.muses.model.MusesImageEffect;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.utils.EditorNlePropertyUtils;
import com.iqiyi.muses.utils.JsonUtilsKt;
import com.iqiyi.muses.utils.MuseUtil;
import com.iqiyi.muses.utils.MusesLoggerKt;
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;
import com.iqiyi.nle_editengine.editengine.NLEEditor;

import log.core.DebugLog2;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-clip state of its own beyond the appendTime counter. Every engine handle lives on
 * the model object passed in, so callers must keep passing the same segment or info instance to
 * modify or remove what they added.
 */
public class EditorWrapper {
    public static final String TAG = "EditorWrapper";
    /**
     * Supplies the editor and the higher-level add, modify and volume calls. checkInitialized and
     * getEditor both consult its isInitialized flag before any work is sent.
     */
    public NleProxy mProxy;

    /**
     * 直接用mEditor，请用 getEditor() 函数
     */
    @Deprecated
    public NLEEditor mEditor;

    /**
     * Maps an image-effect type number to the name the engine receives; the double-brace form
     * builds an anonymous HashMap subclass filled when the class loads. Keys 15 and 21 both give
     * cut, and 18 and 24 both give merge. Types absent from the map, such as 17, 19 or 23, make
     * get return null, which is why callers handle 19 and 23 before the lookup.
     */
    public static HashMap<Integer, String> effectTypeName = new HashMap<Integer, String>() {{
        put(0, "jitter");
        put(2, "badSignal");
        put(13, "burr");
        put(7, "animation");
        put(1, "fourSquares");

        put(5, "scale");
        put(3, "whirligig");
        put(4, "mirror");
        put(6, "oldFilm");
        put(8, "multiGrid");

        put(9, "zoom");
        put(10, "flyIn");
        put(11, "badTV");
        put(12, "seniorTransition");


        put(14, "background");
        put(15, "cut");

        put(16, "transform");
        put(18, "merge");
        put(20, "smudge");
        put(21, "cut");
        put(22, "colorAdjustment");
        put(24, "merge");
        put(25, "mask");
        put(26, "keyFrameAnimation");

    }};


    /**
     * Only type 0 has a name, so applyAudioEffect sends a null name for any other audio effect
     * type.
     */
    public static HashMap<Integer, String> audioEffectTypeName = new HashMap<Integer, String>() {{
        put(0, "ae_fade");
    }};

    /**
     * Reads the editor from the proxy right away, so the proxy must be non-null here or
     * construction throws a NullPointerException.
     */
    public EditorWrapper(NleProxy proxy) {
        this.mProxy = proxy;
        mEditor = proxy.getEditor();
    }

    /**
     * Opens an image effect whose end is not yet known: only the segment's timeline start is sent,
     * and the handle is stored at once. addImageEffectEnd later closes it with the segment's
     * timeline end. The method returns without a call when any part is null or the effect is not a
     * MusesImageEffect.
     */
    public void addImageEffectBegin(Mediator.EffectMediator effect) {
        if (effect == null || effect.getEffect() == null || effect.getSegment() == null) {
            return;
        }

        if (!(effect.getEffect() instanceof MusesImageEffect)) {
            return;
        }

        // Type 19 takes its name from the effect's own path, through a cast to
        // ImageEffectExternal; every other type is looked up in effectTypeName.
        String effectName = effect.getEffect().effectType == 19 ? ((MusesImageEffect.ImageEffectExternal)(effect.getEffect())).path : effectTypeName.get(effect.getEffect().effectType);
        String properties = EditorNlePropertyUtils.getEffectProperties(effect);
        MusesLoggerKt.debug(TAG, "addImageEffectBegin, " + effectName + ", " + properties);

        // When the editor is unavailable, internalId keeps whatever value it had before.
        if (getEditor() != null)
            effect.getSegment().internalId = getEditor().ImageEffectAddingBegin(effect.getSegment().getTimeLineStart(), effectName, properties, effect.getSegment().internalOrder, effect.getSegment().targetOrder, -1);
    }

    /**
     * Closes the effect opened by addImageEffectBegin for the same segment. It identifies that
     * effect by internalOrder and targetOrder rather than by internalId and sends the timeline
     * end. The name is worked out here only for the log line.
     */
    public void addImageEffectEnd(Mediator.EffectMediator effect) {
        if (effect == null || effect.getEffect() == null || effect.getSegment() == null) {
            return;
        }

        if (!(effect.getEffect() instanceof MusesImageEffect)) {
            return;
        }

        String effectName = effect.getEffect().effectType == 19 ? ((MusesImageEffect.ImageEffectExternal)(effect.getEffect())).path : effectTypeName.get(effect.getEffect().effectType);
        MusesLoggerKt.debug(TAG, "addImageEffectEnd, " + effectName);

        if (getEditor() != null)
            getEditor().ImageEffectAddingEnd(effect.getSegment().getTimeLineEnd(), effect.getSegment().internalOrder, effect.getSegment().targetOrder, -1);
    }

    /**
     * Adds a voice-change effect over the segment's whole timeline range and stores the handle.
     * The guards match the other effect methods, except that no effect class is checked.
     */
    public void addVoiceEffect(Mediator.EffectMediator effect) {
        if (effect == null || effect.getEffect() == null || effect.getSegment() == null) {
            return;
        }

        // Effect type 0 is handled as a removal, so selecting type 0 on a segment clears any voice
        // effect it holds instead of adding one.
        if (effect.getEffect().effectType == 0) {
            removeVoiceEffect(effect);
            return;
        }

        String effectName = "";

        // changeType picks one of six preset names for values 1 to 6. Any other value leaves
        // effectName empty, and the call below is still made with it.
        switch (effect.getEffect().changeType) {
            case 1:
                effectName = "voicechange_elf";
                break;
            case 2:
                effectName = "voicechange_boy";
                break;
            case 3:
                effectName = "voicechange_uncle";
                break;
            case 4:
                effectName = "voicechange_fat";
                break;
            case 5:
                effectName = "voicechange_guanyin";
                break;
            case 6:
                effectName = "voicechange_foreigner";
                break;
            default:
                break;
        }

        int timelineStart = effect.getSegment().getTimeLineStart();
        int timelineEnd = effect.getSegment().getTimeLineEnd();

        // The returned handle is what removeVoiceEffect later needs; without the editor the old
        // handle stays.
        if (getEditor() != null)
            effect.getSegment().internalId = getEditor().AddVoiceChangeEffect(effectName, timelineStart, timelineEnd, effect.getSegment().internalOrder, effect.getSegment().targetOrder, -1);
    }

    /**
     * Adds an image effect whose start and end are both known and stores the handle on the
     * segment. Unlike addImageEffectBegin, it does not check that the effect is a
     * MusesImageEffect. Besides the two orders, it also passes the segment's targetMaterialId.
     */
    public void applyImageEffect(Mediator.EffectMediator effect) {
        if (effect == null || effect.getSegment() == null || effect.getEffect() == null) {
            return;
        }

        String effectName;

        // The name is chosen in this order. Type 23 gives an absolute path to one of two zip files
        // in the baseline effect resource directory: flip type 0 picks the horizontal file and any
        // other value the vertical one. Types 19 and 14 use the effect's own path. All other types
        // come from effectTypeName, so here type 14 never uses the map's background entry.
        if (effect.getEffect().effectType == 23) {
            String flipFileName = ((MusesImageEffect.ImageEffectFlip)effect.getEffect()).getFlipType() == 0 ? "effect_flip_horizontal.zip" : "effect_flip_vertical.zip";
            effectName = new File(MusesStorageKt.getBaselineNleEffectResourceDir(MusesContext.INSTANCE.getAppContext()), flipFileName).getAbsolutePath();
        } else if (effect.getEffect().effectType == 19) {
            effectName = effect.getEffect().path;
        } else if (effect.getEffect().effectType == 14) {
            effectName = effect.getEffect().path;
        } else {
            effectName = effectTypeName.get(effect.getEffect().effectType);
        }

        DebugLog2.info(TAG, "effectName: " + effectName);

        // Properties come from EditorNlePropertyUtils for the whole mediator, so they can draw on
        // segment data as well as effect data.
        String properties = EditorNlePropertyUtils.getEffectProperties(effect);
        DebugLog2.info(TAG, "properties: " + properties);

        int timelineStart = effect.getSegment().getTimeLineStart();
        int timelineEnd = effect.getSegment().getTimeLineEnd();
        int internalOrder = effect.getSegment().internalOrder;
        DebugLog2.info(TAG, "order: " + internalOrder);

        int videoOrder = effect.getSegment().targetOrder;
        DebugLog2.info(TAG, "videoOrder: " + videoOrder);

        int videoMaterialId = effect.getSegment().targetMaterialId;
        DebugLog2.info(TAG, "videoMaterialId: " + videoMaterialId);

        DebugLog2.info(TAG, "timelineStart: " + timelineStart);
        DebugLog2.info(TAG, "timelineEnd: " + timelineEnd);

        DebugLog2.info(TAG, "applyImageEffect: " + effectName + ", " + properties + ", " +
                timelineStart + ", " + timelineEnd + ", " + internalOrder + ", " + videoOrder);


        // The stored handle is what modifyImageEffect and removeImageEffect check later.
        if (getEditor() != null)
            effect.getSegment().internalId = getEditor().AddImageEffect(effectName, properties, timelineStart, timelineEnd, internalOrder, videoOrder, videoMaterialId);
    }

    /**
     * Follows the mediator overload with three differences. Type 14 falls through to the map
     * lookup, properties come from the effect's own generateJsonString, and every range, order and
     * material id is read from the info object, which also receives the handle.
     */
    public void applyImageEffect(MuseImageEffect.ImageEffectInfo effect) {
        if (effect == null) {
            return;
        }

        String effectName;

        // A flipType of 0 selects the horizontal zip; any other value selects the vertical one.
        if (effect.effectType == 23) {
            String flipFileName = ((MuseImageEffect.ImageEffectFlip)effect).flipType == 0 ? "effect_flip_horizontal.zip" : "effect_flip_vertical.zip";
            effectName = new File(MusesStorageKt.getBaselineNleEffectResourceDir(MusesContext.INSTANCE.getAppContext()), flipFileName).getAbsolutePath();
        } else if (effect.effectType == 19) {
            effectName = ((MuseImageEffect.ImageEffectExternal)effect).path;
        } else {
            effectName = effectTypeName.get(effect.effectType);
        }

        DebugLog2.info(TAG, "effectName: " + effectName);

        String properties = effect.generateJsonString();
        DebugLog2.info(TAG, "properties: " + properties);

        int timelineStart = effect.timelineStart;
        DebugLog2.info(TAG, "timelineStart: " + timelineStart);
        int timelineEnd = effect.timelineEnd;
        DebugLog2.info(TAG, "timelineEnd: " + timelineEnd);
        int internalOrder = effect.internalOrder;
        DebugLog2.info(TAG, "order: " + internalOrder);

        int videoOrder = effect.videoOrder;

        DebugLog2.info(TAG, "applyImageEffect: " + effectName + ", " + properties + ", " +
                timelineStart + ", " + timelineEnd + ", " + internalOrder + ", " + videoOrder);
        DebugLog2.info(TAG, "videoOrder: " + videoOrder);

        int videoMaterialId = effect.videoMaterialId;
        DebugLog2.info(TAG, "videoMaterialId: " + videoMaterialId);


        if (getEditor() != null)
            effect.internalId = getEditor().AddImageEffect(effectName, properties, timelineStart, timelineEnd, internalOrder, videoOrder, videoMaterialId);
    }

    /**
     * Removes only when a positive handle exists. It resets the handle to -1 even when the editor
     * was unavailable, so a repeated remove does nothing and a later apply starts fresh.
     */
    public void removeImageEffect(Mediator.EffectMediator effect) {
        if (effect == null || effect.getEffect() == null || effect.getSegment() == null) {
            return;
        }

        if (!(effect.getEffect() instanceof MusesImageEffect)) {
            return;
        }

        if (effect.getSegment().internalId > 0) {
            if (getEditor() != null)
                getEditor().RemoveImageEffect(effect.getSegment().internalId, effect.getSegment().internalOrder, effect.getSegment().targetOrder, effect.getSegment().targetMaterialId);
            effect.getSegment().internalId = -1;
        }
    }

    /**
     * Re-sends properties for an effect already added with a positive handle; nothing is sent for
     * a non-MusesImageEffect. For the main video, the effect is addressed with the segment's
     * material id and the range arguments 0 and -1. Otherwise the material id is -1 and the
     * segment's timeline range is sent.
     */
    public void modifyImageEffect(Mediator.EffectMediator effect, boolean isMainVideo) {
        if (effect == null || effect.getEffect() == null || effect.getSegment() == null) {
            return;
        }

        if (effect.getSegment().internalId <= 0) {
            return;
        }

        if (!(effect.getEffect() instanceof MusesImageEffect)) {
            return;
        }

        String properties = EditorNlePropertyUtils.getEffectProperties(effect);
        if (getEditor() != null) {
            if (isMainVideo)
                getEditor().ModifyImageEffect(effect.getSegment().internalId, effect.getSegment().internalOrder, effect.getSegment().targetOrder, effect.getSegment().targetMaterialId, 0, -1, properties);
            else
                getEditor().ModifyImageEffect(effect.getSegment().internalId, effect.getSegment().internalOrder, effect.getSegment().targetOrder, -1, effect.getSegment().getTimeLineStart(), effect.getSegment().getTimeLineEnd(), properties);
        }
    }

    /**
     * Sends every field of the info object, including its own range and material id, with freshly
     * generated properties. It does nothing until the effect holds a positive handle.
     */
    public void modifyImageEffect(MuseImageEffect.ImageEffectInfo effect) {
        if (effect == null) {
            return;
        }

        if (effect.internalId <= 0) {
            return;
        }

        if (getEditor() != null) {
            getEditor().ModifyImageEffect(effect.internalId, effect.internalOrder, effect.videoOrder, effect.videoMaterialId, effect.timelineStart, effect.timelineEnd, effect.generateJsonString());
        }
    }

    /**
     * Adds a filter chosen by the effect's type string: filter goes through mProxy.addFilter, and
     * effect_filter becomes a combine image effect carrying a one-entry effects array. Any other
     * type string adds nothing.
     */
    public void applyFilter(Mediator.EffectMediator effect, boolean isMainVideo) {
        if (effect == null || effect.getEffect() == null || effect.getSegment() == null) {
            return;
        }

        MuseTemplateBean.Segment segment = effect.getSegment();

        int start = effect.getSegment().getTimeLineStart();
        int end = effect.getSegment().getTimeLineEnd();

        if (effect.getEffect().type.equals("filter")) {
            if (checkInitialized()) {
                // For the main video the filter is attached to the target material with the range
                // arguments 0 and -1. Otherwise it spans the segment's timeline range with
                // material id -1.
                if (isMainVideo) {
                    segment.internalId = mProxy.addFilter(effect.getEffect().path, segment.internalOrder, 0, -1, segment.targetOrder, segment.targetMaterialId);
                } else {
                    segment.internalId = mProxy.addFilter(effect.getEffect().path, segment.internalOrder, segment.getTimeLineStart(), segment.getTimeLineEnd(), segment.targetOrder, -1);
                }
            }

            // With a value of exactly 100 the filter is added without a follow-up properties call.
            // Any other value, for example 60, sends filter0 set to the path, percent 100 and
            // intensity 60 against the handle just stored. That call is also skipped when the
            // proxy is not initialized.
            if (effect.getEffect().value != 100) {
                JSONObject json = new JSONObject();
                try {
                    json.put("filter0", effect.getEffect().path);
                    json.put("percent", 100);
                    json.put("intensity", effect.getEffect().value);
                    String propertyJson = json.toString();
                    if (checkInitialized()) {
                        if (isMainVideo) {
                            mProxy.modifyFilterProps(segment.internalId, segment.internalOrder, segment.targetOrder, segment.targetMaterialId, propertyJson, 0, -1);
                        } else {
                            mProxy.modifyFilterProps(segment.internalId, segment.internalOrder, segment.targetOrder, -1, propertyJson, segment.getTimeLineStart(), segment.getTimeLineEnd());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (effect.getEffect().type.equals("effect_filter")){
            // The inner effect's property and the outer property are JSON-encoded strings, not
            // nested objects. A value of 80 therefore gives the inner property the string
            // {"intensity":80}, and the outer property becomes the string {"percent":100}.
            JSONObject json = new JSONObject();
            try {
                JSONObject effectJson = new JSONObject();
                effectJson.put("name", effect.getEffect().path);
                effectJson.put("property", "{\"intensity\":" + effect.getEffect().value + "}");
                JSONArray effectArray = new JSONArray();
                effectArray.put(effectJson);
                json.put("effects", effectArray);
                String percentJson = "{\"percent\":100}";
                json.put("property", percentJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String propertyJson = json.toString();
            // EditorNlePropertyUtils then adds the input fields taken from the mediator, before
            // the string reaches the engine.
            propertyJson = EditorNlePropertyUtils.addInputsToFilterProperties(propertyJson, effect);

            // Unlike the plain filter path, both cases pass the segment's timeline range and
            // targetMaterialId; the branches read the same numbers, once through the locals and
            // once through the getters.
            if (checkInitialized()) {
                if (isMainVideo) {
                    segment.internalId = mProxy.addImageEffect("combine", propertyJson, segment.getTimeLineStart(), segment.getTimeLineEnd(), segment.internalOrder, segment.targetOrder, segment.targetMaterialId);
                } else {
                    segment.internalId = mProxy.addImageEffect("combine", propertyJson, start, end, segment.internalOrder, segment.targetOrder, segment.targetMaterialId);
                }
            }
        }
    }

    /**
     * Handles the older FilterInfo model: filterType 1 is a plain filter added directly on the
     * editor, and filterType 2 is a combine image effect. Any other type adds nothing and leaves
     * internalId untouched.
     */
    public void applyFilter(EditorStruct.FilterInfo filter) {
        if (filter == null) {
            return;
        }

        if (filter.filterType == 1) {
            // Starts at 0, so without an editor the stored handle is 0, which removeFilter's guard
            // treats as nothing to remove.
            int internalId = 0;
            if (getEditor() != null)
                internalId = getEditor().AddFilter(filter.filterPath, filter.internalOrder, filter.timelineStart, filter.timelineEnd, filter.videoOrder, filter.videoMaterialId);
            filter.internalId = internalId;
            // The float intensity is compared with exactly 100.0f; any other value sends the
            // properties call, with the same keys as the mediator version.
            if (filter.intensity != 100.0f) {
                JSONObject json = new JSONObject();
                try {
                    json.put("filter0", filter.filterPath);
                    json.put("percent", 100);
                    json.put("intensity", filter.intensity);
                    String propertyJson = json.toString();
                    if (getEditor() != null)
                        getEditor().ModifyFilterProps(internalId, filter.internalOrder, filter.videoOrder, filter.videoMaterialId, propertyJson, filter.timelineStart, filter.timelineEnd);
                } catch (JSONException ignore) {
                }
            }
        } else if (filter.filterType == 2) {
            JSONObject json = new JSONObject();
            try {
                JSONObject effectJson = new JSONObject();
                effectJson.put("name", filter.filterPath);
                effectJson.put("property", "{\"intensity\":" + filter.intensity + "}");
                JSONArray effectArray = new JSONArray();
                effectArray.put(effectJson);
                json.put("effects", effectArray);
                String percentJson = "{\"percent\":100}";
                json.put("property", percentJson);
                // Keys from filter.property are copied over the top-level keys, adding new ones or
                // replacing existing ones. For example, a property holding a property key replaces
                // the percent string built above. A malformed property string throws a
                // JSONException that is ignored, so the keys already put are still sent.
                if (filter.property != null) {
                    JSONObject overrideProperty = new JSONObject(filter.property);
                    Iterator<String> iterator = overrideProperty.keys();
                    while(iterator.hasNext()) {
                        String k = iterator.next();
                        json.put(k, overrideProperty.get(k));
                    }
                }
            } catch (JSONException ignore) {
            }

            String propertyJson = json.toString();
            // With no editor, filter.internalId keeps its previous value in this branch, unlike
            // the type 1 branch, which writes 0.
            if (getEditor() != null)
                filter.internalId = getEditor().AddImageEffect("combine", propertyJson, filter.timelineStart, filter.timelineEnd, filter.internalOrder, filter.videoOrder, filter.videoMaterialId);
        }
    }

    /**
     * Updates the properties of a filter already added, and returns first unless the segment holds
     * a positive handle. The type strings match applyFilter, and any other type changes nothing.
     */
    public void modifyFilter(Mediator.EffectMediator effect, boolean isMainVideo) {
        if (effect == null || effect.getSegment() == null || effect.getEffect() == null || effect.getSegment().internalId <= 0) {
            return;
        }

        // Unlike applyFilter, both cases send the segment's timeline range; only the main video
        // also passes targetMaterialId, and the other case passes -1.
        if (effect.getEffect().type.equals("filter")) {
            JSONObject json = new JSONObject();
            try {
                json.put("filter0", effect.getEffect().path);
                json.put("percent", 100);
                json.put("intensity", effect.getEffect().value);
                String propertyJson = json.toString();
                int start = effect.getSegment().getTimeLineStart();
                int end = effect.getSegment().getTimeLineEnd();
                if (getEditor() != null) {
                    if (isMainVideo)
                        getEditor().ModifyFilterProps(effect.getSegment().internalId, effect.getSegment().internalOrder, effect.getSegment().targetOrder, effect.getSegment().targetMaterialId, propertyJson, start, end);
                    else
                        getEditor().ModifyFilterProps(effect.getSegment().internalId, effect.getSegment().internalOrder, effect.getSegment().targetOrder, -1, propertyJson, start, end);
                }
            } catch (JSONException ignore) {
            }
        } else if (effect.getEffect().type.equals("effect_filter")) {
            JSONObject json = new JSONObject();
            try {
                JSONObject effectJson = new JSONObject();
                effectJson.put("name", effect.getEffect().path);
                // Here the intensity is divided by 100 and nested under filter/ and then filter. A
                // value of 80 therefore becomes {"filter/":{"filter":{"intensity":0.8}}}, a
                // different shape and scale from the intensity string applyFilter sends.
                effectJson.put("property", "{\"filter/\":{\"filter\":{\"intensity\":" + effect.getEffect().value / 100.0 + "}}}");
                JSONArray effectArray = new JSONArray();
                effectArray.put(effectJson);
                json.put("effects", effectArray);
                json.put("property", "{\"percent\":100}");
            } catch (JSONException ignore) {
            }

            String propertyJson = EditorNlePropertyUtils.addInputsToFilterProperties(json.toString(), effect);
            int start = effect.getSegment().getTimeLineStart();
            int end = effect.getSegment().getTimeLineEnd();

            // mEditor is used directly here; getEditor returning non-null means that same field is
            // ready.
            if (effect.getSegment().internalId >= 0 && getEditor() != null) {
                if (isMainVideo)
                    mEditor.ModifyImageEffect(effect.getSegment().internalId, effect.getSegment().internalOrder, effect.getSegment().targetOrder, effect.getSegment().targetMaterialId, effect.getSegment().getTimeLineStart(), effect.getSegment().getTimeLineEnd(), propertyJson);
                else
                    mEditor.ModifyImageEffect(effect.getSegment().internalId, effect.getSegment().internalOrder, effect.getSegment().targetOrder, -1, start, end, propertyJson);
            }
        }
    }

    /**
     * Chooses the engine removal from the effect type. An effect_filter was added as a combine
     * image effect, so it needs RemoveImageEffect; everything else, including a null effect, goes
     * to RemoveFilter. The handle is reset to -1 only when the editor was available.
     */
    public void removeFilter(Mediator.EffectMediator effect, boolean isMainVideo) {
        if (effect == null || effect.getSegment() == null) {
            return;
        }

        if (effect.getSegment().internalId <= 0) {
            return;
        }

        if (getEditor() != null) {
            boolean isEffectFilter = effect.getEffect() != null && "effect_filter".equals(effect.getEffect().type);
            // Only main-video filters were bound to a material, so any other filter is addressed
            // with -1.
            int targetMaterialId = isMainVideo ? effect.getSegment().targetMaterialId : -1;
            if (isEffectFilter)
                getEditor().RemoveImageEffect(effect.getSegment().internalId, effect.getSegment().internalOrder, effect.getSegment().targetOrder, targetMaterialId);
            else
                getEditor().RemoveFilter(effect.getSegment().internalId, effect.getSegment().internalOrder, effect.getSegment().targetOrder, targetMaterialId);
            effect.getSegment().internalId = -1;
        }
    }

    /**
     * Mirrors the two FilterInfo add routes and always addresses the effect with material id -1.
     * Types other than 1 and 2 are left alone and keep their handle. For types 1 and 2, the handle
     * is reset even when the editor is unavailable.
     */
    public void removeFilter(EditorStruct.FilterInfo filter) {
        if (filter == null || filter.internalId <= 0) {
            return;
        }

        if (filter.filterType == 1) {
            if (getEditor() != null)
                getEditor().RemoveFilter(filter.internalId, filter.internalOrder, filter.videoOrder, -1);
            filter.internalId = -1;
        } else if (filter.filterType == 2) {
            if (getEditor() != null)
                getEditor().RemoveImageEffect(filter.internalId, filter.internalOrder, filter.videoOrder, -1);
            filter.internalId = -1;
        }
    }

    /**
     * Adds a subtitle in one of two forms chosen by styleMode. Mode 0 is a picture overlay built
     * from imagePath and the clip's rect and rotation. Mode 1 is an image effect that uses the
     * base text effect file with properties generated from the text and segment. Any other mode
     * adds nothing.
     */
    public void applySubtitle(Mediator.TextMediator text) {
        if (text == null || text.getText() == null || text.getSegment() == null) return;

        if (text.getText().styleMode == 0) {
            JSONObject json = new JSONObject();
            // The rect is [position.x, position.y, size.x, size.y]. If the clip, its position or
            // its size is missing, it stays an empty array and is still sent as overlay_rect.
            JSONArray rectArray = new JSONArray();
            try {
                if (text.getSegment().clip != null && text.getSegment().clip.position != null && text.getSegment().clip.size != null) {
                    rectArray.put(text.getSegment().clip.position.x);
                    rectArray.put(text.getSegment().clip.position.y);
                    rectArray.put(text.getSegment().clip.size.x);
                    rectArray.put(text.getSegment().clip.size.y);
                }
            } catch (JSONException e) {
                // Do nothing
            }

            try {
                json.put("picture_path", text.getText().imagePath);
                json.put("overlay_rect", rectArray);
                if (text.getSegment().clip != null) {
                    json.put("rotation", text.getSegment().clip.rotation);
                }
            } catch (JSONException e) {
                // Do nothing
            }
            String propertyJson = json.toString();

            // Subtitle pictures are always sent as plain image overlays, whatever their source.
            EditEngine_Enum.OverlayEffectType effectType = EditEngine_Enum.OverlayEffectType.OverlayEffectType_Image;

            int start = text.getSegment().getTimeLineStart();
            int end = text.getSegment().getTimeLineEnd();

            // Both trailing -1 arguments leave the overlay without a target order or material,
            // unlike stickers, which pass targetOrder.
            if (getEditor() != null)
                text.getSegment().internalId = getEditor().AddOverlay(effectType, text.getSegment().internalOrder, propertyJson, start, end, -1, -1);
        } else if (text.getText().styleMode == 1) {
            String propertyJson = EditorNlePropertyUtils.generateSubtitlePropertyJson(text.getText(), text.getSegment());

            int start = text.getSegment().getTimeLineStart();
            int end = text.getSegment().getTimeLineEnd();

            if (getEditor() != null) {
                // The base text effect file is resolved only once the editor is known to be
                // available.
                String effectName = MuseUtil.getBaseTextEffectFile(MusesContext.INSTANCE.getAppContext()).getAbsolutePath();
                text.getSegment().internalId = getEditor().AddImageEffect(effectName, propertyJson, start, end, text.getSegment().internalOrder, -1, -1);
            }
        }
    }

    /**
     * Moves the subtitle's image effect to another track order through the proxy. It needs an
     * initialized proxy and a positive handle, and it passes the current internalOrder as the last
     * argument.
     */
    public void moveSubtitle(Mediator.TextMediator text, int trackOrder) {
        if (!checkInitialized() || text == null || text.getSegment() == null || text.getSegment().internalId <= 0 || text.getText() == null) {
            return;
        }

        mProxy.moveImageEffect(text.getSegment().internalId, trackOrder, -1, -1, text.getSegment().internalOrder);
    }

    /**
     * Delegates without the initialization check that most other methods make.
     */
    public EditEngine_Struct.VideoInfo getMediaInfo() {
        return mProxy.getMediaInfo();
    }

    public void callLuaUserCommandAsync(int p1, int p2, int p3, int p4, String p5)
    {
        // The first two arguments are swapped on the way through: p2 is passed first and p1
        // second.
        mProxy.callLuaUserEvent(p2, p1, p3, p4, p5);
    }

    private boolean checkInitialized() {
        // Unlike getEditor, it also tolerates a null proxy, and it is the guard used before the
        // mProxy-based calls.
        return mProxy != null && mProxy.isInitialized();
    }

    /**
     * 直接用mEditor，请用 getEditor() 函数
     */
    @Deprecated
    private NLEEditor getEditor() {
        // Returns null until the proxy is initialized. That is why each direct editor call in this
        // class sits behind a null check and is quietly dropped before initialization.
        if (!mProxy.isInitialized()) return null;
        return mEditor;
    }

    /********** 主轨 **********/

    public void appendClip(Mediator.VideoMediator video) {
        // The timer starts before the guard, but an early return skips the accumulation, so only
        // clips actually sent are timed.
        long startTime = System.currentTimeMillis();
        if (!checkInitialized() || video == null || video.getSegment() == null || video.getVideo() == null) {
            return;
        }

        MuseTemplateBean.Video videoMaterial = video.getVideo();
        MuseTemplateBean.Segment segment = video.getSegment();

        // itemType 1 adds a video with both timeline and inner ranges. Any other item is added as
        // an image material described by JSON, and it receives a duration from trackTimeRange
        // instead of an end time.
        if (video.getVideo().itemType == 1) { //视频
            segment.internalId = mProxy.addVideoMaterial(videoMaterial.path, segment.getTimeLineStart(), segment.getTimeLineEnd(), segment.internalOrder, segment.getInnerStart(), segment.getInnerEnd());
        } else {
            String imageMaterialString = EditorNlePropertyUtils.generateImageMaterialJson(videoMaterial);
            segment.internalId = mProxy.addImageMaterial(imageMaterialString, segment.getTimeLineStart(), segment.trackTimeRange.duration, segment.internalOrder);
        }

        // Keeps a running total over every appendClip call on this wrapper. The compound
        // assignment narrows the long difference to int without an explicit cast.
        appendTime += System.currentTimeMillis() - startTime;
        MusesLoggerKt.debug(TAG, "appendTime: " + appendTime);
        MusesLoggerKt.debug(TAG,
                String.format("appendClip, timeline: [%s, %s] %s, inner: [%s, %s] %s",
                        segment.getTimeLineStart(), segment.getTimeLineEnd(), segment.trackTimeRange.duration,
                        segment.getInnerStart(), segment.getInnerEnd(), segment.resTimeRange.duration));
    }
    /**
     * Only appendClip increases it; nothing in this class resets it.
     */
    public int appendTime = 0;

    /**
     * Re-sends a clip's timeline and inner ranges for an existing material, identified by
     * internalOrder and internalId. No positive-handle check is made, so callers must have
     * appended the clip first.
     */
    public void modifyClip(Mediator.VideoMediator video) {
        if (!checkInitialized() || video == null || video.getSegment() == null) {
            return;
        }

        MuseTemplateBean.Segment segment = video.getSegment();

        EditEngine_Enum.ModifyOperation operation = EditEngine_Enum.ModifyOperation.ModifyOperation_NoAjust;
        // The curve speed string is passed only when the segment is marked curved and the string
        // is non-empty; in every other case null is sent.
        if (segment.isCurve && !TextUtils.isEmpty(segment.curveSpeed)) {
            mProxy.modifyVideoMaterial(segment.internalOrder, segment.internalId, segment.getTimeLineStart(), segment.getTimeLineEnd(), segment.getInnerStart(), segment.getInnerEnd(), segment.curveSpeed, segment.internalOrder, operation);
        } else {
            mProxy.modifyVideoMaterial(segment.internalOrder, segment.internalId, segment.getTimeLineStart(), segment.getTimeLineEnd(), segment.getInnerStart(), segment.getInnerEnd(), null, segment.internalOrder, operation);
        }

        MusesLoggerKt.debug(TAG,
                String.format("modifyClip, timeline: [%s, %s] %s, inner: [%s, %s] %s",
                        segment.getTimeLineStart(), segment.getTimeLineEnd(), segment.trackTimeRange.duration,
                        segment.getInnerStart(), segment.getInnerEnd(), segment.resTimeRange.duration));
    }

    public void rotateClip(Mediator.VideoMediator video) {
        if (!checkInitialized() || video == null || video.getVideo() == null || video.getSegment() == null) {
            return;
        }

        MuseTemplateBean.Segment segment = video.getSegment();
        // The rotation is truncated toward zero by the int cast, so 90.7 becomes 90 and -45.5
        // becomes -45. The clip is read without a null check.
        mProxy.modifyAngle((int) segment.clip.rotation, segment.internalOrder, segment.internalId);
    }


    /**
     * Returns 0 when the proxy is not ready or any part is missing, so callers cannot tell that
     * case apart from a clip that really ends at 0.
     */
    public int getVideoMaterialTimelinePosEnd(Mediator.VideoMediator video) {
        if (!checkInitialized() || video == null || video.getVideo() == null || video.getSegment() == null) {
            return 0;
        }
        MuseTemplateBean.Segment segment = video.getSegment();
        return mProxy.getVideoMaterialTimelinePosEnd(segment.internalOrder, segment.internalId);
    }

    /**
     * Unlike most removals, this does not check the handle first; it sends whatever internalId the
     * segment holds and then sets it to -1.
     */
    public void removeClip(MuseTemplateBean.Segment segment) {
        if (checkInitialized() && segment != null) {
            EditEngine_Enum.ModifyOperation operation = EditEngine_Enum.ModifyOperation.ModifyOperation_NoAjust;
            mProxy.removeVideoMaterial(segment.internalOrder, segment.internalId, operation);
            segment.internalId = -1;
        }
    }


    ///////////////////////////////////////////////音频 //////////////////////////////////////////////////////

    public void appendAudio(Mediator.AudioMediator audio) {
        // Adds audio with both timeline and inner ranges and then applies the segment's volume.
        // The volume needs the handle returned just before it, so the order of these two calls
        // matters.
        if (!checkInitialized() || audio == null || audio.getAudio() == null || audio.getSegment() == null) {
            return;
        }

        MuseTemplateBean.Segment segment = audio.getSegment();
        int internalId = mProxy.addAudioMaterial(audio.getAudio().path, segment.getTimeLineStart(), segment.getTimeLineEnd(), segment.internalOrder, segment.getInnerStart(), segment.getInnerEnd());
        segment.internalId = internalId;

        // The model volume is scaled by 2 before reaching the engine. A value of 50 becomes 100
        // and 100 becomes 200, and the int cast truncates, so 33.3 becomes 66.
        int volume = (int) (segment.volume / 100.0f * 200);
        mProxy.setVolume(volume, segment.internalOrder, internalId);
    }

    /**
     * Applies the same doubling to a caller-given volume, for example 75 becomes 150. It addresses
     * the whole order without a material handle.
     */
    public void updateVolume(int order, int volume) {
        if (!checkInitialized()) {
            return;
        }

        int realVolume = (int) (volume / 100.0f * 200);
        mProxy.setVolume(realVolume, order);
    }

    public void updateVolume(Mediator.AudioMediator audio) {
        if (!checkInitialized() || audio == null || audio.getSegment() == null) {
            return;
        }

        // Same doubling as appendAudio, sent for the segment's own order and handle.
        int volume = (int) (audio.getSegment().volume / 100.0f * 200);
        mProxy.setVolume(volume, audio.getSegment().internalOrder, audio.getSegment().internalId);
    }

    /**
     * Mirrors modifyClip for audio, including the curve-speed rule. It then re-sends the volume,
     * so a modify also picks up any volume change on the segment.
     */
    public void modifyAudio(Mediator.AudioMediator audio) {
        if (!checkInitialized() || audio == null || audio.getAudio() == null || audio.getSegment() == null) {
            return;
        }

        MuseTemplateBean.Segment segment = audio.getSegment();

        EditEngine_Enum.ModifyOperation operation = EditEngine_Enum.ModifyOperation.ModifyOperation_NoAjust;
        if (segment.isCurve && !TextUtils.isEmpty(segment.curveSpeed)) {
            mProxy.modifyAudioMaterial(segment.internalOrder, segment.internalId, segment.getTimeLineStart(), segment.getTimeLineEnd(), segment.getInnerStart(), segment.getInnerEnd(), segment.curveSpeed, segment.internalOrder, operation);
        } else {
            mProxy.modifyAudioMaterial(segment.internalOrder, segment.internalId, segment.getTimeLineStart(), segment.getTimeLineEnd(), segment.getInnerStart(), segment.getInnerEnd(), null, segment.internalOrder, operation);
        }


        int volume = (int) (audio.getSegment().volume / 100.0f * 200);
        mProxy.setVolume(volume, segment.internalOrder, segment.internalId);
    }

    /**
     * Returns 0 when the proxy is not ready or any part is missing, as the video version does.
     */
    public int getAudioMaterialTimelinePosEnd(Mediator.AudioMediator audio) {
        if (!checkInitialized() || audio == null || audio.getAudio() == null || audio.getSegment() == null) {
            return 0;
        }

        MuseTemplateBean.Segment segment = audio.getSegment();
        return mProxy.getAudioMaterialTimelinePosEnd(segment.internalOrder, segment.internalId);
    }

    public void removeAudio(Mediator.AudioMediator audio) {
        // Sends whatever handle the segment holds, with no positive check, and then resets it to
        // -1.
        if (checkInitialized() && audio != null && audio.getSegment() != null) {
            EditEngine_Enum.ModifyOperation operation = EditEngine_Enum.ModifyOperation.ModifyOperation_NoAjust;
            MuseTemplateBean.Segment segment = audio.getSegment();
            mProxy.removeAudioMaterial(segment.internalOrder, segment.internalId, operation);
            audio.getSegment().internalId = -1;
        }
    }

    /**
     * Re-sends a subtitle's full property set, not a change list, once it holds a positive handle.
     * Each mode builds the same JSON as applySubtitle, so changes to one method's property layout
     * need the same change in the other.
     */
    public void modifySubtitle(Mediator.TextMediator text) {
        if (text == null || text.getText() == null || text.getSegment() == null || text.getSegment().internalId <= 0) {
            return;
        }

        if (text.getText().styleMode == 0) {
            JSONObject json = new JSONObject();
            JSONArray rectArray = new JSONArray();
            try {
                if (text.getSegment().clip != null && text.getSegment().clip.position != null && text.getSegment().clip.size != null) {
                    rectArray.put(text.getSegment().clip.position.x);
                    rectArray.put(text.getSegment().clip.position.y);
                    rectArray.put(text.getSegment().clip.size.x);
                    rectArray.put(text.getSegment().clip.size.y);
                }
            } catch (JSONException e) {
                // Do nothing
            }

            // The picture path and rect are resent, and rotation when the segment has a clip.
            try {
                json.put("picture_path", text.getText().imagePath);
                json.put("overlay_rect", rectArray);
                if (text.getSegment().clip != null) {
                    json.put("rotation", text.getSegment().clip.rotation);
                }
            } catch (JSONException e) {
                // Do nothing
            }
            String propertyJson = json.toString();

            int start = text.getSegment().getTimeLineStart();
            int end = text.getSegment().getTimeLineEnd();

            // Overlays keep no target order or material, matching how applySubtitle added them.
            if (getEditor() != null)
                getEditor().ModifyOverlay(text.getSegment().internalId, text.getSegment().internalOrder, propertyJson, start, end, -1, -1);
        } else if (text.getText().styleMode == 1) {
            String propertyJson = EditorNlePropertyUtils.generateSubtitlePropertyJson(text.getText(), text.getSegment());

            int start = text.getSegment().getTimeLineStart();
            int end = text.getSegment().getTimeLineEnd();

            if (getEditor() != null) {
                // The mode-1 text effect is addressed with -1 for both target order and material,
                // as it was when added.
                getEditor().ModifyImageEffect(text.getSegment().internalId, text.getSegment().internalOrder, -1, -1, start, end, propertyJson);
            }
        }
    }

    /**
     * Which removal runs depends only on whether imagePath is non-null, not on styleMode. The
     * handle is set to -1 even when the editor was unavailable.
     */
    public void removeSubtitle(Mediator.TextMediator text) {
        if (text == null || text.getSegment() == null || text.getSegment().internalId <= 0 || text.getText() == null) {
            return;
        }

        if (getEditor() != null) {
            if (text.getText().imagePath != null)
                getEditor().RemoveOverlay(text.getSegment().internalId, text.getSegment().internalOrder, -1, -1);
            else
                getEditor().RemoveImageEffect(text.getSegment().internalId, text.getSegment().internalOrder, -1, -1);
        }

        text.getSegment().internalId = -1;
    }


    /**
     * Adds a sticker overlay. sourceType 1 uses the resource_path key and the GIF overlay type,
     * and 2 uses picture_path with the Sticker type. Any other value uses picture_path with the
     * plain Image type.
     */
    public void applyOverlay(Mediator.StickerMediator sticker) {
        if (sticker == null || sticker.getSticker() == null || sticker.getSegment() == null) {
            return;
        }

        JSONObject json = new JSONObject();

        String path = sticker.getSticker().sourceType == 1 ? "resource_path" : "picture_path";
        JSONArray rectArray = new JSONArray();
        try {
            if (sticker.getSegment().clip != null && sticker.getSegment().clip.position != null && sticker.getSegment().clip.size != null) {
                rectArray.put(sticker.getSegment().clip.position.x);
                rectArray.put(sticker.getSegment().clip.position.y);
                rectArray.put(sticker.getSegment().clip.size.x);
                rectArray.put(sticker.getSegment().clip.size.y);
            }
        } catch (JSONException e) {
            // Do nothing
        }

        try {
            json.put(path, sticker.getSticker().path);
            // Rotation is sent only when the segment has a clip.
            if (sticker.getSegment().clip != null)
                json.put("rotation", sticker.getSegment().clip.rotation);
            // The rect follows the same [x, y, width, height] layout as subtitles and is empty
            // when the clip data is missing.
            json.put("overlay_rect", rectArray);
            // Play mode and load-at-once are passed through from the sticker unchanged.
            json.put("play_mode", sticker.getSticker().playMode);
            json.put("load_textures_at_once", sticker.getSticker().loadAtOnce);
        } catch (JSONException e) {
            // Do nothing
        }
        String propertyJson = json.toString();

        if (propertyJson != null) {
            EditEngine_Enum.OverlayEffectType effectType = EditEngine_Enum.OverlayEffectType.OverlayEffectType_Image;
            if (sticker.getSticker().sourceType == 1) {
                effectType = EditEngine_Enum.OverlayEffectType.OverlayEffectType_GIF;
            } else if (sticker.getSticker().sourceType == 2) {
                effectType = EditEngine_Enum.OverlayEffectType.OverlayEffectType_Sticker;
            }

            int start = sticker.getSegment().getTimeLineStart();
            int end = sticker.getSegment().getTimeLineEnd();

            // Unlike subtitles, the overlay carries the segment's targetOrder; the material stays
            // -1.
            if (getEditor() != null)
                sticker.getSegment().internalId = getEditor().AddOverlay(effectType, sticker.getSegment().internalOrder, propertyJson, start, end, sticker.getSegment().targetOrder, -1);
        }
    }

    /**
     * Rebuilds the same JSON as applyOverlay and sends it with the current range. The overlay type
     * is not sent again, so a change of sourceType after adding only changes which path key is
     * used.
     */
    public void modifyOverlay(Mediator.StickerMediator sticker) {
        if (sticker == null || sticker.getSticker() == null || sticker.getSegment() == null || sticker.getSegment().internalId <= 0) {
            return;
        }

        JSONObject json = new JSONObject();
        String path = sticker.getSticker().sourceType == 1 ? "resource_path" : "picture_path";
        JSONArray rectArray = new JSONArray();
        try {
            if (sticker.getSegment().clip != null && sticker.getSegment().clip.position != null && sticker.getSegment().clip.size != null) {
                rectArray.put(sticker.getSegment().clip.position.x);
                rectArray.put(sticker.getSegment().clip.position.y);
                rectArray.put(sticker.getSegment().clip.size.x);
                rectArray.put(sticker.getSegment().clip.size.y);
            }
        } catch (JSONException e) {
            // Do nothing
        }
        try {
            json.put(path, sticker.getSticker().path);
            if (sticker.getSegment().clip != null)
                json.put("rotation", sticker.getSegment().clip.rotation);
            json.put("overlay_rect", rectArray);
            json.put("play_mode", sticker.getSticker().playMode);
            json.put("load_textures_at_once", sticker.getSticker().loadAtOnce);
        } catch (JSONException ignore) {
        }

        String propertyJson = json.toString();
        int start = sticker.getSegment().getTimeLineStart();
        int end = sticker.getSegment().getTimeLineEnd();

        if (getEditor() != null)
            getEditor().ModifyOverlay(sticker.getSegment().internalId, sticker.getSegment().internalOrder, propertyJson, start, end, sticker.getSegment().targetOrder, -1);
    }

    /**
     * Addresses the overlay with the same targetOrder it was added with. The handle is reset even
     * when the editor was unavailable.
     */
    public void removeOverlay(Mediator.StickerMediator sticker) {
        if (sticker == null || sticker.getSegment() == null || sticker.getSegment().internalId <= 0) {
            return;
        }

        if (getEditor() != null)
            getEditor().RemoveOverlay(sticker.getSegment().internalId, sticker.getSegment().internalOrder, sticker.getSegment().targetOrder, -1);
        sticker.getSegment().internalId = -1;
    }

    /**
     * Adds a transition as an image effect named by its path, across the segment's timeline range
     * and with no target order or material.
     */
    public void applyTransition(Mediator.TransitionMediator transition) {
        if (transition == null || transition.getTransition() == null || transition.getSegment() == null)
            return;

        String properties = "";
        int[] inputs = transition.getSegment().inputs;
        // Input properties are built only when exactly two inputs are present; otherwise an empty
        // string is sent. For inputs [3,4] with isOverlap false, the result is
        // {"inputs":[3,4],"inputs_mode":1,"inputs_top":1}.
        if (inputs.length == 2) {
            if (transition.getTransition().isOverlap) {
                properties = "{\"inputs\":[" + inputs[0] + "," + inputs[1] + "]}";
            } else {
                properties = "{\"inputs\":[" + inputs[0] + "," + inputs[1] + "],\"inputs_mode\":1,\"inputs_top\":1}";
            }
        }

        DebugLog2.info(TAG, "applyTransition: path " + transition.getTransition().path + ", properties " + properties + ", " + transition.getSegment().getTimeLineStart() + ", " + transition.getSegment().getTimeLineEnd() + " " + transition.getSegment().internalOrder);
        if (getEditor() != null)
            transition.getSegment().internalId = getEditor().AddImageEffect(transition.getTransition().path, properties, transition.getSegment().getTimeLineStart(), transition.getSegment().getTimeLineEnd(), transition.getSegment().internalOrder, -1, -1);
    }

    /**
     * Sends a TransitionInfo through one of three routes decided by its type. Basic types go to
     * AddTransition, types 10 and 11 become two back-to-back animation effects, and every other
     * type becomes one combined image effect.
     */
    public void applyTransition(EditorStruct.TransitionInfo transition) {
        if (transition == null)
            return;

        String typeString = "";
        int typeFlag = 0; // 0 - transition, 1 - effect combination, 2 - pair of animation effects
        // Types 0 to 3 map to named basic transitions, and 10 and 11 to the animation pair. Type
        // 12 goes to applyExternalTransition when the object is an ExternalTransitionInfo and
        // otherwise to a basic External transition. All remaining types use the seniorTransition
        // effect.
        switch (transition.type) {
            case 0:
                typeString = "Cover";
                typeFlag = 0;
                break;
            case 3:
                typeString = "Push";
                typeFlag = 0;
                break;
            case 2:
                typeString = "Slide";
                typeFlag = 0;
                break;
            case 1:
                typeString = "Blend";
                typeFlag = 0;
                break;
            case 10:
            case 11:
                typeString = "animation";
                typeFlag = 2;
                break;
            case 12:
                if (transition instanceof EditorStruct.ExternalTransitionInfo) {
                    applyExternalTransition((EditorStruct.ExternalTransitionInfo)transition);
                    return;
                }
                typeString = "External";
                typeFlag = 0;
                break;
            default:
                typeString = "seniorTransition";
                typeFlag = 1;
                break;
        }

        String params = "";
        JSONObject json = new JSONObject();
        // Types 20 to 25 each fill one sub-object under its own key (shutter, shape, wheel, mask,
        // font or rotate). The JsonUtilsKt helpers decide which fields and sub-objects appear. Any
        // other type sends the empty top-level object.
        if (typeFlag == 1) { // effect combination
            JSONObject propertyJson = new JSONObject();
            switch (transition.type) {
                case 20:
                    JsonUtilsKt.putNonNegativeInt(propertyJson, "orientation", transition.orientation);
                    JsonUtilsKt.putNonNegativeInt(propertyJson, "lip_count", transition.lipCount);
                    JsonUtilsKt.putNonEmptyJson(json, "shutter", propertyJson);
                    break;
                case 21:
                    JsonUtilsKt.putNonNegativeInt(propertyJson, "orientation", transition.orientation);
                    JsonUtilsKt.putNonNegativeInt(propertyJson, "type", transition.shapeType);
                    JsonUtilsKt.putNonEmptyJson(json, "shape", propertyJson);
                    break;
                case 22:
                    JsonUtilsKt.putNonNegativeInt(propertyJson, "gear_count", transition.gearCount);
                    JsonUtilsKt.putNonNegativeInt(propertyJson, "clockwise", transition.clockWise);
                    JsonUtilsKt.putNonEmptyJson(json, "wheel", propertyJson);
                    break;
                case 23:
                    JsonUtilsKt.putNonNegativeFloat(propertyJson, "scale_from", transition.scaleFromX);
                    JsonUtilsKt.putNonNegativeFloat(propertyJson, "scale_to", transition.scaleToX);
                    JsonUtilsKt.putNonNullString(propertyJson, "mask_path", transition.maskPath);
                    JsonUtilsKt.putNonEmptyJson(json, "mask", propertyJson);
                    break;
                case 24:
                    JsonUtilsKt.putNonNegativeFloat(propertyJson, "scale_from", transition.scaleFromX);
                    JsonUtilsKt.putNonNegativeFloat(propertyJson, "scale_to", transition.scaleToX);
                    JsonUtilsKt.putNonNullString(propertyJson, "text", transition.text);
                    JsonUtilsKt.putNonNullString(propertyJson, "font_path", transition.fontPath);
                    JsonUtilsKt.putNonEmptyJson(json, "font", propertyJson);
                    break;
                case 25:
                    JsonUtilsKt.putNonNegativeInt(propertyJson, "orientation", transition.orientation);
                    JsonUtilsKt.putNonEmptyJson(json, "rotate", propertyJson);
                    break;
                default:
                    break;
            }

            params = json.toString();

            // The combined effect has no target order or material, and its handle is stored on the
            // transition for removeTransition.
            if (getEditor() != null)
                transition.internalId = getEditor().AddImageEffect(typeString, params, transition.timelineStart, transition.timelineEnd, transition.internalOrder, -1, -1);
        } else if (typeFlag == 2) { // forward combination & backward combination
            params = "";
            String previewParams = "";

            // Integer division splits the range into two halves. Start 2000 and end 3001 give half
            // 500, so the first effect covers 2000 to 2500 and the second 2500 to 3001, and each
            // duration is 500 divided by 1000, or 0.5.
            int half = (transition.timelineEnd - transition.timelineStart) / 2;
            switch (transition.type) {
                case 10:
                    // Type 10 plays FadeOut and then FadeIn, and type 11 plays ZoomIn and then
                    // ZoomOut. Both halves get the same duration.
                    MuseImageEffect.ImageEffectAnimation effect1 = new MuseImageEffect.ImageEffectAnimation();
                    effect1.animationType = "FadeOut";
                    effect1.duration = half / 1000.0f;
                    params = effect1.generateJsonString();

                    MuseImageEffect.ImageEffectAnimation effectPreview1 = new MuseImageEffect.ImageEffectAnimation();
                    effectPreview1.duration = effect1.duration;
                    effectPreview1.animationType = "FadeIn";
                    previewParams = effectPreview1.generateJsonString();
                    break;
                case 11:
                    MuseImageEffect.ImageEffectAnimation effect2 = new MuseImageEffect.ImageEffectAnimation();
                    effect2.animationType = "ZoomIn";
                    effect2.duration = half / 1000.0f;
                    params = effect2.generateJsonString();

                    MuseImageEffect.ImageEffectAnimation effectPreview2 = new MuseImageEffect.ImageEffectAnimation();
                    effectPreview2.duration = effect2.duration;
                    effectPreview2.animationType = "ZoomOut";
                    previewParams = effectPreview2.generateJsonString();
                    break;
                default:
                    break;
            }

            if (getEditor() != null) {
                transition.internalId = getEditor().AddImageEffect(typeString, params, transition.timelineStart, transition.timelineStart + half, transition.internalOrder, -1, -1);
                // The second effect's handle goes into extraInternalIds, which removeTransition
                // walks to remove it together with the first.
                transition.extraInternalIds = new int[1];
                transition.extraInternalIds[0] = getEditor().AddImageEffect(typeString, previewParams, transition.timelineStart + half, transition.timelineEnd, transition.internalOrder, -1, -1);
            }
        }
        else { // transition

            // Direction values 0 to 3 map to four named directions; any other value leaves
            // strDirection null.
            String strDirection = null;
            switch (transition.direction) {
                case 0:
                    strDirection = "RightToLeft";
                    break;
                case 1:
                    strDirection = "LeftToRight";
                    break;
                case 2:
                    strDirection = "BottomToTop";
                    break;
                case 3:
                    strDirection = "TopToBottom";
                    break;
                default:
                    break;
            }

            // duration is the transition's duration divided by 1000, so 1500 becomes 1.5, and
            // still_duration is always 0.01.
            JsonUtilsKt.putNonNegativeFloat(json, "duration", transition.duration / 1000.0f);
            JsonUtilsKt.putNonNegativeFloat(json, "still_duration", 0.01f);
            JsonUtilsKt.putNonNullString(json, "direction", strDirection);
            JsonUtilsKt.putNonNullString(json, "type", typeString);

            int startTime = transition.timelineStart;
            int endTime = transition.timelineEnd;

            if (getEditor() != null)
                transition.internalId = getEditor().AddTransition(startTime, endTime, transition.internalOrder, json.toString(), -1);

            DebugLog2.info(TAG, "applyTransition: " + transition.timelineStart + ", " + transition.timelineEnd + ", " + transition.internalOrder + ", " + json.toString());
        }
    }

    /**
     * Removes a transition by the same route that applyTransition used to add it. None of these
     * paths resets the handle.
     */
    public void removeTransition(EditorStruct.TransitionInfo transition, boolean all) {
        if (transition == null)
            return;

        // Type 12 is always removed as an image effect with video order 0, matching the video
        // order set in applyExternalTransition, even when it was not an ExternalTransitionInfo.
        if (transition.type == 12) {
            if (getEditor() != null)
                getEditor().RemoveImageEffect(transition.internalId, transition.internalOrder, 0, -1);
            return;
        }

        // This type-to-route mapping must stay in step with the one in applyTransition, or a
        // transition would be removed through the wrong engine call.
        int typeFlag = 0; // 0 - transition, 1 - effect combination, 2 - pair of animation effects
        switch (transition.type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 12:
                typeFlag = 0;
                break;
            case 10:
            case 11:
                typeFlag = 2;
                break;
            default:
                typeFlag = 1;
                break;
        }

        // With all set, every transition on the order is removed through RemoveTransitions,
        // whatever this transition's type.
        if (all) {
            if (getEditor() != null)
                getEditor().RemoveTransitions(transition.internalOrder, -1);
        } else {
            if (getEditor() != null) {
                if (typeFlag == 1) { // effect combination
                    getEditor().RemoveImageEffect(transition.internalId, transition.internalOrder, -1, -1);
                } else if (typeFlag == 2) { // forward combination & backward combination
                    getEditor().RemoveImageEffect(transition.internalId, transition.internalOrder, -1, -1);
                    // Each extra handle from the animation pair is removed on the same order as
                    // the first.
                    if (transition.extraInternalIds != null && transition.extraInternalIds.length > 0) {
                        for (int id : transition.extraInternalIds) {
                            getEditor().RemoveImageEffect(id, transition.internalOrder, -1, -1);
                        }
                    }
                } else { // transition
                    getEditor().RemoveTransition(transition.internalId, transition.internalOrder, -1);
                }
            }
        }
    }

    /**
     * Removes a template transition that was added as an image effect once it holds a positive
     * handle. The argument is not null-checked, and the handle is not reset.
     */
    public void removeTransition(MuseTemplateBean.ResInternalInfo transition) {
        if (transition.internalId <= 0) {
            return;
        }

        if (getEditor() != null)
            getEditor().RemoveImageEffect(transition.internalId, transition.internalOrder, -1, -1);
    }

    /**
     * With all set, every image effect on the order and video order is removed and the handle is
     * left as it was. Otherwise the effect needs a positive handle, which is reset to -1 even when
     * the editor is unavailable.
     */
    public void removeImageEffect(final MuseImageEffect.ImageEffectInfo effect, boolean all) {
        if (effect == null) {
            return;
        }

        if (all) {
            if (getEditor() != null)
                getEditor().RemoveImageEffects(effect.internalOrder, effect.videoOrder, -1);
        } else {
            if (effect.internalId <= 0) {
                return;
            }

            if (getEditor() != null)
                getEditor().RemoveImageEffect(effect.internalId, effect.internalOrder, effect.videoOrder, effect.videoMaterialId);
            effect.internalId = -1;
        }

    }

    /**
     * Adds an audio effect over the segment's range. Its name comes from audioEffectTypeName, and
     * its properties come from a cast to MusesAudioEffect. targetOrder is the audio track it
     * applies to, and the handle is stored on the segment.
     */
    public void applyAudioEffect(Mediator.EffectMediator effect) {
        if (effect == null || effect.getSegment() == null || effect.getEffect() == null) {
            return;
        }

        String effectName = audioEffectTypeName.get(effect.getEffect().effectType);
        DebugLog2.info(TAG, "effectName: " + effectName);
        String properties = ((MusesAudioEffect)effect.getEffect()).getPropertyJsonString();
        DebugLog2.info(TAG, "properties: " + properties);

        int timelineStart = effect.getSegment().getTimeLineStart();
        DebugLog2.info(TAG, "timelineStart: " + timelineStart);
        int timelineEnd = effect.getSegment().getTimeLineEnd();
        DebugLog2.info(TAG, "timelineEnd: " + timelineEnd);
        int internalOrder = effect.getSegment().internalOrder;
        DebugLog2.info(TAG, "order: " + internalOrder);

        int audioOrder = effect.getSegment().targetOrder;

        DebugLog2.info(TAG, "applyAudioEffect: " + effectName + ", " + properties + ", " +
                timelineStart + ", " + timelineEnd + ", " + internalOrder + ", " + audioOrder);
        DebugLog2.info(TAG, "audioOrder: " + audioOrder);

        if (getEditor() != null)
            effect.getSegment().internalId = getEditor().AddAudioEffect(effectName, properties, timelineStart, timelineEnd, internalOrder, audioOrder, effect.getSegment().targetMaterialId);
    }

    /**
     * Removes the audio effect by handle, orders and material id, and leaves internalId unchanged
     * afterwards.
     */
    public void removeAudioEffect(Mediator.EffectMediator effect) {
        if (effect == null || effect.getSegment() == null || effect.getSegment().internalId <= 0) {
            return;
        }

        if (getEditor() != null)
            getEditor().RemoveAudioEffect(effect.getSegment().internalId, effect.getSegment().internalOrder, effect.getSegment().targetOrder, effect.getSegment().targetMaterialId);
    }

    /**
     * Also called by addVoiceEffect for effect type 0. The parameter named segment is the
     * mediator, and its segment handle is reset to -1 even when the editor is unavailable.
     */
    public void removeVoiceEffect(Mediator.EffectMediator segment) {
        if (segment == null || segment.getSegment() == null || segment.getSegment().internalId <= 0 || segment.getSegment().internalId <= 0) {
            return;
        }

        if (getEditor() != null)
            getEditor().RemoveVoiceChangeEffect(segment.getSegment().internalId, segment.getSegment().internalOrder, segment.getSegment().targetOrder, -1);
        segment.getSegment().internalId = -1;
    }


    private void applyExternalTransition(EditorStruct.ExternalTransitionInfo transition) {
        // The ImageEffectExternal object only gathers the call's arguments; it is not kept or
        // returned.
        MuseImageEffect.ImageEffectExternal effect = new MuseImageEffect.ImageEffectExternal();

        effect.path = transition.transitionPath;
        // Video order 0 and material -1 are the values removeTransition uses for type 12.
        effect.videoOrder = 0;
        effect.videoMaterialId = -1;
        effect.timelineStart = transition.timelineStart;
        effect.timelineEnd = transition.timelineEnd;
        effect.internalOrder = transition.internalOrder;

        // The path is the effect name and the properties are empty.
        if (getEditor() != null)
            transition.internalId = getEditor().AddImageEffect(effect.path, "", effect.timelineStart, effect.timelineEnd, effect.internalOrder, effect.videoOrder, effect.videoMaterialId);
    }

    /**
     * Blends a new filter with the original one by percent. The plain filter type sends filter0 as
     * the new path and filter1 as the original, with the original's intensity. Every other type
     * builds a two-entry combine effect with each filter's own intensity string.
     */
    public void modifyFilter(Mediator.EffectMediator filter, Mediator.EffectMediator originFilter, int percent) {
        if (filter == null || filter.getEffect() == null || filter.getSegment() == null || originFilter == null || originFilter.getEffect() == null || originFilter.getSegment() == null)
            return;

        if (filter.getEffect().type.equals("filter")) {
            JSONObject json = new JSONObject();
            try {
                json.put("filter0", filter.getEffect().path);
                json.put("filter1", originFilter.getEffect().path);
                // percent is passed as given; for example, 30 sends percent 30 for both routes.
                json.put("percent", percent);
                json.put("intensity", originFilter.getEffect().value);
                String propertyJson = json.toString();
                // The plain route always uses material id -1 and the new filter's handle, with no
                // positive-handle check.
                if (getEditor() != null)
                    getEditor().ModifyFilterProps(filter.getSegment().internalId, filter.getSegment().internalOrder, filter.getSegment().targetOrder, -1, propertyJson, filter.getSegment().getTimeLineStart(), filter.getSegment().getTimeLineEnd());
            } catch (JSONException ignore) {
            }
        } else {
            JSONObject json = new JSONObject();

            try {
                JSONObject effectJson1 = new JSONObject();
                effectJson1.put("name", filter.getEffect().path);
                effectJson1.put("property", "{\"intensity\":" + filter.getEffect().value + "}");
                JSONObject effectJson2 = new JSONObject();
                effectJson2.put("name", originFilter.getEffect().path);
                effectJson2.put("property", "{\"intensity\":" + originFilter.getEffect().value + "}");
                JSONArray effectArray = new JSONArray();
                effectArray.put(effectJson1);
                effectArray.put(effectJson2);
                json.put("effects", effectArray);
                json.put("property", "{\"percent\":" + percent + "}");
            } catch (JSONException ignore) {
            }

            String propertyJson = json.toString();
            if (getEditor() != null) {
                // With a positive handle, the combine effect is updated over a range running from
                // the new filter's start to the original's end. Otherwise the original's effect is
                // removed and a new combine effect is added over the new filter's own range, and
                // its handle is stored on the new filter's segment.
                if (filter.getSegment().internalId > 0) {
                    getEditor().ModifyImageEffect(filter.getSegment().internalId, filter.getSegment().internalOrder, filter.getSegment().targetOrder, -1, filter.getSegment().getTimeLineStart(), originFilter.getSegment().getTimeLineEnd(), propertyJson);
                } else {
                    getEditor().RemoveImageEffect(originFilter.getSegment().internalId, originFilter.getSegment().internalOrder, originFilter.getSegment().targetOrder, -1);
                    filter.getSegment().internalId = getEditor().AddImageEffect("combine", propertyJson, filter.getSegment().getTimeLineStart(), filter.getSegment().getTimeLineEnd(), filter.getSegment().internalOrder, filter.getSegment().targetOrder, -1);
                }
            }
        }

    }


}
