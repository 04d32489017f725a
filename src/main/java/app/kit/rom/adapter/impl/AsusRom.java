package app.kit.rom.adapter.impl;

import android.content.Context;

import app.kit.rom.adapter.RomAdapter;

/** The adapter getRomAdapter picks on Asus devices. */
public final class AsusRom extends RomAdapter {
    public AsusRom(Context context) {
        super(context);
    }
}
