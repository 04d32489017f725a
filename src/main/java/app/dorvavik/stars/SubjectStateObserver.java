/*
 * Loads the subject list and turns it into tab pages. MovieMaterialsFragment posts it from
 * onViewCreated; invoke subscribes to getMovieSubjects for the view's lifecycle and then requests
 * the list. handleSubjectState keeps the subjects of type 0 and 1 in subjectStars, adds one page
 * per kept subject to movieTabAdapter and refreshes it. It reports any status other than SUCCESS
 * through updateState. The two nested callbacks connect each page's selections to the fragment's
 * bottom bar.
 */
package app.dorvavik.stars;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.quick.vo.SubjectType;
import com.iqiyi.fry.repository.dorvavik.vo.SubjectStar;

import java.util.List;

import app.chat.net.Resource;
import app.obravex.viewmodel.ObraVexMovieListViewModel;
import app.feed.share.FragmentTabAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SubjectStateObserver extends Lambda implements Function0 {
    public final MovieMaterialsFragment fragment;

    @Override
    public Object invoke() {
        MovieMaterialsFragment owner = fragment;
        ((ObraVexMovieListViewModel) fragment.viewModelLazy.getValue()).getMovieSubjects().observe(
                fragment.getViewLifecycleOwner(), (Observer<Resource>) (given0) -> {
            handleSubjectState(owner, given0);
        });
        ((ObraVexMovieListViewModel) fragment.viewModelLazy.getValue()).getMovieSubjectList();
        return Unit.INSTANCE;
    }

    public static final void handleSubjectState(MovieMaterialsFragment v, Resource resource) {
        Intrinsics.checkNotNullParameter(v, "this$0");
        switch (resource.status) {
            case SUCCESS:
                // Acting only on an empty subjectStars makes any later SUCCESS emission a no-op
                // once the tabs exist; onRetry clears the list so that a reload can rebuild them.
                if (v.subjectStars.isEmpty()) {

                    // applyState(1) runs before the data is checked, so it is applied even when
                    // the list turns out to be empty.
                    v.applyState(v.getBaseBinding(), 1);
                    Object data = resource.data;
                    Intrinsics.checkNotNull(data);
                    List<? extends SubjectStar> starList = (List) data;
                    // subjectStars is empty at this point, so this only matches an empty result;
                    // that case returns before any page is added or the adapter is notified.
                    if (Intrinsics.areEqual(v.subjectStars, starList)) {
                        return;
                    }
                    // Example: subject types [0, 2, 1] keep two subjects, which gives two pages
                    // and two tab titles in the same order.
                    for (SubjectStar star : starList) {
                        if (star.subjectType == 0 || star.subjectType == 1) {
                            v.subjectStars.add(star);
                        }
                    }
                    v.getBinding().viewPager.setOffscreenPageLimit(starList.size());
                    // one tab per subject: type 0 lists movies, type 1 lists related videos
                    for (SubjectStar star : v.subjectStars) {
                        // Only subject types 0 and 1 are kept above, and each adds a page.
                        switch (star.subjectType) {
                            case 0 -> {
                                MovieMaterialsFragment.MovieTabAdapter movieTabAdapter = v.movieTabAdapter;
                                if (movieTabAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mMovieTabAdapter");
                                    throw null;
                                }
                                String subjectId = String.valueOf(star.subjectId);
                                Function2 callback = new SubjectIdCallback(v);
                                Intrinsics.checkNotNullParameter(subjectId, "subjectId");
                                // Each movie page carries its subject id under "subject_id" and
                                // reports its selections through SubjectIdCallback.
                                ObraVexMovieFragment itemClick = new ObraVexMovieFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("subject_id", subjectId);
                                itemClick.setArguments(bundle);
                                itemClick.movieSelectListener = callback;
                                FragmentTabAdapter.addFragmentWithDefaults(movieTabAdapter, itemClick, false, 2, null);
                            }
                            case 1 -> {
                                MovieMaterialsFragment.MovieTabAdapter movieTabAdapter = v.movieTabAdapter;
                                if (movieTabAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mMovieTabAdapter");
                                    throw null;
                                }
                                String subjectId = String.valueOf(star.subjectId);
                                Function4 callback = new ItemClickHandler(v, star);
                                Intrinsics.checkNotNullParameter(subjectId, "subjectId");
                                Intrinsics.checkNotNullParameter(callback, "itemClick");
                                // Related-video pages get the id under "subject_content_by_id" and
                                // an ItemClickHandler bound to this star, so their selections can
                                // be tagged with it.
                                RelatedVideoFragment relatedFragment = new RelatedVideoFragment();
                                relatedFragment.itemClickListener = callback;
                                Bundle bundle = new Bundle();
                                bundle.putString("subject_content_by_id", subjectId);
                                relatedFragment.setArguments(bundle);
                                FragmentTabAdapter.addFragmentWithDefaults(movieTabAdapter, relatedFragment, false, 2, null);
                            }
                        }
                    }
                    MovieMaterialsFragment.MovieTabAdapter movieTabAdapter = v.movieTabAdapter;
                    if (movieTabAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mMovieTabAdapter");
                        throw null;
                    }
                    // Notifying once after all pages are added lets the pager, and the tab
                    // mediator built on it, pick up every new page together.
                    movieTabAdapter.notifyDataSetChanged();
                }
                break;
            default:
                // Every status other than SUCCESS goes to updateState(2), without touching
                // subjectStars or the pages.
                MovieMaterialsFragment.updateState(v, 2);
                break;
        }
    }

    /**
     * Four-argument callback for related-video pages; it receives the production, its selected
     * flag and two positions passed in by the page.
     */
    private static final class ItemClickHandler extends Lambda implements Function4 {
        final MovieMaterialsFragment fragment;
        final SubjectStar subjectStar;

        ItemClickHandler(MovieMaterialsFragment fragment, SubjectStar subjectStar) {
            super(4);
            this.fragment = fragment;
            this.subjectStar = subjectStar;
        }

        @Override
        public Object invoke(Object given0, Object given1, Object given2, Object given3) {
            RelationProductions vo = (RelationProductions) given0;
            boolean selected = (Boolean) given1;
            int videoIndex = ((Number) given2).intValue();
            int index = ((Number) given3).intValue();
            Intrinsics.checkNotNullParameter(vo, "vo");
            if (selected) {
                // When selected, the production gets a SubjectType built from the star's id, its
                // name and the two positions, unless the star's subjectId is 1. It is then added
                // to the bottom bar; when deselected it is removed.
                if (subjectStar.subjectId != 1) {
                    vo.subjectType = new SubjectType(subjectStar.subjectId, subjectStar.name, videoIndex, index);
                }
                fragment.getBinding().bottomView.addProduction(vo);
            } else {
                fragment.getBinding().bottomView.removeProduction(vo);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Two-argument callback for movie pages that adds the production to the fragment's bottom bar
     * when selected and removes it otherwise.
     */
    private static final class SubjectIdCallback extends Lambda implements Function2 {
        final MovieMaterialsFragment fragment;

        SubjectIdCallback(MovieMaterialsFragment fragment) {
            super(2);
            this.fragment = fragment;
        }

        @Override
        public Object invoke(Object given0, Object given1) {
            RelationProductions vo = (RelationProductions) given0;
            boolean selected = (Boolean) given1;
            Intrinsics.checkNotNullParameter(vo, "vo");
            if (selected) {
                fragment.getBinding().bottomView.addProduction(vo);
            } else {
                fragment.getBinding().bottomView.removeProduction(vo);
            }
            return Unit.INSTANCE;
        }
    }

    public SubjectStateObserver(MovieMaterialsFragment movieMaterialsFragment) {
        super(0);
        this.fragment = movieMaterialsFragment;
    }
}
