package app.common;

import support.stdlib.collections.helpers.StdlibHelpers;

/** StdlibHelpers under the name that some of its callers use. */
public final class KotlinHelpers extends StdlibHelpers {
    private KotlinHelpers() {
    }
}
