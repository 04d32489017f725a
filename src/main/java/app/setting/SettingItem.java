/*
 * Holds one settings row: a title, a subtitle that defaults to empty, and the listener run when
 * the row is tapped.
 */
package app.setting;

import kotlin.jvm.internal.Intrinsics;

public final class SettingItem {
    /**
     * This stays null until setClickListener is called, and a tap on a row without one throws in
     * dispatchClick.
     */
    public SettingItemClickListener clickListener;
    public String subtitle = "";
    /**
     * This stays null until setTitle is called, and binding such a row throws.
     */
    public String title;

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setClickListener(SettingItemClickListener settingItemClickListener) {
        Intrinsics.checkNotNullParameter(settingItemClickListener, "<set-?>");
        this.clickListener = settingItemClickListener;
    }
}
