/*
 * Builds the JSON property strings the editing engine receives for image effects, filters,
 * subtitles and image materials, from mediator or template data. The effect and filter builders
 * parse the stored property JSON and add an inputs array taken from the segment. The subtitle
 * builder assembles a nested lua_user_event object from a template Text and its Segment, and calls
 * the two instance helpers through INSTANCE for draw options and color conversion. JSON errors are
 * logged and answered with a fallback string instead of being thrown.
 */
package com.iqiyi.muses.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.iqiyi.muses.base.MusesBaseConfig;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.data.template.TextAnimation;
import com.iqiyi.muses.model.MusesImageEffect;
import com.iqiyi.muses.utils.ext.NLEEffectInputsExtensionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EditorNlePropertyUtils {
    /**
     * Shared instance through which the static builders reach the non-static helpers
     * getSubtitleDrawOptions and parseColorJsonArray.
     */
    public static final EditorNlePropertyUtils INSTANCE = new EditorNlePropertyUtils();

    public static final String TAG = "EditorNlePropertyUtils";

    /**
     * Only effect types 19 and 14 get extra keys; every other type gets the stored string back
     * untouched. The property string is read through a cast to MusesImageEffect, so the effect
     * must be one.
     */
    public static final String getEffectProperties(Mediator.EffectMediator effectMediator) {
        String propertyJson = ((MusesImageEffect) effectMediator.getEffect()).getPropertyJsonString();
        String result;
        if (effectMediator.getEffect().effectType == 19) {
            try {
                JSONObject jobj;
                // An empty stored string starts a fresh object; non-empty text must parse as a
                // JSON object, or the catch returns the original string.
                if (propertyJson.length() == 0) {
                    jobj = new JSONObject();
                } else {
                    jobj = new JSONObject(propertyJson);
                }

                // An explicit load_textures_at_once already in the JSON wins. Otherwise false is
                // written only for an external image effect whose loadAtOnce is off, and nothing
                // is written when it is on.
                if (!jobj.has("load_textures_at_once")) {
                    if (effectMediator.getEffect() instanceof MusesImageEffect.ImageEffectExternal
                            && !((MusesImageEffect.ImageEffectExternal) effectMediator.getEffect()).getLoadAtOnce()) {
                        jobj.put("load_textures_at_once", false);
                    }
                }

                // Segment inputs replace any stored inputs array. One input, e.g. [3], gives
                // {"inputs":[3]}; several, e.g. [2,5], give
                // {"inputs":[2,5],"inputs_mode":1,"inputs_top":1}. A null or empty array leaves
                // the stored keys as they are.
                if (effectMediator.getSegment().inputs != null
                        && effectMediator.getSegment().inputs.length != 0) {
                    JSONArray jsonArray = new JSONArray();
                    if (effectMediator.getSegment().inputs.length == 1) {
                        jsonArray.put(effectMediator.getSegment().inputs[0]);
                        jobj.put("inputs", jsonArray);
                    } else {
                        for (int i : effectMediator.getSegment().inputs) {
                            jsonArray.put(i);
                        }
                        jobj.put("inputs", jsonArray);
                        jobj.put("inputs_mode", 1);
                        jobj.put("inputs_top", 1);
                    }
                }

                return jobj.toString();
            } catch (JSONException e) {
                MusesLoggerKt.err(TAG, "getEffectProperties error: " + e.getMessage());
                return propertyJson;
            }
        } else if (effectMediator.getEffect().effectType != 14) {
            return propertyJson;
        } else {
            try {
                JSONObject jobj;
                if (propertyJson.length() == 0) {
                    jobj = new JSONObject();
                } else {
                    jobj = new JSONObject(propertyJson);
                }

                // For type 14 the inputs ignore the segment: two entries come from effectZOrder
                // applied to 249999 and 459997, and they overwrite any stored inputs.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(NLEEffectInputsExtensionsKt.effectZOrder(249999));
                jsonArray.put(NLEEffectInputsExtensionsKt.effectZOrder(459997));
                jobj.put("inputs", jsonArray);
                result = jobj.toString();
            } catch (JSONException e2) {
                MusesLoggerKt.err(TAG, "getEffectProperties error: " + e2.getMessage());
                return propertyJson;
            }
        }
        return result;
    }

    /**
     * Uses the same one-versus-many inputs layout as the type 19 effect branch. Returns an empty
     * string when the effect type is not effect_filter or the JSON fails to parse.
     */
    public static final String addInputsToFilterProperties(String propertyJson, Mediator.EffectMediator filterMediator) {
        if (!"effect_filter".equals(filterMediator.getEffect().type)) {
            return "";
        }
        try {
            // Null and empty input both start from an empty object.
            JSONObject jobj = (propertyJson == null || propertyJson.length() == 0)
                    ? new JSONObject()
                    : new JSONObject(propertyJson);
            if (filterMediator.getSegment().inputs != null
                    && filterMediator.getSegment().inputs.length != 0) {
                JSONArray jsonArray = new JSONArray();
                if (filterMediator.getSegment().inputs.length == 1) {
                    jsonArray.put(filterMediator.getSegment().inputs[0]);
                    jobj.put("inputs", jsonArray);
                } else {
                    for (int i : filterMediator.getSegment().inputs) {
                        jsonArray.put(i);
                    }
                    jobj.put("inputs", jsonArray);
                    jobj.put("inputs_mode", 1);
                    jobj.put("inputs_top", 1);
                }
            }
            return jobj.toString();
        } catch (JSONException e) {
            MusesLoggerKt.err(TAG, "addInputsToFilterProperties error: " + e.getMessage());
            return "";
        }
    }

    /**
     * A non-empty stored text.property is returned verbatim and nothing is generated. Otherwise
     * the result has the shape
     * {"lua_user_event":{"system_event":…,"load_text_style":…,"load_animation":…}}.
     */
    public static final String generateSubtitlePropertyJson(MuseTemplateBean.Text text, MuseTemplateBean.Segment segment) {
        if (text.property == null || text.property.length() == 0) {
            JSONObject topJson = new JSONObject();
            try {
                JSONObject luaUserEvent = new JSONObject();
                JSONObject systemEvent = new JSONObject();
                // update_text is left out when content is null, but load_font and set_properties
                // are always written.
                if (text.content != null) {
                    JSONObject updateText = new JSONObject();
                    updateText.put("text", text.content);
                    systemEvent.put("update_text", updateText);
                }
                JSONObject loadFont = new JSONObject();
                // A null or empty font path falls back to the configured system default font.
                if (!TextUtils.isEmpty(text.fontPath)) {
                    loadFont.put("path", text.fontPath);
                } else {
                    loadFont.put("path", MusesBaseConfig.INSTANCE.getSystemDefaultFontPath());
                }
                systemEvent.put("load_font", loadFont);
                JSONObject setProperties = new JSONObject();
                setProperties.put("drawOptions", INSTANCE.getSubtitleDrawOptions(text));
                systemEvent.put("set_properties", setProperties);
                JSONObject loadTextStyle = new JSONObject();
                if (text.stylePath != null) {
                    loadTextStyle.put("path", text.stylePath);
                }
                JSONObject renderParameters = new JSONObject();
                // Outline width and color are written only when outlineLayers is set, even if they
                // have values themselves.
                if (text.outlineLayers != null) {
                    renderParameters.put("outlineLayers", text.outlineLayers.intValue());
                    if (text.outlineWidth1 != null) {
                        renderParameters.put("outlineWidth1", text.outlineWidth1.intValue());
                    }
                    if (text.outlineColor1 != null) {
                        renderParameters.put("outlineColor1", INSTANCE.parseColorJsonArray(text.outlineColor1));
                    }
                }
                // A shadow offset needs both coordinates; with only one of them, no offset is
                // written.
                if (!(text.shadowX == null || text.shadowY == null)) {
                    JSONArray shadowOffset = new JSONArray();
                    shadowOffset.put(text.shadowX);
                    shadowOffset.put(text.shadowY);
                    renderParameters.put("shadowOffset", shadowOffset);
                }
                if (!TextUtils.isEmpty(text.shadowColor)) {
                    // Colors go through parseColorJsonArray. A string Color.parseColor cannot read
                    // throws IllegalArgumentException, which the outer catch turns into the
                    // fallback result.
                    renderParameters.put("shadowColor", INSTANCE.parseColorJsonArray(text.shadowColor));
                }
                if (!TextUtils.isEmpty(text.backgroundColor)) {
                    renderParameters.put("boundBoxMapColor", INSTANCE.parseColorJsonArray(text.backgroundColor));
                }
                if (!TextUtils.isEmpty(text.textColor)) {
                    renderParameters.put("textColor", INSTANCE.parseColorJsonArray(text.textColor));
                }
                // text.scale is written here as outlineScale and also as scale in the draw
                // options.
                if (text.scale != null) {
                    renderParameters.put("outlineScale", text.scale);
                }
                loadTextStyle.put("render_parameters", renderParameters);
                JSONObject loadAnimation = new JSONObject();
                // Each phase with a non-empty path gets its own duration plus the segment's track
                // duration as total_duration. A phase without a path is still written, with path
                // "none".
                if (text.animation != null) {
                    TextAnimation animation = text.animation;
                    loadAnimation.put("format", animation.animationFormat);
                    JSONObject inAnimation = new JSONObject();
                    if (!TextUtils.isEmpty(animation.enterAnimPath)) {
                        inAnimation.put("path", animation.enterAnimPath);
                        JSONObject inAnimationParams = new JSONObject();
                        inAnimationParams.put("duration", animation.enterAnimDuration);
                        inAnimationParams.put("total_duration", segment.trackTimeRange.duration);
                        inAnimation.put("animation_parameters", inAnimationParams);
                    } else {
                        inAnimation.put("path", "none");
                    }
                    loadAnimation.put("animation_enter", inAnimation);
                    JSONObject loopAnimation = new JSONObject();
                    if (!TextUtils.isEmpty(animation.loopAnimPath)) {
                        loopAnimation.put("path", animation.loopAnimPath);
                        JSONObject loopAnimationParams = new JSONObject();
                        loopAnimationParams.put("duration", animation.loopAnimPeriod);
                        loopAnimationParams.put("total_duration", segment.trackTimeRange.duration);
                        loopAnimation.put("animation_parameters", loopAnimationParams);
                    } else {
                        loopAnimation.put("path", "none");
                    }
                    loadAnimation.put("animation_loop", loopAnimation);
                    JSONObject outAnimation = new JSONObject();
                    if (!TextUtils.isEmpty(animation.exitAnimPath)) {
                        outAnimation.put("path", animation.exitAnimPath);
                        JSONObject outAnimationParams = new JSONObject();
                        outAnimationParams.put("duration", animation.exitAnimDuration);
                        outAnimationParams.put("total_duration", segment.trackTimeRange.duration);
                        outAnimation.put("animation_parameters", outAnimationParams);
                    } else {
                        outAnimation.put("path", "none");
                    }
                    loadAnimation.put("animation_exit", outAnimation);
                } else {
                    // With no animation the format is 0 and all three phases are "none", so the
                    // segment is never read on this path.
                    loadAnimation.put("format", 0);
                    JSONObject inAnimation2 = new JSONObject();
                    inAnimation2.put("path", "none");
                    loadAnimation.put("animation_enter", inAnimation2);
                    JSONObject loopAnimation2 = new JSONObject();
                    loopAnimation2.put("path", "none");
                    loadAnimation.put("animation_loop", loopAnimation2);
                    JSONObject outAnimation2 = new JSONObject();
                    outAnimation2.put("path", "none");
                    loadAnimation.put("animation_exit", outAnimation2);
                }
                luaUserEvent.put("system_event", systemEvent);
                luaUserEvent.put("load_text_style", loadTextStyle);
                luaUserEvent.put("load_animation", loadAnimation);
                topJson.put("lua_user_event", luaUserEvent);
                String json = topJson.toString()
                        .toString();
                return json;
            } catch (Exception e) {
                // The top object is filled only by its last put, so a failure anywhere before that
                // returns "{}" rather than a partial style.
                MusesLoggerKt.err(TAG, "generateSubtitlePropertyJson error: " + e.getMessage());
                String json2 = topJson.toString()
                        .toString();
                return json2;
            }
        } else {
            return text.property;
        }
    }

    /**
     * Maps align 0, 1 and 2 to left, center and right; any other value leaves alignment out.
     * Optional fields are copied only when non-null, and position needs both X and Y. On a JSON
     * error the options added so far are returned.
     */
    public final JSONObject getSubtitleDrawOptions(MuseTemplateBean.Text text) {
        String alignment;
        JSONObject drawOptions = new JSONObject();
        switch (text.align) {
            case 0:
                alignment = "left";
                break;
            case 1:
                alignment = "center";
                break;
            case 2:
                alignment = "right";
                break;
            default:
                alignment = null;
                break;
        }
        try {
            if (alignment != null) {
                drawOptions.put("alignment", alignment);
            }
            if (text.tracking != null) {
                drawOptions.put("tracking", text.tracking);
            }
            if (text.leading != null) {
                drawOptions.put("leading", text.leading);
            }
            if (text.scale != null) {
                drawOptions.put("scale", text.scale);
            }
            if (text.rotation != null) {
                drawOptions.put("rotation", text.rotation);
            }
            if (text.positionX != null && text.positionY != null) {
                JSONArray pJson = new JSONArray();
                pJson.put(text.positionX);
                pJson.put(text.positionY);
                drawOptions.put("position", pJson);
            }
        } catch (JSONException e) {
            MusesLoggerKt.err(TAG, "getSubtitleDrawOptions err: " + e.getLocalizedMessage());
        }
        return drawOptions;
    }

    /**
     * An imageExtType of 0 returns the bare path, not JSON. Type 1 gives resource_path with
     * play_mode 3 and no fps. Any other type gives play_mode 0 when looping or 1 otherwise, plus
     * fps. A JSON error returns whatever keys were already set.
     */
    public static final String generateImageMaterialJson(MuseTemplateBean.Video video) {
        if (video.imageExtType == 0) {
            return video.path;
        }
        JSONObject imageJson = new JSONObject();
        try {
            imageJson.put("resource_path", video.path);
            if (video.imageExtType == 1) {
                imageJson.put("play_mode", 3);
            } else {
                if (video.isLoop) {
                    imageJson.put("play_mode", 0);
                } else {
                    imageJson.put("play_mode", 1);
                }
                imageJson.put("fps", video.fps);
            }
        } catch (JSONException e) {
            MusesLoggerKt.err(TAG, "generateImageMaterialJson error, extType: "
                    + video.imageExtType + " message: " + e.getMessage());
        }
        String json = imageJson.toString();
        return json;
    }

    /**
     * Turns a color string into [r, g, b, a] floats from 0 to 1, each channel divided by 255. For
     * example, "#80FF0000" gives red 1.0, green 0.0, blue 0.0 and alpha 128/255, about 0.502. An
     * unreadable string makes Color.parseColor throw IllegalArgumentException, which is not caught
     * here.
     */
    public final JSONArray parseColorJsonArray(String str) throws JSONException {
        int colorVal = Color.parseColor(str);
        JSONArray jArray = new JSONArray();
        jArray.put(((float) Color.red(colorVal)) / 255.0f);
        jArray.put(((float) Color.green(colorVal)) / 255.0f);
        jArray.put(((float) Color.blue(colorVal)) / 255.0f);
        jArray.put(((float) Color.alpha(colorVal)) / 255.0f);
        return jArray;
    }
}
