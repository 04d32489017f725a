/*
 * Turns a picked order number or title into an advanced-search request and opens the search screen
 * for a result. onResult first forwards the pick to the fragment's pendingRequest. It then
 * resolves a TVSeriesEntity from the fragment's substitute tab and builds up to two EpisodeVO
 * entries: one from the fragment's matching production and one from the substitute tab. These are
 * wrapped in a SearchRequest. All state is read from the fragment at call time, so the tab, click
 * VO and production list must already be set when the callback fires.
 */
package app.oneclick.edit;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.editor.menu.IntStringCallback;
import app.helpers.Helpers;

import com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity;
import com.iqiyi.fry.quick.advance.SearchRequest;
import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;
import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.quick.vo.SubjectType;
import com.iqiyi.fry.repository.dorvavik.vo.CartoonId;
import com.iqiyi.fry.repository.dorvavik.vo.SubstituteSecondTab;
import com.iqiyi.fry.repository.dorvavik.vo.TVSeriesEntity;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AlternativeSearchHandler implements IntStringCallback {
    /**
     * Fragment whose substitute tab, click VO, pending callback and host activity are read on
     * every onResult call.
     */
    public final AlternativeItemListFragment fragment;

    public AlternativeSearchHandler(final AlternativeItemListFragment alternativeItemListFragment) {
        this.fragment = alternativeItemListFragment;
    }

    /**
     * Called with an order value n and a title s, either of which may be null. n picks a series
     * entry by order and s picks one by title, and the resolved entry then shapes the episode
     * entries sent to search.
     */
    @Override
    public void onResult(final Integer n, final String s) {
        // The pending callback gets the same pair before anything else, so it runs even when no
        // request is launched later.
        final IntStringCallback pendingRequest = this.fragment.pendingRequest;
        if (pendingRequest != null) {
            pendingRequest.onResult(n, s);
        }
        final AlternativeItemListFragment fragment = this.fragment;
        // Collects the episodes for the request; it ends with zero, one or two entries depending
        // on the two branches below.
        final ArrayList<EpisodeVO> episodeList = new ArrayList<EpisodeVO>();
        final SubstituteSecondTab substituteTab = fragment.substituteTab;
        TVSeriesEntity tvSeriesEntity;
        if (substituteTab == null) {
            tvSeriesEntity = null;
        }
        else {
            tvSeriesEntity = substituteTab.getSelectedEntity();
        }
        // The tab's own selection wins; the series list is searched only when the tab has no
        // selected entity.
        if (tvSeriesEntity == null) {
            if (n != null) {
                final SubstituteSecondTab substituteTab2 = fragment.substituteTab;
                if (substituteTab2 != null) {
                    final List<TVSeriesEntity> tvSeries = substituteTab2.tvSeries;
                    if (tvSeries != null) {
                        // An entry matches when its order equals n or, for a special tab, when its
                        // title equals s. The loop does not stop at a match, so the last matching
                        // entry is kept; e.g. orders 1, 2, 2 with n = 2 keep the third entry.
                        for (final TVSeriesEntity next : tvSeries) {
                            final int order = next.order;
                            if (n != order) {
                                final SubstituteSecondTab substituteTab3 = fragment.substituteTab;
                                if (substituteTab3 == null) {
                                    continue;
                                }
                                final Boolean specialEntity = substituteTab3.isSpecialEntity();
                                // isSpecialEntity must return non-null here, otherwise
                                // checkNotNull throws.
                                Intrinsics.checkNotNull(specialEntity);
                                if (!specialEntity || !Intrinsics.areEqual(s, next.title)) {
                                    continue;
                                }
                            }
                            tvSeriesEntity = next;
                        }
                    }
                }
            }
            // Without an order only the title can match, and again the last entry with that title
            // is kept.
            if (n == null) {
                final SubstituteSecondTab substituteTab4 = fragment.substituteTab;
                if (substituteTab4 != null) {
                    final List<TVSeriesEntity> tvSeries2 = substituteTab4.tvSeries;
                    if (tvSeries2 != null) {
                        for (final TVSeriesEntity next2 : tvSeries2) {
                            if (Intrinsics.areEqual(s, next2.title)) {
                                tvSeriesEntity = next2;
                            }
                        }
                    }
                }
            }
        }
        final RelationProductions matchingProduction = fragment.findMatchingProduction();
        if (matchingProduction != null) {
            final EpisodeVO episodeVO = EpisodeVO.fromRelationProductions(matchingProduction);
            // Only a production with channelType 2 gets the resolved entry attached, both as the
            // selected episode and as a one-item episode list.
            if (matchingProduction.channelType == 2 && tvSeriesEntity != null) {
                final StringBuilder append = new StringBuilder().append("equalIdList: goToAdvancedSearch -> order = ");
                final Integer value = tvSeriesEntity.order;
                Log.d("AlternativeItem", append.append(value).toString());
                episodeVO.selectedEpisodeItem = new EpisodeItemVO(tvSeriesEntity.order, tvSeriesEntity.id, tvSeriesEntity.title);
                episodeVO.episodeList = new ArrayList<>(CollectionsKt.listOf(new EpisodeItemVO(tvSeriesEntity.order, tvSeriesEntity.id, tvSeriesEntity.title)));
            }
            episodeList.add(episodeVO);
        }
        // Logs the tab's id, name, type and star ids; each one logs as null when the tab is
        // absent.
        final StringBuilder append2 = Helpers.newBuilderOf("getCurrentProduction -> mSecondTab = ").append((Object)((fragment.substituteTab == null) ? null : fragment.substituteTab.entityId)).append("; ").append((Object)((fragment.substituteTab == null) ? null : fragment.substituteTab.entityName)).append("; ").append((Object)((fragment.substituteTab == null) ? null : fragment.substituteTab.entityType)).append("; ");
        Object starIdList;
        if (fragment.substituteTab == null) {
            starIdList = null;
        }
        else {
            starIdList = fragment.substituteTab.starIdList;
        }
        Log.d("AlternativeItem", append2.append(starIdList).toString());
        // With other productions present, only a special substitute tab leads to a search entry
        boolean useSubstituteTab = matchingProduction == null;
        // When the production list is null or empty, having no matching production is enough to
        // add the substitute-tab entry.
        if (useSubstituteTab && fragment.getClickVo().getProductions() != null && fragment.getClickVo().getProductions().size() > 0) {
            final SubstituteSecondTab currentTab = fragment.substituteTab;
            if (currentTab == null) {
                useSubstituteTab = false;
            }
            else {
                final Boolean specialTab = currentTab.isSpecialEntity();
                Intrinsics.checkNotNull(specialTab);
                useSubstituteTab = specialTab;
            }
        }
        if (useSubstituteTab) {
            final SubstituteSecondTab substituteTab5 = fragment.substituteTab;
            if (substituteTab5 != null) {
                // A special tab with a resolved entry searches by that entry's title; otherwise
                // the tab's own name is used.
                final String entityName = (substituteTab5.isSpecialEntity() && tvSeriesEntity != null) ? tvSeriesEntity.title : substituteTab5.entityName;
                Long collectionId;
                // For entityType 1, collectionId is entityId parsed as a number, so entityId must
                // then be decimal text or Long.parseLong throws. For a special tab it is the
                // resolved entry's id, falling back to the first series entry's id, and any other
                // tab leaves it null.
                if (substituteTab5.entityType == 1) {
                    collectionId = Long.parseLong(substituteTab5.entityId);
                }
                else if (substituteTab5.isSpecialEntity()) {
                    if (tvSeriesEntity != null) {
                        collectionId = tvSeriesEntity.id;
                    }
                    else {
                        final SubstituteSecondTab substituteTab6 = fragment.substituteTab;
                        if (substituteTab6 == null) {
                            collectionId = null;
                        }
                        else {
                            final List<TVSeriesEntity> tvSeries3 = substituteTab6.tvSeries;
                            if (tvSeries3 == null) {
                                collectionId = null;
                            }
                            else {
                                final TVSeriesEntity tvSeriesEntity4 = tvSeries3.get(0);
                                if (tvSeriesEntity4 == null) {
                                    collectionId = null;
                                }
                                else {
                                    collectionId = tvSeriesEntity4.id;
                                }
                            }
                        }
                    }
                }
                else {
                    collectionId = null;
                }
                // Only entityType 0 turns entityId into this id, so at most one of collectionId
                // and parsedEntityId is parsed from entityId. For example, type 1 with "42" gives
                // collectionId 42 and a null parsedEntityId.
                final Long parsedEntityId = (substituteTab5.entityType == 0) ? Long.valueOf(Long.parseLong(substituteTab5.entityId)) : null;
                // Each of the three scans below finds the first production whose collectionId
                // equals the one above, and Intrinsics.areEqual treats two nulls as equal. With no
                // match the defaults are channel type 0, an empty cover and production type 0.
                final Iterator<RelationProductions> iterator = fragment.getClickVo().getProductions().iterator();
                RelationProductions relationProductions2 = null;
                while (iterator.hasNext()) {
                    final RelationProductions relationProductions = iterator.next();
                    if (Intrinsics.areEqual(relationProductions.collectionId, collectionId)) {
                        relationProductions2 = relationProductions;
                        break;
                    }
                }
                final int channelType;
                if (relationProductions2 == null) {
                    channelType = 0;
                }
                else {
                    channelType = relationProductions2.channelType;
                }
                final Iterator<RelationProductions> iterator2 = fragment.getClickVo().getProductions().iterator();
                RelationProductions relationProductions4 = null;
                while (iterator2.hasNext()) {
                    final RelationProductions relationProductions3 = iterator2.next();
                    if (Intrinsics.areEqual(relationProductions3.collectionId, collectionId)) {
                        relationProductions4 = relationProductions3;
                        break;
                    }
                }
                String coverImage;
                if (relationProductions4 == null || (coverImage = relationProductions4.coverImage) == null) {
                    coverImage = "";
                }
                final Iterator<RelationProductions> iterator3 = fragment.getClickVo().getProductions().iterator();
                RelationProductions relationProductions6 = null;
                while (iterator3.hasNext()) {
                    final RelationProductions relationProductions5 = iterator3.next();
                    if (Intrinsics.areEqual(relationProductions5.collectionId, collectionId)) {
                        relationProductions6 = relationProductions5;
                        break;
                    }
                }
                final int productionType;
                if (relationProductions6 == null) {
                    productionType = 0;
                }
                else {
                    productionType = relationProductions6.productionType;
                }
                final EpisodeVO episodeVO2 = new EpisodeVO(channelType, collectionId, coverImage, productionType, null, null, 0, entityName, parsedEntityId, null, null, null, null, null, 15984);
                // As in the matching-production branch, a resolved entry becomes the selected and
                // only episode, but here there is no channelType check.
                if (tvSeriesEntity != null) {
                    final StringBuilder append3 = new StringBuilder().append("equalIdList: goToAdvancedSearch -> order = ");
                    final Integer value5 = tvSeriesEntity.order;
                    Log.d("AlternativeItem", append3.append(value5).toString());
                    episodeVO2.selectedEpisodeItem = new EpisodeItemVO(tvSeriesEntity.order, tvSeriesEntity.id, tvSeriesEntity.title);
                    episodeVO2.episodeList = new ArrayList<>(CollectionsKt.listOf(new EpisodeItemVO(tvSeriesEntity.order, tvSeriesEntity.id, tvSeriesEntity.title)));
                }
                // A special tab also carries a SubjectType built from the numeric entityId (or 0),
                // the tab name and the selected index. The index text falls back to 0 when it is
                // null, non-numeric or negative; e.g. "3" gives 3, while "-2" and "x" give 0.
                if (substituteTab5.isSpecialEntity()) {
                    final String selectedIndex = substituteTab5.selectedIndex;
                    Integer parsedIndex;
                    int index;
                    if (selectedIndex != null && (parsedIndex = StringsKt.toIntOrNull(selectedIndex)) != null) {
                        index = parsedIndex;
                    }
                    else {
                        index = 0;
                    }
                    final int ipModeIndex = (index < 0) ? 0 : index;
                    final Integer parsedId = StringsKt.toIntOrNull(substituteTab5.entityId);
                    episodeVO2.subjectType = new SubjectType((parsedId == null) ? 0 : parsedId.intValue(), substituteTab5.entityName, ipModeIndex, -1);
                }
                episodeList.add(episodeVO2);
            }
        }
        // Skipped when the fragment has no context, since requireActivity would throw then; the
        // built episode list is then discarded.
        if (fragment.getContext() != null) {
            final Activity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue((Object)requireActivity, "this.requireActivity()");
            Long cartoonIpId;
            // obraVexMode 1 sends mode 3 with a CartoonId, where a null cartoonIpId becomes 0.
            // Every other mode sends mode 2 with no cartoon id.
            final SearchRequest searchRequest = new SearchRequest(0, null, episodeList, null, (fragment.getClickVo().getObraVexMode() == 1) ? 3 : 2, (fragment.getClickVo().getObraVexMode() == 1) ? new CartoonId(((cartoonIpId = fragment.getClickVo().getCartoonIpId()) == null) ? 0L : cartoonIpId.longValue()) : null, 11);
            final Intent intent = new Intent(requireActivity, JDOKAdvancedSearchActivity.class);
            intent.putExtra("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity.REQUEST", searchRequest);
            // The activity, not the fragment, starts the search with request code 10000, so the
            // result is delivered to the activity's onActivityResult.
            requireActivity.startActivityForResult(intent, 10000);
        }
    }
}
