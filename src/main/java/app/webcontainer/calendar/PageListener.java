package app.webcontainer.calendar;

/**
 * Told the result code of a calendar subscription (10, 11 or 12, which the calendar bridge hands
 * to the page) with a message that may be null.
 */
public interface PageListener {
    void onResult(int resultCode, String message);
}
