/*
 * Two-valued state with int codes, On giving 1 and Off 0, each with a shared INSTANCE; the public
 * constructors allow further instances, so compare by value() rather than by reference.
 */
package app.media.library.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ToggleState {

    public static final class On extends ToggleState {
        public static final On INSTANCE = new On();

        public On() {
            super(null);
        }

        @Override
        public int value() {
            return 1;
        }
    }

    public static final class Off extends ToggleState {
        public static final Off INSTANCE = new Off();

        public Off() {
            super(null);
        }

        @Override
        public int value() {
            return 0;
        }
    }

    public ToggleState(DefaultConstructorMarker ctor) {
    }

    public abstract int value();
}
