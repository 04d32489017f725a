/*
 * Holder for LinearLayout subtypes, adding nothing to ViewGroupHolder.
 */
package view.holder;

import android.widget.LinearLayout;

public class LinearHolder<V extends LinearLayout> extends ViewGroupHolder<V> {
}
