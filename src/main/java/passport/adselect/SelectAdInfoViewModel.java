package passport.adselect;

import o.o.n0;
import o.o.y_2;

/**
 * Holds the toggle state and the linked-account result that the callbacks in this package post.
 */
public class SelectAdInfoViewModel extends n0 {

    public final y_2<Boolean> switchState = new y_2<Boolean>();
    public final y_2<LinkResult> linkResult = new y_2<LinkResult>();

    /**
     * In the shown callers, accountNum is empty whenever linked is false.
     */
    public static class LinkResult {
        public boolean linked;
        public String accountNum;

        public LinkResult(boolean linked, String accountNum) {
            this.linked = linked;
            this.accountNum = accountNum;
        }
    }
}
