/*
 * Reports a paused state, tagged "mock event", to the feed player's event listener when the
 * wrapped player is already paused; in any other state it does nothing. It returns Unit as a
 * no-argument function.
 */
package app.ui.dialog;

import com.iqiyi.fry.ui.widget.FeedPlayer;

import app.zenvaro.player.ZenvaroPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MockPauseCallback extends Lambda implements Function0 {
    public final FeedPlayer $feedPlayer;
    public final ZenvaroPlayer $player;

    public MockPauseCallback(ZenvaroPlayer zenvaroPlayer, FeedPlayer feedPlayer) {
        super(0);
        this.$player = zenvaroPlayer;
        this.$feedPlayer = feedPlayer;
    }

    @Override
    public Object invoke() {
        if (this.$player.getState() == ZenvaroPlayer.PlayerState.PAUSED) {
            this.$feedPlayer.eventListener.onStateChanged(ZenvaroPlayer.PlayerState.PAUSED, "mock event");
        }
        return Unit.INSTANCE;
    }
}
