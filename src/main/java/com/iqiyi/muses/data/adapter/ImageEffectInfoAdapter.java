/*
 * Converts image effect descriptions between JSON and the polymorphic ImageEffectInfo model for
 * Gson. Writing hands the object back to Gson, which serializes the fields of its runtime class.
 * Reading inspects the numeric effect_type field, and for two kinds also transition_type or
 * background_type, and then picks one of the type tokens declared alongside this class. Gson then
 * fills an instance of that concrete class from the same JSON object. The adapter holds no state,
 * so one instance can serve every call.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.internal.bind.TreeTypeAdapter;
import com.iqiyi.muses.model.MuseImageEffect;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import kotlin.jvm.internal.Intrinsics;

public final class ImageEffectInfoAdapter implements JsonSerializer<MuseImageEffect.ImageEffectInfo>, JsonDeserializer<MuseImageEffect.ImageEffectInfo> {
    @Override
    public JsonElement serialize(MuseImageEffect.ImageEffectInfo imageEffectInfo, Type type, JsonSerializationContext context) {
        if (context != null) {
            return context.serialize(imageEffectInfo);
        }
        // With no context there is nothing to delegate to, so null is returned instead of a tree.
        return null;
    }

    @Override
    public MuseImageEffect.ImageEffectInfo deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        MuseImageEffect.ImageEffectInfo imageEffectInfo;
        Intrinsics.checkNotNullParameter(context, "context");
        // A null or non-object element, such as a bare number or an array, yields an empty
        // ImageEffectExternal with default fields instead of an error.
        if (jsonElement == null || !(jsonElement instanceof JsonObject)) {
            imageEffectInfo = new MuseImageEffect.ImageEffectExternal();
        } else {
            JsonObject obj = jsonElement.getAsJsonObject();
            JsonElement effectType = obj.get("effect_type");
            // A JSON object with no effect_type key fails this check, so every object handed in
            // must carry that field; a value that is not numeric fails in getAsInt on the next
            // line instead.
            Intrinsics.checkNotNullExpressionValue(effectType, "jobj[\"effect_type\"]");
            Type type2;
            // The effect_type field selects the concrete effect class to deserialize into
            switch (effectType.getAsInt()) {
                case 0:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$1().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026geEffectJitter>() {}.type");
                    break;
                case 1:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$2().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026ectFourSquares>() {}.type");
                    break;
                case 2:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$3().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026ffectBadSignal>() {}.type");
                    break;
                case 3:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$4().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026ffectWhirligig>() {}.type");
                    break;
                case 4:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$5().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026geEffectMirror>() {}.type");
                    break;
                case 5:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$6().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026ageEffectScale>() {}.type");
                    break;
                case 6:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$7().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026eEffectOldFilm>() {}.type");
                    break;
                case 7:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$8().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026ffectAnimation>() {}.type");
                    break;
                case 8:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$9().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026ffectMultiGrid>() {}.type");
                    break;
                case 9:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$10().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026mageEffectZoom>() {}.type");
                    break;
                case 10:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$11().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026ageEffectFlyIn>() {}.type");
                    break;
                case 11:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$12().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026ageEffectBadTV>() {}.type");
                    break;
                case 12:
                    // Transitions share effect_type 12 and need a second key; an object that lacks
                    // transition_type fails here even though its effect_type is valid.
                    JsonElement transitionType = obj.get("transition_type");
                    Intrinsics.checkNotNullExpressionValue(transitionType, "jobj[\"transition_type\"]");
                    // Codes 20 to 25 each pick a distinct transition class; anything else, for
                    // example 26 or 0, is read as ImageEffectTransitionRorate, the same class as
                    // code 25.
                    switch (transitionType.getAsInt()) {
                        case 20:
                            type2 = new ImageEffectInfoAdapter$deserialize$type$14().getType();
                            break;
                        case 21:
                            type2 = new ImageEffectInfoAdapter$deserialize$type$15().getType();
                            break;
                        case 22:
                            type2 = new ImageEffectInfoAdapter$deserialize$type$16().getType();
                            break;
                        case 23:
                            type2 = new ImageEffectInfoAdapter$deserialize$type$17().getType();
                            break;
                        case 24:
                            type2 = new ImageEffectInfoAdapter$deserialize$type$18().getType();
                            break;
                        case 25:
                            type2 = new ImageEffectInfoAdapter$deserialize$type$19().getType();
                            break;
                        default:
                            type2 = new ImageEffectInfoAdapter$deserialize$type$20().getType();
                            break;
                    }
                    // The null check runs once after the nested switch, covering whichever of the
                    // seven transition tokens was picked.
                    Intrinsics.checkNotNullExpressionValue(type2, "when (jobj[\"transition_t\u2026ype\n                    }");
                    break;
                case 13:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$13().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026mageEffectBurr>() {}.type");
                    break;
                case 14:
                    // Backgrounds share effect_type 14 and are told apart by background_type,
                    // which must be present or this check fails.
                    JsonElement backgroundType = obj.get("background_type");
                    Intrinsics.checkNotNullExpressionValue(backgroundType, "jobj[\"background_type\"]");
                    int backgroundTypeValue = backgroundType.getAsInt();
                    // Code 0 gives BackgroundColor, 1 gives BackgroundImage and 2 gives
                    // BackgroundBlur; any other code, for example 3, also gives BackgroundColor,
                    // so 0 and 3 produce the same class.
                    if (backgroundTypeValue == 0) {
                        type2 = new ImageEffectInfoAdapter$deserialize$type$21().getType();
                    } else if (backgroundTypeValue != 1) {
                        type2 = backgroundTypeValue != 2 ? new ImageEffectInfoAdapter$deserialize$type$24().getType() : new ImageEffectInfoAdapter$deserialize$type$23().getType();
                    } else {
                        type2 = new ImageEffectInfoAdapter$deserialize$type$22().getType();
                    }
                    Intrinsics.checkNotNullExpressionValue(type2, "when (jobj[\"background_t\u2026ype\n                    }");
                    break;
                case 15:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$25().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026EffectVideoCut>() {}.type");
                    break;
                case 16:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$26().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026VideoTransform>() {}.type");
                    break;
                case 18:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$27().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026ageEffectMerge>() {}.type");
                    break;
                case 19:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$28().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026EffectExternal>() {}.type");
                    break;
                case 23:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$29().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026mageEffectFlip>() {}.type");
                    break;
                // Unmatched codes are read as FourSquares instead of failing, so a JSON object
                // from an unknown effect kind still yields an object, filled only with the
                // FourSquares fields it happens to share.
                default:
                    type2 = new ImageEffectInfoAdapter$deserialize$type$30().getType();
                    Intrinsics.checkNotNullExpressionValue(type2, "object : TypeToken<MuseI\u2026ectFourSquares>() {}.type");
                    break;
            }
            // Gson fills the chosen concrete class from the whole object, so fields specific to
            // that subtype, and the effect_type itself, are read here.
            Object result = context.deserialize(obj, type2);
            Intrinsics.checkNotNullExpressionValue(result, "context.deserialize(jobj, type)");
            // The cast holds as long as every token above names a subclass of ImageEffectInfo;
            // adding a case with an unrelated type would fail here at run time.
            imageEffectInfo = (MuseImageEffect.ImageEffectInfo) result;
        }
        return imageEffectInfo;
    }
}
