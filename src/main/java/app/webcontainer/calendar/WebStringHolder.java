/*
 * Holds one static, mutable text value shared across the whole process.
 */
package app.webcontainer.calendar;

public class WebStringHolder {
    public static String defaultText = "";
}
