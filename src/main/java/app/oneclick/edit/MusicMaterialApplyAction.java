/*
 * Deferred action that asks OneClickMusicListFragment2 to play a captured music material at a
 * captured position.
 */
package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MusicMaterialApplyAction extends Lambda implements Function0 {
    public final OneClickMusicListFragment2 owner;
    public final int position;
    public final MusicMaterialVO material;

    /**
     * playItem takes the position before the material; both were fixed when this action was built.
     */
    @Override
    public Object invoke() {
        this.owner.playItem(this.position, this.material);
        return Unit.INSTANCE;
    }

    public MusicMaterialApplyAction(final OneClickMusicListFragment2 owner, final int position, final MusicMaterialVO material) {
        super(0);
        this.owner = owner;
        this.position = position;
        this.material = material;
    }
}
