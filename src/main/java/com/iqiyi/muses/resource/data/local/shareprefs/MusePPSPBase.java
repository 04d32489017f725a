package com.iqiyi.muses.resource.data.local.shareprefs;

/**
 * Base of the Muses shared-preference stores; each store names its preference file.
 */
public class MusePPSPBase {
    public final String spName;

    public MusePPSPBase(String spName) {
        this.spName = spName;
    }
}
