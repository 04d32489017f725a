/*
 * Final TextView holder carrying a fixed flag, which is false unless an owner such as LayoutHolder
 * sets it.
 */
package view.holder;

import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextHolder<V extends TextView> extends ViewHolderBase<V> {
    public static final Companion Companion = new Companion(null);
    public boolean fixed;

    public static final class Companion {
        /**
         * The marker argument is ignored; the single Companion instance is built with null.
         */
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
