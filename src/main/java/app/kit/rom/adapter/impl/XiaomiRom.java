package app.kit.rom.adapter.impl;

import android.content.Context;

import app.kit.rom.adapter.RomAdapter;

/** The adapter getRomAdapter picks on Xiaomi devices. */
public final class XiaomiRom extends RomAdapter {
    public XiaomiRom(Context context) {
        super(context);
    }
}
