/*
 * No-argument callback that clears the current music choice by passing null to selectMusic on the
 * owner's creation view model, then returns Unit.
 */
package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearMusicSelectionAction extends Lambda implements Function0 {
    public final OneClickMusicListFragment2 owner;

    public ClearMusicSelectionAction(OneClickMusicListFragment2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        owner.getMCreationVM().selectMusic((MusicMaterialVO) null);
        return Unit.INSTANCE;
    }
}
