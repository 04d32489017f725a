/*
 * Converts template Effect objects to and from JSON for Gson across a polymorphic hierarchy of
 * effect subclasses. To read an effect, it looks at the discriminator keys "type" and
 * "effect_type", and for some effect types also "background_type" or "transform_type". It picks
 * one of the type tokens declared next to it and hands the same JSON object back to the context,
 * which builds that concrete subclass. To write an effect, a concrete subclass goes through the
 * Gson instance held by Mediator, and a plain Effect is written as a flat object with twelve
 * snake_case keys.
 */
package com.iqiyi.muses.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;

import java.lang.reflect.Type;

public final class EffectAdapter implements JsonDeserializer<MuseTemplateBean.Effect>, JsonSerializer<MuseTemplateBean.Effect> {
    /**
     * Writing has three outcomes: a null effect or null type goes to the context, a strict
     * subclass goes through the Mediator Gson, and a plain Effect is built by hand. For example,
     * an ImageEffectMask instance takes the second path and keeps its own extra fields.
     */
    @Override
    public JsonElement serialize(MuseTemplateBean.Effect effect, Type type, JsonSerializationContext context) {
        if (effect == null || type == null) {
            JsonElement serialized = context.serialize(effect);
            return serialized;
        }
        // Subclasses of Effect are serialized with all of their own fields by the shared Gson instance
        if (MuseTemplateBean.Effect.class.isAssignableFrom(effect.getClass()) && !effect.getClass().isAssignableFrom(MuseTemplateBean.Effect.class)) {
            JsonElement tree = Mediator.Companion.getGson().toJsonTree(effect);
            return tree;
        }
        // The keys use the same snake_case names that deserialize reads. A plain Effect written
        // with type "image_effect" and effect_type 25 is therefore read back as an
        // ImageEffectMask, not as a plain Effect. Int and double fields are boxed because
        // addProperty takes a Number.
        JsonObject json = new JsonObject();
        json.addProperty("id", effect.id);
        json.addProperty("type", effect.type);
        json.addProperty("effect_id", effect.effectId);
        json.addProperty("effect_type", Integer.valueOf(effect.effectType));
        json.addProperty("change_type", Integer.valueOf(effect.changeType));
        json.addProperty("value", Double.valueOf(effect.value));
        json.addProperty("path", effect.path);
        json.addProperty("name", effect.name);
        json.addProperty("property", effect.property);
        json.addProperty("outer_id", Integer.valueOf(effect.outerId));
        json.addProperty("apply_target_type", Integer.valueOf(effect.applyTargetType));
        json.addProperty("muses_res_id", effect.musesResId);
        return json;
    }

