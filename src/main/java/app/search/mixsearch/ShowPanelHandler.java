/*
 * When the flag is true while search results are showing, switches back to the hint fragment and
 * fetches hints again for the current hint's text. A false flag, or any other current fragment,
 * does nothing.
 */
package app.search.mixsearch;

import com.iqiyi.fry.main.search.MixSearchActivity;
import com.iqiyi.fry.main.search.MixSearchHint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowPanelHandler extends Lambda implements Function1 {
    public final MixSearchActivity this$0;

    public ShowPanelHandler(MixSearchActivity $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override
    public Object invoke(Object p1) {
        if ((Boolean) p1 && (this.this$0.currentFragment instanceof SearchResultFragment)) {
            this.this$0.showFragment(this.this$0.getHintFragment());
            MixSearchViewModel viewModel = this.this$0.getSearchViewModel();
            MixSearchHint currentHint = this.this$0.getSearchViewModel().currentHint;
            // If there is no current hint, null is passed as the text to fetch.
            viewModel.fetchSearchHint(currentHint == null ? null : currentHint.hintText);
        }
        return Unit.INSTANCE;
    }
}
