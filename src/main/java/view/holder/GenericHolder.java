/*
 * Holder for any ViewGroup subtype, adding nothing to ViewGroupHolder.
 */
package view.holder;

import android.view.ViewGroup;

public class GenericHolder<V extends ViewGroup> extends ViewGroupHolder<V> {
}
