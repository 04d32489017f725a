/*
 * Builds the request for matched clips, sent as JSON with music, cartoon IP, production and star
 * fields plus a match strategy. All fields are final and compared by value, the two lists element
 * by element in order.
 */
package app.model.params;

import com.iqiyi.fry.repository.quick.vo.StarInfoParams;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class ReqMatchedClipsParams {

    @SerializedName("music_id")
    public final Integer musicId;

    @SerializedName("cartoon_ip_id")
    public final Long cartoonId;

    @SerializedName("production_ids")
    public final List<VideoInfoParams> productionIds;

    @SerializedName("star_list")
    public final List<StarInfoParams> starList;

    @SerializedName("match_strategy")
    public final int matchStrategy;

    /**
     * Parameters come in alphabetical order, not field order; musicId and cartoonId may be passed
     * as null.
     */
    public ReqMatchedClipsParams(Long cartoonId, int matchStrategy, Integer musicId, List<VideoInfoParams> productionIds, List<StarInfoParams> starList) {
        this.cartoonId = cartoonId;
        this.matchStrategy = matchStrategy;
        this.musicId = musicId;
        this.productionIds = productionIds;
        this.starList = starList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReqMatchedClipsParams)) {
            return false;
        }
        ReqMatchedClipsParams other = (ReqMatchedClipsParams) o;
        if (!Objects.equals(cartoonId, other.cartoonId)) {
            return false;
        }
        if (matchStrategy != other.matchStrategy) {
            return false;
        }
        if (!Objects.equals(musicId, other.musicId)) {
            return false;
        }
        // List equality compares elements pairwise in order, so the same productions in another
        // order make two requests unequal.
        if (!Objects.equals(productionIds, other.productionIds)) {
            return false;
        }
        return Objects.equals(starList, other.starList);
    }

    @Override
    public int hashCode() {
        // Only the two boxed ids are null-checked here; each list adds its order-dependent List
        // hash.
        int result = ((cartoonId == null ? 0 : cartoonId.hashCode()) * 31 + matchStrategy) * 31;
        result = (result + (musicId != null ? musicId.hashCode() : 0)) * 31;
        result = (result + productionIds.hashCode()) * 31;
        return starList.hashCode() + result;
    }

    @Override
    public String toString() {
        return "ReqMatchedClipsParams(cartoonId=" + cartoonId + ", matchStrategy=" + matchStrategy + ", musicId=" + musicId
                + ", productionIds=" + productionIds + ", starList=" + starList + ')';
    }
}
