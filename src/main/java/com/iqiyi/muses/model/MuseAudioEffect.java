/*
 * Models audio effects placed on the timeline. AudioEffectInfo adds effect type, identity,
 * material and order fields to the shared timeline record, and each concrete effect supplies its
 * own JSON payload. The volume fade keeps start, middle and end volumes, fade durations and
 * offsets, but its JSON holds only the start and end volumes. It copies itself by letting the base
 * copy build the object and set the shared fields, then filling in its own.
 */
package com.iqiyi.muses.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class MuseAudioEffect
{
    /**
     * Single shared instance; the class has no instance state, only nested types.
     */
    public static final MuseAudioEffect INSTANCE = new MuseAudioEffect();

    public abstract static class AudioEffectInfo extends InternalModel.InternalInfo implements MusesResource {
        public int effectType;
        public int identify;
        public int audioMaterialId = -1;
        public int audioOrder = -1;
        /**
         * Final and set at declaration, so getResId returns the same value for every effect.
         */
        public final String resId = "";

        @Override
        public String getResId() {
            return this.resId;
        }

        public abstract String generateJsonString();

        /**
         * Builds a new AudioEffectVolumeFade and carries over only identify, internalId and
         * internalOrder. audioMaterialId, audioOrder and the timeline range keep the new object's
         * defaults (-1, -1, 0 and -1), and effectType comes from the new object's constructor.
         */
        public AudioEffectInfo copy() {
            AudioEffectInfo aei;
            if (this.effectType == MusesEnum.AudioEffectType.EFFECT_VOLUME_FADE)
                aei = new AudioEffectVolumeFade();
            else
                aei = new AudioEffectVolumeFade();

            aei.setIdentify(this.identify);
            aei.internalId = this.internalId;
            aei.internalOrder = this.internalOrder;
            return aei;
        }

        public final int getEffectType() {
            return effectType;
        }

        public final void setEffectType(int effectType) {
            this.effectType = effectType;
        }

        public final int getIdentify() {
            return identify;
        }

        public final void setIdentify(int identify) {
            this.identify = identify;
        }

        public final int getAudioMaterialId() {
            return audioMaterialId;
        }

        public final void setAudioMaterialId(int audioMaterialId) {
            this.audioMaterialId = audioMaterialId;
        }

        public final int getAudioOrder() {
            return audioOrder;
        }

        public final void setAudioOrder(int audioOrder) {
            this.audioOrder = audioOrder;
        }
    }

    public static final class AudioEffectVolumeFade extends AudioEffectInfo {
        /**
         * Defaults: each volume is 100, both fade durations are 200, the start offset is 0 and the
         * end offset is -1.
         */
        public int startVolume = 100;
        public int middleVolume = 100;
        public int endVolume = 100;
        public int fadeInDuration = 200;
        public int fadeOutDuration = 200;
        public int effectStartOffset = 0;
        public int effectEndOffset = -1;

        public final int getStartVolume() {
            return startVolume;
        }

        public final void setStartVolume(int startVolume) {
            this.startVolume = startVolume;
        }

        public final int getMiddleVolume() {
            return middleVolume;
        }

        public final void setMiddleVolume(int middleVolume) {
            this.middleVolume = middleVolume;
        }

        public final int getEndVolume() {
            return endVolume;
        }

        public final void setEndVolume(int endVolume) {
            this.endVolume = endVolume;
        }

        public final int getFadeInDuration() {
            return fadeInDuration;
        }

        public final void setFadeInDuration(int fadeInDuration) {
            this.fadeInDuration = fadeInDuration;
        }

        public final int getFadeOutDuration() {
            return fadeOutDuration;
        }

        public final void setFadeOutDuration(int fadeOutDuration) {
            this.fadeOutDuration = fadeOutDuration;
        }

        public final int getEffectStartOffset() {
            return effectStartOffset;
        }

        public final void setEffectStartOffset(int effectStartOffset) {
            this.effectStartOffset = effectStartOffset;
        }

        public final int getEffectEndOffset() {
            return effectEndOffset;
        }

        public final void setEffectEndOffset(int effectEndOffset) {
            this.effectEndOffset = effectEndOffset;
        }

        /**
         * Sets effectType to EFFECT_VOLUME_FADE (0), so every instance reports that type without
         * callers setting it.
         */
        public AudioEffectVolumeFade() {
            setEffectType(MusesEnum.AudioEffectType.EFFECT_VOLUME_FADE);
        }

        /**
         * Only startVolume and endVolume are written, as volume_from and volume_to; with the
         * defaults the result is {"volume_from":100,"volume_to":100}. middleVolume, the fade
         * durations and the offsets are not part of this string.
         */
        @Override
        public String generateJsonString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("volume_from", startVolume);
                jsonObject.put("volume_to", endVolume);
            }
            catch (JSONException e) {
                // A failed put is only printed, and whatever was added before it is still
                // returned.
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        @Override
        public AudioEffectInfo copy() {
            // super.copy has already set identify and the internal IDs; the instanceof check
            // guards the cast before the fade-specific fields are copied one by one.
            AudioEffectInfo info = super.copy();
            if (info instanceof AudioEffectVolumeFade) {
                ((AudioEffectVolumeFade) info).startVolume = this.startVolume;
                ((AudioEffectVolumeFade) info).middleVolume = this.middleVolume;
                ((AudioEffectVolumeFade) info).endVolume = this.endVolume;
                ((AudioEffectVolumeFade) info).fadeInDuration = this.fadeInDuration;
                ((AudioEffectVolumeFade) info).fadeOutDuration = this.fadeOutDuration;
                ((AudioEffectVolumeFade) info).effectStartOffset = this.effectStartOffset;
                ((AudioEffectVolumeFade) info).effectEndOffset = this.effectEndOffset;
            }
            return info;
        }
    }
}
