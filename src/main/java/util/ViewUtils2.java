package util;

import dagger.internal.Preconditions;

public final class ViewUtils2 {
    private ViewUtils2() {
    }

    /** What a @Provides method returns must not be null (dagger's check). */
    public static <T> T notNull(T provided) {
        return Preconditions.checkNotNullFromProvides(provided);
    }
}
