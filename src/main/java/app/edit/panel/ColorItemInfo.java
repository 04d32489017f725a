/*
 * A palette entry that pairs a color int with a selected flag, defaulting to unselected and
 * -65536.
 */
package app.edit.panel;

public final class ColorItemInfo {
    public boolean selected;
    public int color;

    public ColorItemInfo(boolean selected, int color) {
        this.selected = selected;
        this.color = color;
    }

    public ColorItemInfo() {
        this(false, -65536);
    }
}
