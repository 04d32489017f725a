/*
 * Holds the reply of DorvaVikApi.getMatchedClipsRandomParam: a music entry, a list of
 * RelationProductions stored under production_ids, and a star list. It has no constructor of its
 * own, so every field starts as null and stays null unless JSON binding writes it. equals,
 * hashCode and toString read all three fields and treat null as an ordinary value.
 */
package r.l.h.p0.dorvavik.model;

import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ObraVexRandomInfo {
    @SerializedName("music")
    public final MusicMaterialVO music = null;
    @SerializedName("production_ids")
    public final List<RelationProductions> productionIds = null;
    @SerializedName("star_list")
    public final List<Star> starList = null;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ObraVexRandomInfo)) {
                return false;
            }
            ObraVexRandomInfo obraVexRandomInfo = (ObraVexRandomInfo) obj;
            if (!Intrinsics.areEqual(this.music, obraVexRandomInfo.music) || !Intrinsics.areEqual(this.productionIds, obraVexRandomInfo.productionIds) || !Intrinsics.areEqual(this.starList, obraVexRandomInfo.starList)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        MusicMaterialVO musicMaterialVO = this.music;
        int starListHash = 0;
        // Combines as (music*31 + productionIds)*31 + starList, with null fields counting 0, so an
        // instance with all three fields null hashes to 0.
        int musicHash = (musicMaterialVO == null ? 0 : musicMaterialVO.hashCode()) * 31;
        List<RelationProductions> productionIds = this.productionIds;
        int productionIdsHash = (musicHash + (productionIds == null ? 0 : productionIds.hashCode())) * 31;
        List<Star> starList = this.starList;
        if (starList != null) {
            starListHash = starList.hashCode();
        }
        return productionIdsHash + starListHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ObraVexRandomInfo(music=");
        builder.append(this.music);
        builder.append(", productionIds=");
        builder.append(this.productionIds);
        builder.append(", starList=");
        builder.append(this.starList);
        builder.append(')');
        return builder.toString();
    }
}
