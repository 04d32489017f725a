/*
 * Same reroll as RefreshStarMovieAction: it hides the egg button, then requests random music. The
 * request uses the cartoon IP id and the selectBean's star and movie lists. Both lists are null
 * when there is no selectBean.
 */
package app.oneclick.edit;

import com.iqiyi.fry.quick.bean.ObraVexSelectBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StarListRefresher extends Lambda implements Function0 {
    public final OneClickMusicListFragment2 panel;

    @Override
    public Object invoke() {
        panel.hideEggButton();
        OneClickMusicViewModel viewModel = panel.getViewModel();
        Long musicId = panel.getMCreationVM().oneClick.getCartoonIpId();
        ObraVexSelectBean selectBean = panel.getMCreationVM().selectBean;
        List list = selectBean == null ? null : selectBean.getStarList();
        ObraVexSelectBean selectBean1 = panel.getMCreationVM().selectBean;
        // The movie list comes from a second read of selectBean. A missing bean gives null rather
        // than an empty list.
        viewModel.randomMusic(musicId, list, selectBean1 != null ? selectBean1.getMovieList() : null);
        return Unit.INSTANCE;
    }

    public StarListRefresher(OneClickMusicListFragment2 panel) {
        super(0);
        this.panel = panel;
    }
}
