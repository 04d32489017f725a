/*
 * Final class with no members, held as the cache slot of each holder.
 */
package view.holder;

public final class ViewSlot {
}
