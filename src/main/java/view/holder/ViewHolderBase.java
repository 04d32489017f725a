/*
 * Root of the holder hierarchy; each instance owns its own ViewSlot.
 */
package view.holder;

public class ViewHolderBase<V> {
    public final ViewSlot cache = new ViewSlot();
}
