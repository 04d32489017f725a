/*
 * Shared-preferences wrapper bound to the "pgc_pref" store and reached through one shared
 * instance.
 */
package com.iqiyi.muses.resource.data.local.shareprefs;

public class MusePgcSharePf extends MusePPSPBase {
    public static final String CHECK_PGC_PREFIX = "check_pgc_prefix";
    public static final String PGC_SP_NAME = "pgc_pref";

    /**
     * The JVM creates instance only when Holder is first loaded, which happens on the first
     * getInstance call.
     */
    public static class Holder {
        public static MusePgcSharePf instance = new MusePgcSharePf(MusePgcSharePf.PGC_SP_NAME);
    }

    private MusePgcSharePf(String classDir) {
        super(classDir);
    }

    public static MusePgcSharePf getInstance() {
        return Holder.instance;
    }
}
