/*
 * Gives every character a width of two, against a base limit of twice maxChars.
 */
package app.editor;

public final class DoubleWidthCounter extends MaxBytesInputFilter {

    public DoubleWidthCounter(int maxChars) {
        super(maxChars * 2);
    }

    @Override
    public int charWidth(char ch) {
        return 2;
    }
}
