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
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    public final void setClickListener(SettingItemClickListener settingItemClickListener) {
        Intrinsics.checkNotNullParameter(settingItemClickListener, "<set-?>");
        this.clickListener = settingItemClickListener;
    }
}
