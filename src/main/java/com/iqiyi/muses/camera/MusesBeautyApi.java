package com.iqiyi.muses.camera;

import java.util.List;
import java.util.Map;

/**
 * Supplies a single query for the default beauty settings.
 */
public interface MusesBeautyApi {

    /**
     * 美颜默认值，key 为美颜项参数，value 为美颜值
     */
    List<Map<String, Integer>> getBeautyDefaultValue();

}
