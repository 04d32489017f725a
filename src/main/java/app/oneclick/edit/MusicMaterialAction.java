/*
 * Deferred action that, when run, reports a tap on one music material and its position to
 * OneClickMusicListFragment2 through onItemTapped.
 */
package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MusicMaterialAction extends Lambda implements Function0 {
    public final OneClickMusicListFragment2 owner;
    public final MusicMaterialVO material;
    public final int position;

    /**
     * Uses the material and position captured at construction, even if the list has changed since
     * then.
     */
    @Override
    public Object invoke() {
        this.owner.onItemTapped(this.material, this.position);
        return Unit.INSTANCE;
    }

    public MusicMaterialAction(final OneClickMusicListFragment2 owner, final MusicMaterialVO material, final int position) {
        super(0);
        this.owner = owner;
        this.material = material;
        this.position = position;
    }
}
