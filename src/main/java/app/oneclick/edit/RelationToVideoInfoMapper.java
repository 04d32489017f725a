/*
 * Shared stateless mapper that turns a RelationProductions entry into VideoInfoParams. The entry's
 * collectionId goes in the second argument, and the first and third arguments stay null. A null
 * entry throws.
 */
package app.oneclick.edit;

import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RelationToVideoInfoMapper extends Lambda<VideoInfoParams> implements Function1<RelationProductions, VideoInfoParams> {
    public static final RelationToVideoInfoMapper INSTANCE = new RelationToVideoInfoMapper();

    public RelationToVideoInfoMapper() {
        super(1);
    }

    @Override
    public VideoInfoParams invoke(RelationProductions relationProductions) {
        Intrinsics.checkNotNullParameter(relationProductions, "it");
        return new VideoInfoParams(null, relationProductions.collectionId, null, 5);
    }
}
