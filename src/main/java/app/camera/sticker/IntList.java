/*
 * Wraps an ArrayList of boxed Integers, exposing the list and its size.
 */
package app.camera.sticker;

import java.util.ArrayList;

public final class IntList {

    public final ArrayList<Integer> values = new ArrayList<>();

    public IntList() {
    }

    public final int size() {
        return values.size();
    }
}
