/*
 * Defines shared model pieces: a base timeline record mapped to Gson keys, fixed order numbers
 * with a helper for music, and Gson-mapped editor switches with a volume map keyed by integer.
 * AudioEffectInfo extends the base record.
 */
package com.iqiyi.muses.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class InternalModel
{
    public static class InternalInfo {
        @SerializedName("internal_id")
        public int internalId = -1;
        @SerializedName("internal_order")
        public int internalOrder = -1;
        @SerializedName("timeline_start")
        public int timelineStart = 0;
        @SerializedName("timeline_end")
        public int timelineEnd = -1;

        @Deprecated
        @Expose(serialize = false, deserialize = false)
        public Object extra = null;
    }

    public static class InternalOrderManager
    {
        //视频背景顺序为 0，音乐为1，背景配乐为0，滤镜效果为50，视频裁剪为 100，修图效果为150，叠加秀为250 ，转场效果为300，混剪为350
        public static final int mVideoOrder = 0;
        public static final int mMusicOrder = 1;
        /**
         * Orders repeat across groups: video, background audio and voice effect all use 0, and
         * filter and audio effect both use 50.
         */
        public static final int mbgAudioOrder = 0;

        public static final int mFilterOrder = 50;
        public static final int mVideoCutOrder = 100;
        public static final int mVoiceEffectOrder = 0;
        public static final int mAudioEffectOrder = 50;
        public static final int mImageEffectOrder = 150;
        public static final int mColorAdjustOrder = 200;
        public static final int mOverlayOrder = 250;
        public static final int mTransitionOrder = 300;
        public static final int mMergeOrder = 350;
        public static final int mSubtitleOrder = 400;

        /**
         * Both intervals equal the gap of 50 between consecutive orders, from mFilterOrder 50 up
         * to mSubtitleOrder 400.
         */
        public static final int mAudioEffectOrderInterval = 50;
        public static final int mVideoEffectOrderInterval = 50;
        /**
         * Adds the ID to the music base order, e.g. musicID 3 gives 1 + 3 = 4.
         */
        public static int getMusicOrder(int musicID) {
            return mMusicOrder + musicID;
        }
    }

    public static class EditorBaseConfig {
        @SerializedName("all_music_effect")
        public boolean allMusicEffect;

        @SerializedName("all_filter")
        public boolean allFilter;

        @SerializedName("all_speed")
        public boolean allSpeed;

        @SerializedName("is_mute")
        public boolean isMute;

        /**
         * Starts as an empty map, so a config made with new sees no entries rather than null.
         */
        @SerializedName("reversed_volumes")
        public HashMap<Integer, Integer> reservedVolumes = new HashMap<>();
    }
}
