/*
 * Keeps a RecyclerView adapter's items in a LinkedList and runs every mutation through the same
 * steps. It changes the list while holding this adapter's monitor, calls the optional
 * ChangeListener inside that lock, and then, only if asked, fires a RecyclerView notification
 * after the lock is released. Subclasses supply the view holders and can hand out a ChangeListener
 * by overriding getChangeListener. The static *Default helpers fill in notify as true when a mask
 * bit says the caller left it out, then forward to the instance method.
 */
package app.editor.menu;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseListAdapter<Item, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Backing list for adapter positions; the mutators below change it only while synchronized on
     * this adapter.
     */
    public final LinkedList<Item> items = new LinkedList<>();
    public OnItemClickListener<Item> notifier;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1, as LinkedList.get does.
     */
    public Item getItem(int position) {
        return this.items.get(position);
    }

    public final boolean isEmpty() {
        return this.items.isEmpty();
    }

    /**
     * Appends at the tail; with notify it uses notifyDataSetChanged rather than a ranged insert,
     * so every visible row rebinds.
     */
    public final void add(Item item, boolean notify) {
        synchronized (this) {
            this.items.add(item);
            // The listener runs while the lock is still held, so it sees the list already changed
            // and no other mutator can interleave.
            BaseListAdapter.ChangeListener changeListener = this.getChangeListener();
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }

        // Notification happens outside the lock; with notify false the RecyclerView is not told
        // until some later notification.
        if (notify) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Subclass hook; the null returned here means mutations call no listener.
     */
    public ChangeListener getChangeListener() {
        return null;
    }

    /**
     * Inserts the whole list starting at index and shifts later items; index must lie in 0..size
     * or LinkedList.addAll throws. With notify it reports exactly the inserted range, e.g. index 2
     * with three items reports positions 2 to 4.
     */
    public final void addAllAt(int index, List<? extends Item> any, boolean notify) {
        Intrinsics.checkNotNullParameter(any, "any");
        synchronized (this) {
            this.items.addAll(index, any);
            ChangeListener changeListener = getChangeListener();
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }

        if (notify) {
            this.notifyItemRangeInserted(index, any.size());
        }
    }

    public final void replaceAll(List<? extends Item> any, boolean notify) {
        Intrinsics.checkNotNullParameter(any, "any");
        synchronized (this) {
            this.items.clear();
            this.items.addAll(any);
            BaseListAdapter.ChangeListener changeListener = this.getChangeListener();
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }

        if (notify) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Replaces by inserting the new item at index and then removing the old one, which was pushed
     * to index+1; e.g. [a,b,c] with index 1 and x becomes [a,x,b,c], then [a,x,c]. Only that
     * single position is reported as changed.
     */
    public final void replaceAt(int index, Item item, boolean notify) {
        synchronized (this) {
            this.items.add(index, item);
            this.items.remove(index + 1);
            BaseListAdapter.ChangeListener changeListener = this.getChangeListener();
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }

        if (notify) {
            this.notifyItemRangeChanged(index, 1, null);
        }
    }

    public final void clear(boolean notify) {
        synchronized (this) {
            this.items.clear();
            BaseListAdapter.ChangeListener changeListener = this.getChangeListener();
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }

        if (notify) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * A set bit 2 in mask means the caller omitted notify, so it becomes true; a non-null marker
     * is rejected with UnsupportedOperationException.
     */
    public static void addDefault(BaseListAdapter adapter, Object item, boolean notify, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: add");
        } else {
            if ((mask & 2) != 0) {
                notify = true;
            }

            adapter.add(item, notify);
        }
    }

    public static void replaceAllDefault(BaseListAdapter adapter, List list, boolean notify, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: replaceAll");
        } else {
            if ((mask & 2) != 0) {
                notify = true;
            }

            adapter.replaceAll(list, notify);
        }
    }

    public static void removeDefault(BaseListAdapter adapter, Object item, boolean notify, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: remove");
        } else {
            if ((mask & 2) != 0) {
                notify = true;
            }

            adapter.remove(item, notify);
        }
    }

    public static void addAllDefault(BaseListAdapter adapter, List list, boolean notify, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addAll");
        } else {
            if ((mask & 2) != 0) {
                notify = true;
            }

            adapter.addAll(list, notify);
        }
    }

    /**
     * Here notify is the first optional argument, so bit 1 rather than bit 2 selects its default
     * of true.
     */
    public static void clearDefault(BaseListAdapter adapter, boolean notify, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: clear");
        } else {
            if ((mask & 1) != 0) {
                notify = true;
            }

            adapter.clear(notify);
        }
    }

    public final void addAll(List<? extends Item> any, boolean notify) {
        Intrinsics.checkNotNullParameter(any, "any");
        synchronized (this) {
            this.items.addAll(any);
            BaseListAdapter.ChangeListener changeListener = this.getChangeListener();
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }

        if (notify) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Removes the first element equal to item; when none matches, the list stays the same but the
     * listener and notification still fire.
     */
    public final void remove(Item item, boolean notify) {
        synchronized (this) {
            this.items.remove(item);
            BaseListAdapter.ChangeListener changeListener = this.getChangeListener();
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }

        if (notify) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Called synchronously, inside the mutator's lock, after each list change.
     */
    public interface ChangeListener {
        void onChanged();
    }
}
