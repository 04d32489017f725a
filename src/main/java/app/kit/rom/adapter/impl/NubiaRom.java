package app.kit.rom.adapter.impl;

import android.content.Context;

import app.kit.rom.adapter.RomAdapter;

/** The adapter getRomAdapter picks on Nubia devices. */
public final class NubiaRom extends RomAdapter {
    public NubiaRom(Context context) {
        super(context);
    }
}
