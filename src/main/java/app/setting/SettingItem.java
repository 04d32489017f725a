package app.setting;

import kotlin.jvm.internal.Intrinsics;

/**
 * One settings row. title and clickListener start null and must be set before the row is bound and
 * tapped. subtitle defaults to empty.
 */
public final class SettingItem {
    public SettingItemClickListener clickListener;
    public String subtitle = "";
    public String title;

    public final void setTitle(String str) {
        Intrinsics.c(str, "<set-?>");
        this.title = str;
    }

    public final void setClickListener(SettingItemClickListener settingItemClickListener) {
        Intrinsics.c(settingItemClickListener, "<set-?>");
        this.clickListener = settingItemClickListener;
    }
}
