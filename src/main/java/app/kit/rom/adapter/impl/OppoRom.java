package app.kit.rom.adapter.impl;

import android.content.Context;

import app.kit.rom.adapter.RomAdapter;

/** The adapter getRomAdapter picks on Oppo devices. */
public final class OppoRom extends RomAdapter {
    public OppoRom(Context context) {
        super(context);
    }
}
