/*
 * Runnable that scrolls a LiteOtherLoginView's recycler to its last entry, reading items.size()
 * when it runs, not when it is built.
 */
package account.lite.ui2;

import com.iqiyi.pui.lite.LiteOtherLoginView;

public class ScrollToLastItemTask implements Runnable {

    public final LiteOtherLoginView view;

    public ScrollToLastItemTask(LiteOtherLoginView view) {
        this.view = view;
    }

    @Override
    public void run() {
        LiteOtherLoginView view = this.view;
        view.recyclerView.scrollToPosition(view.items.size() - 1);
    }
}
