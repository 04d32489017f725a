/*
 * Deferred action whose only effect is calling stopPlayback on the captured
 * OneClickMusicListFragment2.
 */
package app.oneclick.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
    public final OneClickMusicListFragment2 owner;

    @Override
    public Object invoke() {
        this.owner.stopPlayback();
        return Unit.INSTANCE;
    }

    public RefreshAction(final OneClickMusicListFragment2 owner) {
        super(0);
        this.owner = owner;
    }
}
