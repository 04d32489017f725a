/*
 * Placeholder edit data built by FakeJDMuseEditor.getEditData: it serializes to fixed text,
 * ignores input when deserializing, reports type 0, and its replica returns itself.
 */
package com.iqiyi.fry.edit.core;

import com.iqiyi.muses.data.base.BaseMusesEditData;

public final class FakeMusesEditData extends BaseMusesEditData {
    @Override
    public BaseMusesEditData replica() {
        return this;
    }

    @Override
    public String serializeToJson() {
        return "Fake BaseMusesEditData";
    }

    @Override
    public void deserializeFromJson(String jstr) {
    }

    @Override
    public int getEditDataType() {
        return 0;
    }

    @Override
    public void updateModifyTime() {
    }
}
