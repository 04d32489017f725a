package app.kit.rom.adapter.impl;

import android.content.Context;

import app.kit.rom.adapter.RomAdapter;

/** The adapter getRomAdapter picks on Lenovo, ZUK and Motorola devices. */
public final class DefaultRom extends RomAdapter {
    public DefaultRom(Context context) {
        super(context);
    }
}
