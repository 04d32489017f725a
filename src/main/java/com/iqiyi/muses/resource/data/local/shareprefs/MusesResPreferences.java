/*
 * Singleton exposing one persisted integer, muses_filter_version, backed by a Preference created
 * with 0. The getter unboxes the delegate's value and the setter boxes the int before storing it.
 */
package com.iqiyi.muses.resource.data.local.shareprefs;

import com.iqiyi.muses.data.local.MusesPreferences;
import com.iqiyi.muses.utils.Preference;

import app.helpers.Helpers;

import kotlin.reflect.KProperty;

public final class MusesResPreferences {

    /**
     * Descriptor for the int-typed getter; the getter and setter both pass index 0 to the
     * delegate.
     */
    public static final KProperty[] $$delegatedProperties = {Helpers.createAndRegister(MusesResPreferences.class, "muses_filter_version", "getMuses_filter_version()I", 0)};

    public static final MusesResPreferences INSTANCE = new MusesResPreferences();

    public static final Preference muses_filter_version$delegate = MusesPreferences.INSTANCE.pref(0);

    public final int getMuses_filter_version() {
        // The value is cast to Number before intValue, so a stored value that is not a Number
        // throws ClassCastException.
        return ((Number) muses_filter_version$delegate.getValue(this, $$delegatedProperties[0])).intValue();
    }

    public final void setMuses_filter_version(int value) {
        muses_filter_version$delegate.setValue(this, $$delegatedProperties[0], Integer.valueOf(value));
    }
}
