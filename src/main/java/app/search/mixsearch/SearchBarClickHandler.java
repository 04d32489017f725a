/*
 * Handles a tap on the search bar input by sending a searchbar pingback and writing a debug log
 * line. The page name depends on the current fragment: searchresult while SearchResultFragment is
 * showing, videosearch otherwise.
 */
package app.search.mixsearch;

import com.iqiyi.fry.main.search.MixSearchActivity;

import android.util.Log;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchBarClickHandler extends Lambda implements Function0 {
    public final MixSearchActivity this$0;

    public SearchBarClickHandler(MixSearchActivity $receiver) {
        super(0);
        this.this$0 = $receiver;
    }

    @Override
    public Object invoke() {
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.this$0.currentFragment instanceof SearchResultFragment ? "searchresult" : "videosearch", "block", "0", "searchbar", null, null, null, null, null, null, 1008);
        Log.d("MixSearchActivity", "searchTitleBar onInputClick");
        return Unit.INSTANCE;
    }
}
