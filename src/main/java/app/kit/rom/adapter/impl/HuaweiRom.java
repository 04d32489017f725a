package app.kit.rom.adapter.impl;

import android.content.Context;

import app.kit.rom.adapter.RomAdapter;

/** The adapter getRomAdapter picks on Huawei devices. */
public final class HuaweiRom extends RomAdapter {
    public HuaweiRom(Context context) {
        super(context);
    }
}
