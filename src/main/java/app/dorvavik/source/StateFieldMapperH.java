/*
 * Maps a clip paged source to its afterState field; any other input type throws
 * ClassCastException.
 */
package app.dorvavik.source;

import androidx.arch.core.util.Function;

public final class StateFieldMapperH<I, O> implements Function {
    @Override
    public final Object apply(Object source) {
        return ((SubstituteClipPagedSource) source).afterState;
    }
}
