/*
 * A closed set of three stateless states, each a single shared INSTANCE, compared by identity or
 * by equality with that INSTANCE.
 */
package app.clip.widget;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ViewState {

    /**
     * The marker argument is ignored, and every subclass passes null.
     */
    public ViewState(DefaultConstructorMarker marker) {
    }

    public static final class Empty extends ViewState {
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super(null);
        }
    }

    public static final class Loading extends ViewState {
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }

    public static final class Failed extends ViewState {
        public static final Failed INSTANCE = new Failed();

        public Failed() {
            super(null);
        }
    }
}
