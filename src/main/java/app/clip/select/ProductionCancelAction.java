/*
 * Callback for when the selected production is cancelled. It reports a cancel event for the block,
 * using the content type from the one-click view model, and clears the selection shown in the
 * bottom bar.
 */
package app.clip.select;

import app.analytics.PingbackReporter;
import app.clip.widget.PlotSelectBottomView;

import com.iqiyi.fry.quick.vo.RelationProductions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 选中 item 点击取消上报
 */
public final class ProductionCancelAction extends Lambda<Unit> implements Function1<RelationProductions, Unit> {
    public final MovieSelectFragment presenter;

    public ProductionCancelAction(MovieSelectFragment movieSelectFragment) {
        super(1);
        this.presenter = movieSelectFragment;
    }

    public Unit invoke(RelationProductions relationProductions) {
        Intrinsics.checkNotNullParameter(relationProductions, "it");
        // The position field is always reported as "0" here.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsdramaworks", "block", "0", "cancel", null, null, null, this.presenter.getOneClickViewModel().getContentTypeName(), null, null, 880);
        PlotSelectBottomView bottomBar = this.presenter.bottomBar;
        // A bottom bar that has not been created is skipped rather than treated as an error.
        if (bottomBar != null) {
            bottomBar.updateSelection(null);
        }
        return Unit.INSTANCE;
    }
}
