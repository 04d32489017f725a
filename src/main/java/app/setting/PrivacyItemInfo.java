/*
 * Mutable holder for one privacy row's three texts and its click callback. The texts start as
 * empty strings, and each setter rejects null through checkNotNullParameter. The callback stays
 * null until setCallback runs, and PrivacyItemViewHolder throws if a row is clicked before that.
 */
package app.setting;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyItemInfo {
    public String title = "";
    public String detail = "";
    public String subtitle = "";
    /**
     * Must be set before the row can be clicked; PrivacyItemViewHolder fails with an
     * uninitialized-property error otherwise.
     */
    public PrivacyCallback callback;

    public final void setSubtitle(String subtitle) {
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }

    public final void setDetail(String detail) {
        Intrinsics.checkNotNullParameter(detail, "<set-?>");
        this.detail = detail;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setCallback(PrivacyCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.callback = callback;
    }
}
