package app.feed.share;

import com.iqiyi.fry.ui.JDPageErrorLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PageErrorRetryClick extends Lambda implements Function1 {
    public final JDPageErrorLayout pageErrorLayout;

    @Override
    public Object invoke(Object it) {
        // Read at click time, so a retry callback set after this listener was made still runs; the
        // click argument is ignored.
        Function0<Unit> retryCallback = pageErrorLayout.retryCallback;
        if (retryCallback != null) {
            retryCallback.invoke();
        }
        return Unit.INSTANCE;
    }

    public PageErrorRetryClick(JDPageErrorLayout pageErrorLayout) {
        super(1);
        this.pageErrorLayout = pageErrorLayout;
    }
}
