/*
 * Mutable holder of the star, movie and emotion-tag lists that make up an advanced-search query;
 * SaveLastRequest turns these lists into a saved request.
 */
package app.search.advanced.model;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import com.iqiyi.fry.quick.widget.EmotionTagVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SearchCondition {

    public ArrayList<Star> starList;
    public ArrayList<EpisodeVO> movieList;
    public ArrayList<EmotionTagVO> emotionTagList;

    // Each set bit of paramIndex replaces the matching argument with a new empty list.
    public SearchCondition(
            ArrayList<Star> starList,
            ArrayList<EpisodeVO> movieList,
            ArrayList<EmotionTagVO> emotionTagList,
            int paramIndex
    ) {
        // Defaults are applied before the null checks, so a null list is accepted only when its
        // bit is set; e.g. paramIndex 5 replaces starList and emotionTagList and keeps movieList.
        if ((paramIndex & 1) != 0) {
            starList = new ArrayList();
        }
        if ((paramIndex & 2) != 0) {
            movieList = new ArrayList();
        }
        if ((paramIndex & 4) != 0) {
            emotionTagList = new ArrayList();
        }
        Intrinsics.checkNotNullParameter(starList, "starList");
        Intrinsics.checkNotNullParameter(movieList, "movieList");
        Intrinsics.checkNotNullParameter(emotionTagList, "emotionTagList");
        this.starList = starList;
        this.movieList = movieList;
        this.emotionTagList = emotionTagList;
    }

    public final boolean hasNoItems() {
        // Emotion tags are not checked, so a condition with only emotion tags still counts as
        // having no items.
        return this.starList.isEmpty() && this.movieList.isEmpty();
    }
}
