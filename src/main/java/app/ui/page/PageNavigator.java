/*
 * Drives page navigation by pairing each FragmentTransaction with a matching pageStack change.
 * navigateTo reshows the top page, unwinds the stack to an existing page and re-pushes it, or
 * creates a new page through the factory. pushPage hides the current top and adds the new one,
 * popPage undoes one step, and an unhandled back key pops one page.
 */
package app.ui.page;

import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import passport.statistics.LoginStatistics;
import app.login.ui.NavActivity;
import fingerprint.core.FingerPrintUtils;

public class PageNavigator extends PageManager {

    public PageNavigator(NavActivity activity) {
        super(activity);
    }

    public final UiPage popPage(boolean force) {
        UiPage peekedPage = pageStack.peek();
        // Without force, a top page whose id is in pageIds (pushed with a back-stack entry) is not
        // popped and null is returned.
        if (!force && peekedPage != null && pageIds.contains(peekedPage.pageId)) {
            return null;
        } else if (pageStack.size() > 0) {
            // The page leaves pageStack before popBackStack runs, so if that call throws it is
            // already gone and null is returned.
            UiPage poppedPage = pageStack.pop();
            try {
                fragmentManager.popBackStack();
                if (poppedPage != null) {
                    pageIds.remove(poppedPage.pageId);
                }
                return poppedPage;
            } catch (IllegalStateException ise) {
                FingerPrintUtils.logExceptionWithTag("uipage", ise);
            }
        }
        return null;
    }

    @Override
    public void navigateTo(int pageId) {
        UiPage topPage = pageStack.peek();
        boolean isTopVisible = topPage != null && topPage.pageId == pageId && topPage.isAdded();
        if (isTopVisible) {
            resumeHiddenPage(topPage);
        } else {
            UiPage pageToRestore = null;
            // For [A, B, C] with target A, C and B are force-popped and dropped, then A is popped
            // and re-pushed without a new back-stack entry; a null from popPage also ends the
            // loop.
            if (pageStack.indexOfPageId(pageId) >= 0) {
                UiPage poppedPage;
                while ((poppedPage = popPage(true)) != null) {
                    if (poppedPage.pageId == pageId) {
                        pageToRestore = poppedPage;
                        break;
                    }
                }
            }
            if (pageToRestore != null) {
                pushPage(pageToRestore, false);
                PageListener listener = this.listener;
                if (listener != null) {
                    listener.onPageChanged(pageId);
                    return;
                }
                return;
            }
            // If createPage returns null, pushPage logs and returns, but the listener is still
            // notified.
            pushPage(factory.createPage(pageId), true);
            PageListener listener2 = this.listener;
            if (listener2 != null) {
                listener2.onPageChanged(pageId);
            }
        }
    }

    public final void pushPage(UiPage page, boolean addToBackStack) {
        if (page == null) {
            LoginStatistics.sendAbnormalPingback("", "B1000", "", "", "", "", "", "");
            LoginStatistics.logMessage("uipage", "passport push uiPage  back stack failed ");
            return;
        }
        // A non-empty stack gets its top hidden and the new page added with a back-stack entry; an
        // empty stack has its container replaced instead.
        if (addToBackStack) {
            if (pageStack.size() > 0) {
                performTransaction(pageStack.peek(), 5, false);
                performTransaction(page, 2, true);
            } else {
                performTransaction(page, 1, false);
            }
            pageIds.add(page.pageId);
        } else if (pageStack.peek() == null || !pageIds.contains(pageStack.peek().pageId)) {
            performTransaction(page, 1, false);
        } else {
            performTransaction(pageStack.peek(), 5, false);
            performTransaction(page, 2, true);
        }
        resumeHiddenPage(page);
    }

    public final void performTransaction(UiPage page, int transaction, boolean addToBackStack) {
        if (page != null && container != null) {
            FragmentTransaction transition = fragmentManager.beginTransaction();
            // Codes: 1 replace and push, 2 add and push, 3 remove and pop, 4 show, 5 hide; any
            // other code commits an empty transaction.
            switch (transaction) {
                case 1:
                    transition.replace(container.getId(), page);
                    pageStack.push(page);
                    break;
                case 2:
                    transition.add(container.getId(), page);
                    pageStack.push(page);
                    break;
                case 3:
                    transition.remove(page);
                    pageStack.pop();
                    break;
                case 4:
                    transition.show(page);
                    break;
                case 5:
                    transition.hide(page);
                    break;
                default:
                    break;
            }
            if (addToBackStack) {
                transition.addToBackStack(null);
            }
            transition.commitAllowingStateLoss();
        }
    }

    public final void resumeHiddenPage(UiPage page) {
        if (page != null && page.isHidden()) {
            performTransaction(page, 4, false);
        }
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        UiPage topPage = pageStack.peek();
        if (topPage != null) {
            boolean handled = topPage.onKey(keyCode, event);
            // Requiring size > 1 keeps at least one page on the stack, so the peek calls below
            // have a page to read.
            if (!handled && event.getKeyCode() == KeyEvent.KEYCODE_BACK && pageStack.size() > 1) {
                popPage(true);
                resumeHiddenPage(pageStack.peek());
                notifyPageChanged(pageStack.peek().pageId);
                return true;
            }
            return handled;
        }
        return false;
    }
}
