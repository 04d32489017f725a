/*
 * Maps a clip paged source to its totalCount field; any other input type throws
 * ClassCastException.
 */
package app.dorvavik.source;

import androidx.arch.core.util.Function;

public final class StateFieldMapperJ<I, O> implements Function {
    @Override
    public final Object apply(Object source) {
        return ((SubstituteClipPagedSource) source).totalCount;
    }
}
