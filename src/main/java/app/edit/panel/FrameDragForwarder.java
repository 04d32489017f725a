/*
 * Adapts the drag adapter's three-argument finish listener into FrameDragView's callback, unboxing
 * both positions and passing them to onItemMoved; with no callback set the event is dropped and
 * Unit is returned.
 */
package app.edit.panel;

import app.edit.effect.EditBindingClipModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class FrameDragForwarder extends Lambda<Unit> implements Function3<EditBindingClipModel, Integer, Integer, Unit> {
    public final FrameDragView dragView;
    
    public FrameDragForwarder(FrameDragView dragView) {
        super(3);
        this.dragView = dragView;
    }
    
    @Override
    public Unit invoke(EditBindingClipModel p, Integer p2, Integer p3) {
        FrameDragView.FrameDragCallback frameDragCallback = this.dragView.getDragCallback();
        if (frameDragCallback != null) {
            frameDragCallback.onItemMoved(p, p2.intValue(), p3.intValue());
        }
        return Unit.INSTANCE;
    }
}
