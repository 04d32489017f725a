package app.kit.rom.adapter.impl;

import android.content.Context;

import app.kit.rom.adapter.RomAdapter;

/** The adapter getRomAdapter picks on Vivo devices. */
public final class VivoRom extends RomAdapter {
    public VivoRom(Context context) {
        super(context);
    }
}
