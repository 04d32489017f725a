package shared.util.runtime.result;

import support.stdlib.collections.helpers.StdlibHelpers;

/** StdlibHelpers under the name that some of its callers use. */
public final class Failure extends StdlibHelpers {
    private Failure() {
    }
}
