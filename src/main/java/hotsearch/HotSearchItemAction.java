/*
 * Tap handler for a hot-search item. It opens the material search screen with the tapped query as
 * the search word and the AI search extra set to true. It starts that screen for a result with
 * request code 2, which HotSearchFragment.onActivityResult checks for. Nothing happens when the
 * fragment has no context.
 */
package hotsearch;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.hotsearch.model.HotQueryInfoData;
import com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity;
import com.iqiyi.fry.quick.vo.ObraVexMaterialSearchRequestData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HotSearchItemAction implements Function1<HotQueryInfoData, Unit> {
    public HotSearchItemAction(HotSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(HotQueryInfoData query) {
        Intrinsics.checkNotNullParameter(query, "p1");
        Context context = ((Fragment) this.fragment).getContext();
        if (context != null) {
            Intent intent = new Intent(context, ObraVexMaterialSearchActivity.class);
            intent.putExtra("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_key", new ObraVexMaterialSearchRequestData(false, false, false, 4));
            intent.putExtra("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_ai", true);
            intent.putExtra("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_word", query.query);
            // Started from the fragment rather than its activity, so the result is delivered to
            // the fragment's onActivityResult.
            this.fragment.startActivityForResult(intent, 2);
        }
        return Unit.INSTANCE;
    }

    public final HotSearchFragment fragment;
}
