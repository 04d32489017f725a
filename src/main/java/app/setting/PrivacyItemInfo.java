package app.setting;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row model for the privacy list. Texts start as empty strings and the setters reject null.
 * callback stays null until setCallback runs.
 */
public final class PrivacyItemInfo {
    public String title = "";
    public String detail = "";
    public String subtitle = "";
    public PrivacyCallback callback;

    public final void setSubtitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.subtitle = str;
    }

    public final void setDetail(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.detail = str;
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    public final void setCallback(PrivacyCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.callback = callback;
    }
}
