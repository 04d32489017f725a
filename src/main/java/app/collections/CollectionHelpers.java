package app.collections;

import support.stdlib.collections.helpers.StdlibHelpers;

/** StdlibHelpers under the name that some of its callers use. */
public final class CollectionHelpers extends StdlibHelpers {
    private CollectionHelpers() {
    }
}
