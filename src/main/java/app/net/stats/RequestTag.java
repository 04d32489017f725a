package app.net.stats;

/**
 * Mutable holder for one string, which starts as null.
 */
public class RequestTag {

    public String value;

}
