package app.kit.rom.adapter.impl;

import android.content.Context;

import app.kit.rom.adapter.RomAdapter;

/** The adapter getRomAdapter picks on Samsung devices. */
public final class SamsungRom extends RomAdapter {
    public SamsungRom(Context context) {
        super(context);
    }
}
