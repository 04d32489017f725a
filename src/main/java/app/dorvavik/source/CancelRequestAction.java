/*
 * A no-argument callback that finds the clip paged source the factory currently publishes and
 * invalidates it. It returns Unit so it fits Kotlin's Function0 contract.
 */
package app.dorvavik.source;

import androidx.paging.DataSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CancelRequestAction extends Lambda implements Function0 {
    public final SubstituteClipPagedSource.Factory factory;

    public CancelRequestAction(SubstituteClipPagedSource.Factory factory) {
        super(0);
        this.factory = factory;
    }

    @Override
    public Object invoke() {
        // Invalidates the current source so that paging loads it again.
        DataSource dataSource = (SubstituteClipPagedSource) this.factory.sources.getValue();
        // The value is null until a source has been published, and then there is nothing to
        // invalidate.
        if (dataSource != null) {
            dataSource.invalidate();
        }
        return Unit.INSTANCE;
    }
}
