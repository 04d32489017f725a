package core.util;

import app.file.TrackedStringBuilder;

/** A per-thread string builder handed out empty on each use, which {@link TrackedStringBuilder} is. */
public class ReusableBuilder extends TrackedStringBuilder {
    public ReusableBuilder(int initialCapacity, String tag) {
        super(initialCapacity, tag);
    }

    public StringBuilder obtain() {
        return resetBuilder();
    }
}
