/*
 * Holds a mutable list of FragmentHost items, empty when the holder is built.
 */
package app.creation.download;

import java.util.ArrayList;

import r.l.h.g0.fragment.FragmentHost;

public final class ShareItemHolder {
        public final ArrayList<FragmentHost> items = new ArrayList();

        public ShareItemHolder() {
        }
}
