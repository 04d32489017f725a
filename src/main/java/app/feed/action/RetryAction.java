/*
 * Retry handler installed on the appeal list layout by AppealRecordFragment; it reloads the appeal
 * list for the fragment's feed id and does nothing while that id is null.
 */
package app.feed.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class  RetryAction extends Lambda<Unit> implements Function0<Unit> {
    public RetryAction(final AppealRecordFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final AppealRecordFragment fragment;

    @Override
    public Unit invoke() {
        if (fragment.feedId != null) fragment.getViewModel().loadAppealList(fragment.feedId);
        return Unit.INSTANCE;
    }

}
