package app.util;

import java.util.LinkedList;

/**
 * A queue that holds at most capacity elements: adding to a full queue drops the oldest first.
 */
public class BoundedQueue<E> extends LinkedList<E> {
    private final int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(E element) {
        while (size() >= capacity && !isEmpty()) {
            removeFirst();
        }
        return super.add(element);
    }

    public boolean isFull() {
        return size() >= capacity;
    }
}
