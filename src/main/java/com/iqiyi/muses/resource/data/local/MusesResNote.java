/*
 * Singleton exposing one stored text value, filter_list_json, through a TextFile delegate obtained
 * from MusesNote. Reads and writes both go through the delegate together with the registered
 * property descriptor.
 */
package com.iqiyi.muses.resource.data.local;

import com.iqiyi.muses.data.local.MusesNote;
import com.iqiyi.muses.utils.TextFile;

import app.helpers.Helpers;

import kotlin.reflect.KProperty;

public final class MusesResNote {

    public static final MusesResNote INSTANCE = new MusesResNote();

    /**
     * The getter and setter both use index 0, so this array must keep filter_list_json as its
     * first entry.
     */
    public static final KProperty[] $$delegatedProperties = {Helpers.createAndRegister(MusesResNote.class, "filter_list_json", "getFilter_list_json()Ljava/lang/String;", 0)};

    public static final TextFile filter_list_json$delegate = MusesNote.INSTANCE.note();

    public final String getFilter_list_json() {
        return filter_list_json$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public final void setFilter_list_json(String value) {
        filter_list_json$delegate.setValue(this, $$delegatedProperties[0], value);
    }
}
