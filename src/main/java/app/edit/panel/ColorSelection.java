package app.edit.panel;

public final class ColorSelection {
    public boolean selected;
    public int color;

    public ColorSelection(boolean selected, int color) {
        this.selected = selected;
        this.color = color;
    }

    public ColorSelection() {
        // The no-arg form starts unselected.
        this(false, -65536);
    }
}
