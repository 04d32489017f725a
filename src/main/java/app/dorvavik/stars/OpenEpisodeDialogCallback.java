/*
 * Per-item callback that opens an AdvancedEpisodeDialog for a production that has a collectionId.
 * It first makes sure the production's episodeSelected list exists, then hands that same list
 * instance to the dialog. The dialog is shown through the fragment's child fragment manager. That
 * route is the one RelatedVideoFragment.onAttachFragment watches to attach its confirm listener. A
 * production without a collectionId is ignored, and the callback returns Unit.
 */
package app.dorvavik.stars;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.feed.share.SafeDialogFragment;
import app.search.advanced.AdvancedEpisodeDialog;

import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;
import com.iqiyi.fry.quick.vo.RelationProductions;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenEpisodeDialogCallback extends Lambda implements Function1 {
    public final RelatedVideoFragment fragment;

    @Override
    public Object invoke(Object item) {
        RelationProductions productions = (RelationProductions) item;
        Intrinsics.checkNotNullParameter(productions, "it");
        Number collectionId = productions.collectionId;
        // With no collectionId there is nothing to show, and the call falls through to return
        // Unit.
        if (collectionId != null) {
            Fragment owner = this.fragment;
            collectionId.longValue();
            // The list is created only when missing and is stored on the production. The dialog
            // and the production therefore share one list object and never see null.
            if (productions.episodeSelected == null) {
                productions.episodeSelected = new ArrayList<>();
            }
            List<EpisodeItemVO> episodeSelected = productions.episodeSelected;
            Intrinsics.checkNotNull(episodeSelected);
            SafeDialogFragment dialog = AdvancedEpisodeDialog.Companion.newInstance(productions, episodeSelected);
            // A child fragment manager ties the dialog to this fragment, so it reaches
            // onAttachFragment here rather than the activity's.
            FragmentManager childFragmentManager = owner.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            dialog.showSafelyByClassName(childFragmentManager);
        }
        return Unit.INSTANCE;
    }

    public OpenEpisodeDialogCallback(RelatedVideoFragment relatedVideoFragment) {
        super(1);
        this.fragment = relatedVideoFragment;
    }
}
