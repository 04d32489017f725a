package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

import z.Unit;
import z.v.b.Function0;
import z.v.c.Lambda;

/**
 * Deferred play that passes the captured position and material to playItemFor. Position comes
 * first, the reverse of MusicMaterialAction.
 */
public final class MusicMaterialApplyAction extends Lambda implements Function0 {
    public final OneClickMusicListFragment2 owner;
    public final int position;
    public final MusicMaterialVO material;

    @Override
    public Object invoke() {
        OneClickMusicListFragment2.playItemFor(this.owner, this.position, this.material);
        return Unit.INSTANCE;
    }

    public MusicMaterialApplyAction(final OneClickMusicListFragment2 owner, final int position, final MusicMaterialVO material) {
        super(0);
        this.owner = owner;
        this.position = position;
        this.material = material;
    }
}
