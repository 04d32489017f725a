/*
 * Decides what a tap on a music item does: pause it, play it, or download it.
 */
package app.oneclick.edit;

import com.iqiyi.fry.quick.bean.ObraVexMusicBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MusicClickHandler extends Lambda<Unit> implements Function2<ObraVexMusicBean, Integer, Unit> {
    public final ObraVexFragment owner;

    public MusicClickHandler(final ObraVexFragment w) {
        super(2);
        this.owner = w;
    }

    /**
     * A downloaded bean toggles playback: it pauses when playing and plays otherwise. A bean not
     * yet downloaded is downloaded whatever its playing flag says. position is unboxed first, so a
     * null position throws before the bean is checked.
     */
    @Override
    public Unit invoke(final ObraVexMusicBean obraVexMusicBean, final Integer position) {
        final int n = position;
        Intrinsics.checkNotNullParameter(obraVexMusicBean, "bean");
        if (obraVexMusicBean.isDownloaded()) {
            if (obraVexMusicBean.isPlaying()) {
                this.owner.pauseMusic(obraVexMusicBean, n);
            }
            else {
                this.owner.playMusic(obraVexMusicBean, n);
            }
        }
        else {
            this.owner.downloadMusic(obraVexMusicBean, n);
        }
        return Unit.INSTANCE;
    }
}
