/*
 * Callback for a click on a production item: it reports a select event, then passes the production
 * to the fragment as the new selection.
 */
package app.clip.select;

import app.analytics.PingbackReporter;

import com.iqiyi.fry.quick.vo.RelationProductions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 影视剧点击选中上报
 */
public final class ProductionClickAction extends Lambda<Unit> implements Function2<RelationProductions, Integer, Unit> {
    public final MovieSelectFragment presenter;

    public ProductionClickAction(MovieSelectFragment movieSelectFragment) {
        super(2);
        this.presenter = movieSelectFragment;
    }

    public Unit invoke(RelationProductions video, Integer position) {
        Intrinsics.checkNotNullParameter(video, "video");
        // The report is sent before onMovieSelected and always carries "0" as position, whatever
        // index was clicked.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsdramaworks", "block", "0", "select", null, null, null, this.presenter.getOneClickViewModel().getContentTypeName(), null, null, 880);
        this.presenter.onMovieSelected(video);
        return Unit.INSTANCE;
    }
}
