/*
 * Intermediate holder for ViewGroup subtypes, with no members of its own.
 */
package view.holder;

import android.view.ViewGroup;

public class ViewGroupHolder<V extends ViewGroup> extends ViewHolderBase<V> {
}
