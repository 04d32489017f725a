/*
 * Opens ObraVexMaterialSearchActivity for a result with request code 2. It passes request data
 * built from the AI media library fragment's relation view model, plus a true request_search_ai
 * flag. Nothing happens while the fragment has no context.
 */
package app.mediapicker.select;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity;
import com.iqiyi.fry.quick.vo.ObraVexMaterialSearchRequestData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenSearchClickHandler2 extends Lambda implements Function1 {
    public final AiMediaLibFragment searchView;

    public OpenSearchClickHandler2(AiMediaLibFragment fragment) {
        super(1);
        this.searchView = fragment;
    }

    public Object invoke(Object arg) {
        View it = (View) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = searchView.getContext();
        if (context != null) {
            Intent intent = new Intent(context, ObraVexMaterialSearchActivity.class);
            // The first flag is true only for exactly two selected stars and the second only for
            // exactly three selected productions. For example, one star gives false; both counts
            // come from the same relation view model.
            intent.putExtra("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_key", new ObraVexMaterialSearchRequestData(AiMediaLibFragment.access$getRelationViewModel$p(searchView).selectedStars.size() == 2, searchView.getRelationViewModel().selectedProductions.size() == 3, false, 4));
            intent.putExtra("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_ai", true);
            searchView.startActivityForResult(intent, 2);
        }

        return Unit.INSTANCE;
    }
}
