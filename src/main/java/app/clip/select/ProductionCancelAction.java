package app.clip.select;

import app.analytics.PingbackReporter;
import app.clip.widget.PlotSelectBottomView;

import com.iqiyi.fry.quick.vo.RelationProductions;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * 选中 item 点击取消上报
 */
public final class ProductionCancelAction extends Lambda implements Function1 {
    public final MovieSelectFragment presenter;

    public ProductionCancelAction(MovieSelectFragment movieSelectFragment) {
        super(1);
        this.presenter = movieSelectFragment;
    }

    public Object invoke(Object o) {
        RelationProductions relationProductions = (RelationProductions) o;
        Intrinsics.c(relationProductions, "it");
        // The cancel report is sent even when bottomBar is null.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsdramaworks", "block", "0", "cancel", null, null, null, this.presenter.getOneClickViewModel().getContentTypeName(), null, null, 880);
        PlotSelectBottomView bottomBar = this.presenter.bottomBar;
        if (bottomBar != null) {
            // Passing null clears the bar's current selection.
            bottomBar.updateSelection(null);
        }
        return Unit.a;
    }
}
