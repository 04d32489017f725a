package app.kit.rom.adapter.impl;

import android.content.Context;

import app.kit.rom.adapter.RomAdapter;

/** The adapter getRomAdapter picks on Meizu devices. */
public final class MeizuRom extends RomAdapter {
    public MeizuRom(Context context) {
        super(context);
    }
}
