/*
 * Holds one page of a list together with a remaining flag and next and size counters. Equality,
 * hashing and the string form use all four fields, which are public and can be reassigned.
 */
package ui.slider;

import java.util.List;
import java.util.Objects;

public final class Pageable<DATA> {
    public List<? extends DATA> list;

    public boolean remaining;

    public int next;

    public int size;


    public Pageable(List<? extends DATA> list, boolean remaining, int next, int size) {
        this.list = list;
        this.remaining = remaining;
        this.next = next;
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof Pageable)) return false;

        final Pageable pageable = (Pageable) o;

        // Objects.equals lets two null lists match. The three primitive fields are then compared
        // one by one.
        if (!Objects.equals(list, pageable.list)) return false;

        if (remaining != pageable.remaining) return false;

        if (next != pageable.next) return false;

        return size == pageable.size;
    }

    @Override
    public int hashCode() {
        // Folds the list, remaining, next and size in that order with factor 31. For a null list,
        // remaining true, next 2 and size 10, the steps give 0, then (0+1)*31 = 31, then (31+2)*31
        // = 1023, then 1023+10 = 1033.
        int result = 0;

        result = (list != null ? list.hashCode() : 0) * 31;

        result = (result + (remaining ? 1 : 0)) * 31;

        result = (result + next) * 31;

        result = result + size;

        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("Pagable").append("(").append("list=").append(list).append(", ").append("remaining=").append(remaining).append(", ").append("next=").append(next).append(", ").append("size=").append(size).append(")");

        return sb.toString();
    }

}