    /**
     * The result depends only on discriminator values inside the JSON, and the declared type
     * argument is ignored. Anything that is not a JsonObject becomes a default Effect. Otherwise a
     * subclass token is chosen and the context builds the object from the same JsonObject.
     */
    @Override
    public MuseTemplateBean.Effect deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        MuseTemplateBean.Effect effect;
        Type type2;
        if (jsonElement == null || !(jsonElement instanceof JsonObject)) {
            effect = new MuseTemplateBean.Effect();
        } else {
            JsonObject jobj = jsonElement.getAsJsonObject();
            // The "type" string chooses the branch: image_effect goes here, audio_effect goes to
            // the audio branch below, and anything else, or a missing key, goes to
            // ImageEffectExternal.
            if (jobj.has("type") && "image_effect".equals(jobj.get("type").getAsString())) {
                if (!jobj.has("effect_type")) {
                    type2 = new EffectAdapter$deserialize$type$1().getType();
                } else {
                    int effectType = jobj.get("effect_type").getAsInt();
                    // Effect_type 7 and effect_type 14 are checked before the switch. Type 14 goes
                    // to the background branch in the final else below.
                    if (effectType == 7) {
                        type2 = new EffectAdapter$deserialize$type$12().getType();
                    } else if (effectType != 14) {
                        switch (effectType) {
                            case 15:
                                type2 = new EffectAdapter$deserialize$type$8().getType();
                                break;
                            case 16:
                                // A missing or unreadable transform type falls back to the video transform
                                try {
                                    // If transform_type is missing, get returns null, the call on
                                    // it throws, and the catch picks the video transform. If it is
                                    // present, only the value 1 selects the key-frame animation.
                                    if (jobj.get("transform_type").getAsInt() != 1) {
                                        type2 = new EffectAdapter$deserialize$type$10().getType();
                                    } else {
                                        type2 = new EffectAdapter$deserialize$type$9().getType();
                                    }
                                } catch (Throwable e) {
                                    type2 = new EffectAdapter$deserialize$type$11().getType();
                                }
                                break;
                            default:
                                // Values 18 to 25 each have their own token, and 19 maps to
                                // ImageEffectExternal. Any other value, such as 0, 8, 17 or 26,
                                // falls to the default and also becomes ImageEffectExternal.
                                switch (effectType) {
                                    case 18:
                                        type2 = new EffectAdapter$deserialize$type$13().getType();
                                        break;
                                    case 19:
                                        type2 = new EffectAdapter$deserialize$type$15().getType();
                                        break;
                                    case 20:
                                        type2 = new EffectAdapter$deserialize$type$16().getType();
                                        break;
                                    case 21:
                                        type2 = new EffectAdapter$deserialize$type$17().getType();
                                        break;
                                    case 22:
                                        type2 = new EffectAdapter$deserialize$type$18().getType();
                                        break;
                                    case 23:
                                        type2 = new EffectAdapter$deserialize$type$19().getType();
                                        break;
                                    case 24:
                                        type2 = new EffectAdapter$deserialize$type$14().getType();
                                        break;
                                    case 25:
                                        type2 = new EffectAdapter$deserialize$type$20().getType();
                                        break;
                                    default:
                                        type2 = new EffectAdapter$deserialize$type$21().getType();
                                        break;
                                }
                        }
                    } else {
                        // A missing background_type counts as 0. For example,
                        // {"type":"image_effect","effect_type":14} becomes
                        // ImageEffectBackgroundColor, and background_type 2 gives
                        // ImageEffectBackgroundBlur.
                        int backgroundType = jobj.has("background_type") ? jobj.get("background_type").getAsInt() : 0;
                        if (backgroundType == 0) {
                            type2 = new EffectAdapter$deserialize$type$2().getType();
                        } else if (backgroundType == 1) {
                            type2 = new EffectAdapter$deserialize$type$3().getType();
                        } else if (backgroundType == 2) {
                            type2 = new EffectAdapter$deserialize$type$4().getType();
                        } else if (backgroundType != 3) {
                            // Background_type 4 selects the mix background. Any value outside 0 to
                            // 4, such as 5 or -1, goes back to the background color class.
                            type2 = backgroundType != 4 ? new EffectAdapter$deserialize$type$7().getType() : new EffectAdapter$deserialize$type$6().getType();
                        } else {
                            type2 = new EffectAdapter$deserialize$type$5().getType();
                        }
                    }
                }
            } else if (!jobj.has("type") || !"audio_effect".equals(jobj.get("type").getAsString())) {
                type2 = new EffectAdapter$deserialize$type$25().getType();
            } else if (!jobj.has("effect_type")) {
                type2 = new EffectAdapter$deserialize$type$22().getType();
            } else if (jobj.get("effect_type").getAsInt() != 0) {
                type2 = new EffectAdapter$deserialize$type$24().getType();
            } else {
                type2 = new EffectAdapter$deserialize$type$23().getType();
            }
            // The token's generic type is passed to the context, so the chosen subclass, not
            // Effect, decides how the fields are bound.
            effect = context.deserialize(jobj, type2);
        }
        return effect;
    }
}
