/*
 * Opens the episode-picking dialog for a production tapped in MovieGroupsFragment's list. The
 * fragment passes this handler to the list adapter as a one-argument callback. When it is called
 * with a production that has a collection id, it makes sure the production has an
 * episode-selection list and shows the dialog on the fragment's child fragment manager. There,
 * onAttachFragment hooks up the dialog's confirm listener.
 */
package app.dorvavik.stars;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.quick.vo.RelationProductions;

import java.util.ArrayList;

import app.feed.share.SafeDialogFragment;
import app.search.advanced.AdvancedEpisodeDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EpisodeSelectHandler2 extends Lambda<Unit> implements Function1<RelationProductions, Unit> {
    public final MovieGroupsFragment fragment;

    public EpisodeSelectHandler2(MovieGroupsFragment movieGroupsFragment) {
        super(1);
        this.fragment = movieGroupsFragment;
    }

    @Override
    public final Unit invoke(RelationProductions relationProductions) {
        RelationProductions relationProductions2 = relationProductions;
        Intrinsics.checkNotNullParameter(relationProductions2, "it");
        Number number = relationProductions2.collectionId;
        // Productions without a collection id get no dialog, and the call simply returns Unit.
        if (number != null) {
            Fragment fragment = this.fragment;
            number.longValue();
            // The dialog receives this same list instance, so a null list is replaced with an
            // empty one before it is handed over.
            if (relationProductions2.episodeSelected == null) {
                relationProductions2.episodeSelected = new ArrayList<>();
            }
            SafeDialogFragment dialog = AdvancedEpisodeDialog.Companion.newInstance(relationProductions2, relationProductions2.episodeSelected);
            // The child manager is used so the dialog attaches as a child of the fragment, which
            // is what makes onAttachFragment see it.
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            dialog.showSafelyByClassName(childFragmentManager);
        }
        return Unit.INSTANCE;
    }
}
