/*
 * Two fixed key lists: the page keys t, rpage, block and rseat, and the single key ct.
 */
package pingback.params;

public final class PingbackParams {

    public static final String[] pageKeys = new String[] {
            "t",
            "rpage",
            "block",
            "rseat"
    };

    public static final String[] ctKeys = new String[] {
            "ct"
    };
}
