/*
 * Exposes four text values (fetch_file_info_json, all_lib_info_json, temp_log, file_load_diy_json)
 * on the INSTANCE singleton, each read and written through a TextFile delegate. Every accessor
 * hands its delegate `this` plus the KProperty at a fixed index of $$delegatedProperties. The
 * delegates come from MusesNote.note() when this class is first initialized, so MusesNote must
 * already have a context by then, from init or from MusesContext.
 */
package com.iqiyi.muses.data.local;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import com.iqiyi.muses.utils.TextFile;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class MusesBaseNote {
    /**
     * Array order fixes the indices used below: 0 fetch_file_info_json, 1 all_lib_info_json, 2
     * temp_log, 3 file_load_diy_json. Reordering entries without changing the accessors hands a
     * delegate the wrong property.
     */
    public static final KProperty[] $$delegatedProperties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBaseNote.class, "fetch_file_info_json",
                    "getFetch_file_info_json()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBaseNote.class, "all_lib_info_json",
                    "getAll_lib_info_json()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBaseNote.class, "temp_log", "getTemp_log()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(MusesBaseNote.class, "file_load_diy_json",
                    "getFile_load_diy_json()Ljava/lang/String;", 0))};
    public static final MusesBaseNote INSTANCE = new MusesBaseNote();

    /**
     * The four delegates are built identically, on the note directory with an empty name, so the
     * KProperty passed on each call is the only thing here that tells them apart.
     */
    public static final TextFile fetch_file_info_json$delegate = MusesNote.INSTANCE.note();
    public static final TextFile all_lib_info_json$delegate = MusesNote.INSTANCE.note();
    public static final TextFile temp_log$delegate = MusesNote.INSTANCE.note();
    public static final TextFile file_load_diy_json$delegate = MusesNote.INSTANCE.note();

    // region Text File

    public final String getFetch_file_info_json() {
        return fetch_file_info_json$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public final void setFetch_file_info_json(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        // A null value is rejected before setValue runs, so the delegate only ever receives
        // non-null text.
        fetch_file_info_json$delegate.setValue(this, $$delegatedProperties[0], value);
    }

    public final String getAll_lib_info_json() {
        return all_lib_info_json$delegate.getValue(this, $$delegatedProperties[1]);
    }

    public final void setAll_lib_info_json(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        all_lib_info_json$delegate.setValue(this, $$delegatedProperties[1], value);
    }

    public final String getTemp_log() {
        return temp_log$delegate.getValue(this, $$delegatedProperties[2]);
    }

    public final void setTemp_log(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        temp_log$delegate.setValue(this, $$delegatedProperties[2], value);
    }

    public final String getFile_load_diy_json() {
        return file_load_diy_json$delegate.getValue(this, $$delegatedProperties[3]);
    }

    public final void setFile_load_diy_json(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        file_load_diy_json$delegate.setValue(this, $$delegatedProperties[3], value);
    }

    // endregion
}
