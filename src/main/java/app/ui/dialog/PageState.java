/*
 * Models the four display states of a page: idle, loading, failed and ready. Each state is a final
 * subclass with a shared INSTANCE that serves as its value, so no state carries fields.
 */
package app.ui.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PageState {

    public static final class Idle extends PageState {
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class Loading extends PageState {
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }

    public static final class Failed extends PageState {
        public static final Failed INSTANCE = new Failed();

        public Failed() {
            super(null);
        }
    }

    public static final class Ready extends PageState {
        public static final Ready INSTANCE = new Ready();

        public Ready() {
            super(null);
        }
    }

    public PageState(DefaultConstructorMarker $constructor_marker) {
    }
}
