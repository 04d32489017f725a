package app.compat;

import support.stdlib.collections.helpers.StdlibHelpers;

/** StdlibHelpers under the name that some of its callers use. */
public final class KotlinCompat extends StdlibHelpers {
    private KotlinCompat() {
    }
}
