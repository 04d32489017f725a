/*
 * Carries image effect infos keyed by integer under the JSON key "image_effect_info", starting as
 * an empty map.
 */
package com.iqiyi.muses.core.datawrapper;

import com.iqiyi.muses.model.MuseImageEffect;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class ImageEffectWrapper {
    @SerializedName("image_effect_info")
    public Map<Integer, MuseImageEffect.ImageEffectInfo> mImageEffectInfoMap = new HashMap();

}
