/*
 * Mutable data for one menu row: a count, an icon, texts, a type, a tag, and the click listener
 * that MenuItemViewHolder.onItemClick calls.
 */
package app.feed.comment2;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class FeedMenuItem {
    public int count;

    public int iconRes;

    @NotNull
    public String title = "";

    @NotNull
    public String subtitle = "";

    @NotNull
    public String text = "";

    public final void setText(@NotNull String p) {
        Intrinsics.checkParameterIsNotNull(p, "<set-?>");
        this.text = p;
    }
    public int type;

    @NotNull
    public String tag = "";

    /**
     * This stays null until setClickListener runs, so a click on the row before then makes
     * onItemClick throw.
     */
    public OnItemClickListener click;

    public final void setClickListener(@NotNull OnItemClickListener p) {
        Intrinsics.checkParameterIsNotNull(p, "<set-?>");
        this.click = p;
    }
}
