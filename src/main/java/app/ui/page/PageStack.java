/*
 * Stack of pages that also keeps a map from page id to page, updated on push and pop, so
 * indexOfPageId can find a page by id; peek returns null rather than throwing when empty.
 */
package app.ui.page;

import fingerprint.core.FingerPrintUtils;

import java.util.EmptyStackException;
import java.util.LinkedHashMap;
import java.util.Stack;

public class PageStack extends Stack<UiPage> {

    /**
     * keep the one-to-one relationship between uiPage and its id
     */
    public LinkedHashMap<Integer, UiPage> pagesById = new LinkedHashMap<>();

    @Override
    public UiPage push(UiPage page) {
        if (page != null) {
            // A second page with the same id replaces the earlier entry in the map.
            pagesById.put(page.pageId, page);
        }
        return super.push(page);
    }

    @Override
    public synchronized UiPage peek() {
        UiPage page = null;
        try {
            page = super.peek();
        } catch (EmptyStackException ese) {
            FingerPrintUtils.logExceptionWithTag("PPageStack--> ", ese);
        }

        return page;
    }

    @Override
    public synchronized UiPage pop() {
        UiPage page = super.pop();
        if (page != null) {
            pagesById.remove(page.pageId);
        }
        return page;
    }

    public int indexOfPageId(int pageId) {
        int from = -1;
        if (pagesById.containsKey(pageId)) {
            // search counts from the top starting at 1; with [A, B, C], search(A) is 3, giving
            // index 0 from the bottom, while an absent id gives -1.
            int originalTo = search(pagesById.get(pageId));
            from = originalTo;
            if (originalTo >= 0) {
                from = size() - originalTo;
            }
        }
        return from;
    }
}
