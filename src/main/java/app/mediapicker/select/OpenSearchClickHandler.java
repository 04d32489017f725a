/*
 * Click handler for the owning AiMediaLibFragment that opens AdvancedSearchFragment. It only does
 * so while moreRelationTv is visible. It copies the relation view model's selected stars and
 * selected relations into a SearchRequest. The fragment is added over R.id.frameLayout in the
 * activity's fragment manager and pushed on the back stack. The media view model's select mode and
 * the fragment's pickPipClip are passed along.
 */
package app.mediapicker.select;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.search.advanced.AdvancedSearchFragment;
import app.ui.binding.SolicitPageBinding;

import com.iqiyi.fry.quick.advance.SearchRequest;
import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class OpenSearchClickHandler extends Lambda implements Function1 {
    public final AiMediaLibFragment owner;

    @Override
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }

    /**
     * Throws if the owner's binding is not yet set. If there is no activity or no transaction,
     * nothing happens.
     */
    public final void invoke(View view) {
        FragmentManager supportFragmentManager;
        Intrinsics.checkNotNullParameter(view, "it");
        SolicitPageBinding binding = this.owner.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        View textView = binding.moreRelationTv;
        Intrinsics.checkNotNullExpressionValue(textView, "mViewBinding.moreRelationTv");
        // 0 is View.VISIBLE, so a hidden or gone moreRelationTv makes the click do nothing.
        if (textView.getVisibility() == 0) {
            FragmentActivity activity = this.owner.getActivity();
            if (activity != null && (supportFragmentManager = activity.getSupportFragmentManager()) != null) {
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                if (beginTransaction != null) {
                    AdvancedSearchFragment.Builder companion = AdvancedSearchFragment.Companion;
                    ArrayList stars = new ArrayList();
                    // Copies the stars into a new list, so the request does not share the view
                    // model's collection.
                    Iterator it3 = this.owner.getRelationViewModel().selectedStars.iterator();

                    while (it3.hasNext()) {
                        Object item;
                        item = it3.next();
                        stars.add((Star) item);
                    }

                    ArrayList relations = new ArrayList();
                    // Each selected RelationProductions is converted to an EpisodeVO through
                    // fromRelationProductions before it goes into the request.
                    Iterator it = this.owner.getRelationViewModel().selectedRelations.iterator();

                    while (it.hasNext()) {
                        Object item;
                        item = it.next();
                        relations.add(EpisodeVO.EMPTY.fromRelationProductions((RelationProductions) item));
                    }

                    // add rather than replace keeps the current content under the search fragment.
                    FragmentTransaction added = beginTransaction.add(R.id.frameLayout, AdvancedSearchFragment.Builder.newInstanceWithDefaults(companion, new SearchRequest(1, stars, relations, null, 0, null, 56), true, true, null, this.owner.getMediaViewModel().getSelectMode(), this.owner.pickPipClip, 8));
                    if (added != null) {
                        // Putting the transaction on the back stack lets Back remove the search
                        // fragment and show the earlier content again.
                        FragmentTransaction backStack = added.addToBackStack(Reflection.getOrCreateKotlinClass(AdvancedSearchFragment.class).a());
                        if (backStack != null) {
                            backStack.commit();
                        }
                    }
                }

            }
        }
    }

    public OpenSearchClickHandler(AiMediaLibFragment aiMediaLibFragment) {
        super(1);
        this.owner = aiMediaLibFragment;
    }
}
