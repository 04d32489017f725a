package app.oneclick.edit;

import com.iqiyi.fry.quick.bean.ObraVexMusicBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click on a music item at a position. A downloaded track toggles between pause and play; any
 * other track starts downloading instead.
 */
public final class MusicClickHandler extends Lambda implements Function2 {
    public final ObraVexFragment owner;

    public MusicClickHandler(final ObraVexFragment w) {
        super(2);
        this.owner = w;
    }

    @Override
    public Object invoke(final Object o, final Object o2) {
        final ObraVexMusicBean obraVexMusicBean = (ObraVexMusicBean)o;
        final int n = ((Number)o2).intValue();
        Intrinsics.checkNotNullParameter(obraVexMusicBean, "bean");
        if (obraVexMusicBean.isDownloaded()) {
            if (obraVexMusicBean.isPlaying()) {
                ObraVexFragment.pauseMusic(this.owner, obraVexMusicBean, n);
            }
            else {
                ObraVexFragment.playMusic(this.owner, obraVexMusicBean, n);
            }
        }
        else {
            ObraVexFragment.startMusicDownload(this.owner, obraVexMusicBean, n);
        }
        return Unit.INSTANCE;
    }
}
