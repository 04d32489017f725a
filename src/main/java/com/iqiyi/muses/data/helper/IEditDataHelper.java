/*
 * Contract for per-mode draft helpers: create and clear the data, report its type and id, and save
 * it to or restore it from JSON.
 */
package com.iqiyi.muses.data.helper;

import com.iqiyi.muses.data.base.BaseMusesEditData;

public interface IEditDataHelper<T extends BaseMusesEditData> {

    int getDataType();

    void init();

    void destroy();

    String getInJson();

    String getDraftId();

    void restoreFromJson(String jstr);

    T getData();

    void updateModifyTime();

    void buildEffectRangeHeap();
}
