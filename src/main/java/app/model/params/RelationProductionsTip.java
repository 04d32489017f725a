/*
 * Holds an immutable tip of text, text color and background color, equal only when all three
 * match.
 */
package app.model.params;

import java.util.Objects;

public final class RelationProductionsTip {
    public final String text;
    public final int textColor;
    public final int backgroundColor;

    /**
     * Arguments come background color first and text last, the reverse of the field order, so
     * swapping the two int colors still compiles.
     */
    public RelationProductionsTip(int backGroundColor, int textColor, String text) {
        this.backgroundColor = backGroundColor;
        this.textColor = textColor;
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RelationProductionsTip)) {
            return false;
        }
        RelationProductionsTip other = (RelationProductionsTip) o;
        if (backgroundColor != other.backgroundColor) {
            return false;
        }
        if (textColor != other.textColor) {
            return false;
        }
        return Objects.equals(text, other.text);
    }

    @Override
    public int hashCode() {
        // Adds the text hash to a 31-based mix of the two colors; it uses the same fields equals
        // compares, so equal tips hash alike.
        return text.hashCode() + (backgroundColor * 31 + textColor) * 31;
    }

    @Override
    public String toString() {
        return "RelationProductionsTip(backGroundColor=" + backgroundColor + ", textColor=" + textColor + ", text=" + text + ')';
    }
}
