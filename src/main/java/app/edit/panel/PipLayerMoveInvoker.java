/*
 * Passes a reorder reported by ClipOrderAdapter on to the PipLayerPanel callback. It sends the
 * moved clip's location and the neighbour pairs before and after the move, unchanged and in that
 * order.
 */
package app.edit.panel;

import com.iqiyi.muses.model.ClipLocation;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PipLayerMoveInvoker extends Lambda<Unit> implements Function3<ClipLocation, Pair<ClipLocation, ClipLocation>, Pair<ClipLocation, ClipLocation>, Unit> {
    public final PipLayerPanel panel;

    @Override
    public Unit invoke(ClipLocation clipLocation, Pair<ClipLocation, ClipLocation> beforeNeighbor, Pair<ClipLocation, ClipLocation> afterNeighbor) {
        Intrinsics.checkNotNullParameter(clipLocation, "fromLocation");
        Intrinsics.checkNotNullParameter(beforeNeighbor, "beforeNeighbor");
        Intrinsics.checkNotNullParameter(afterNeighbor, "afterNeighbor");
        // The callback is fetched on every move, so one set after the adapter was wired still
        // receives moves; with none set, the move is dropped.
        PipLayerPanel.PipLayerCallback pipLayerCallback = this.panel.getPipLayerCallback();
        if (pipLayerCallback != null) {
            pipLayerCallback.onLayerMoved(clipLocation, beforeNeighbor, afterNeighbor);
        }
        return Unit.INSTANCE;
    }

    public PipLayerMoveInvoker(PipLayerPanel pipLayerPanel) {
        super(3);
        this.panel = pipLayerPanel;
    }
}
