/*
 * Opens the advanced episode dialog for a tapped production, in the child fragment manager of the
 * movie fragment. It does this only for playable productions that carry a collectionId; in every
 * other case the call returns Unit and shows nothing.
 */
package app.dorvavik.stars;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;
import com.iqiyi.fry.quick.vo.RelationProductions;

import java.util.ArrayList;
import java.util.List;

import app.search.advanced.AdvancedEpisodeDialog;
import app.feed.share.SafeDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EpisodeListAction extends Lambda implements Function1 {
    public final ObraVexMovieFragment fragment;

    public EpisodeListAction(ObraVexMovieFragment movieFragment) {
        super(1);
        this.fragment = movieFragment;
    }

    @Override
    public Object invoke(Object given0) {
        // The argument must be a non-null RelationProductions; a null one fails
        // checkNotNullParameter.
        RelationProductions it = (RelationProductions) given0;
        Intrinsics.checkNotNullParameter(it, "it");
        if(it.isPlayable()) {
            Number collectionId = it.collectionId;
            if (collectionId != null) {
                ObraVexMovieFragment fragment = this.fragment;
                collectionId.longValue();
                // The selection list is created on first use and stored on the production, so
                // later calls hand the dialog that same list object.
                if (it.episodeSelected == null) {
                    it.episodeSelected = new ArrayList<>();
                }
                List<EpisodeItemVO> episodeSelected = it.episodeSelected;
                Intrinsics.checkNotNull(episodeSelected);
                SafeDialogFragment episodeDialog = AdvancedEpisodeDialog.Companion.newInstance(it, episodeSelected);
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // The dialog is shown through the child fragment manager, which ties it to this
                // fragment rather than to the activity.
                episodeDialog.showSafelyByClassName(childFragmentManager);
            }
        }
        return Unit.INSTANCE;
    }
}
