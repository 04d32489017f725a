/*
 * Models a panel as expanded or collapsed, each subclass with a shared INSTANCE so callers can
 * compare states by identity.
 */
package app.clip.widget;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PanelState {
    /**
     * The marker argument is ignored; both subclasses pass null.
     */
    public PanelState(DefaultConstructorMarker marker) { }

    public static final class Expanded extends PanelState {
        public static final PanelState.Expanded INSTANCE = new PanelState.Expanded();
        public Expanded() {
            super(null);
        }
    }

    public static final class Collapsed extends PanelState {
        public static final PanelState.Collapsed INSTANCE = new PanelState.Collapsed();
        public Collapsed() {
            super(null);
        }
    }
}
