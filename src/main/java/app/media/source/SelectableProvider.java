/*
 * Single-method interface that hands out a Selectable on each get call.
 */
package app.media.source;

import app.media.model.Selectable;

public interface SelectableProvider {
    Selectable get();
}
