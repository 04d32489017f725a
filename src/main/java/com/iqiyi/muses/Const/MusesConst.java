/*
 * Holds shared constants for the editing core: a log tag, the default 720x1280 canvas (a 9:16
 * portrait frame), text-rect command templates, resource and segment id prefixes, a
 * picture-in-picture scale and, in OuterId, fixed outer ids for background effects. Both classes
 * expose an INSTANCE but keep no state, so the static fields are read directly.
 */
package com.iqiyi.muses.Const;

public final class MusesConst {
    public static final MusesConst INSTANCE = new MusesConst();

    public static final String TAG_CORE_DRAFT = "MUSES-CORE-Draft";

    public static final int DEFAULT_CANVAS_WIDTH = 720;

    public static final int DEFAULT_CANVAS_HEIGHT = 1280;

    public static final int LUA_EVENT_CUSTOM_DATA_SUBTITLE_RECT = 1;

    public static final String LUA_EVENT_GET_TEXT_RECT_COMMAND = "{\"custom_event\":{\"content_type\":1,\"event\":{\"get_text_rect\":\"\"}}}";

    /**
     * Holds one %s slot, so it has to go through a format call with a single argument before it is
     * valid JSON; the get_text_rect template above has no slot.
     */
    public static final String LUA_EVENT_GET_TEXT_RECT_DRAW_OPTION_COMMAND = "{\"custom_event\":{\"content_type\":1,\"event\":{\"get_text_rect_drawOptions\":{\"drawOptions\":%s}}}}";

    public static final String RESOURCE_ID_KEEP_RATIO = "keep_ratio";

    public static final String RESOURCE_ID_PREFIX_EFFECT_FILTER = "effect_filter_";

    public static final String RESOURCE_ID_PREFIX_FILTER = "filter_";

    public static final String RESOURCE_ID_PREFIX_TRANSITION = "transition_";

    public static final String RESOURCE_ID_PREFIX_TEXT = "text_";

    public static final String RESOURCE_ID_PREFIX_STICKER = "sticker_";

    public static final String RESOURCE_ID_PREFIX_IMAGE_EFFECT = "image_effect_";

    /**
     * Ids starting with this prefix also start with "audio_", so a prefix test has to check this
     * one before RESOURCE_ID_PREFIX_AUDIO; "image_effect_" overlaps "image_" the same way.
     */
    public static final String RESOURCE_ID_PREFIX_AUDIO_EFFECT = "audio_effect_";

    public static final String RESOURCE_ID_PREFIX_AUDIO = "audio_";

    public static final String RESOURCE_ID_PREFIX_VOICE_EFFECT = "voice_effect_";

    public static final String RESOURCE_ID_PREFIX_IMAGE = "image_";

    public static final String RESOURCE_ID_PREFIX_VIDEO = "video_";

    public static final String SEGMENT_ID_PREFIX_SEGMENT = "segment_";

    /**
     * As a multiplier, 0.7 turns the 720-pixel default width into 504.
     */
    public static final float DEFAULT_PIC_IN_PIC_SCALE = .7f;

    public static final class OuterId {
        public static final OuterId INSTANCE = new OuterId();

        /**
         * 背景效果的特效outerId（B0）
         */
        public static final int BackgroundDummyEffectB0 = 30249999;

        /**
         * 背景效果的特效outerId（B1）
         */
        public static final int BackgroundDummyEffectB1 = 30459997;

        /**
         * 背景效果中，变换效果的特效outerId
         */
        public static final int BackgroundTransformOuterId = 790001;
    }
}
