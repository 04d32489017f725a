package app.kit.rom.adapter;

import android.content.Context;

/**
 * What the app does differently on one maker's ROM; getRomAdapter picks the adapter by the
 * device's maker, brand and ROM properties.
 */
public abstract class RomAdapter {
    public final Context context;

    protected RomAdapter(Context context) {
        this.context = context;
    }

    /** Whether this adapter serves the device; one picked by its maker does. */
    public boolean isSupported() {
        return true;
    }
}
