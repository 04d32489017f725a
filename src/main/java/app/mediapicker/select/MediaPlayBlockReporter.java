/*
 * Shared no-argument action that sends one block-show pingback through PingbackReporter. The
 * pingback is for the mediaplaypage page and block "block", with "0" and "newlibrary" as the next
 * values, and the remaining optional values are left null.
 */
package app.mediapicker.select;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediaPlayBlockReporter extends Lambda implements Function0 {
    public static final MediaPlayBlockReporter INSTANCE = new MediaPlayBlockReporter();

    @Override
    public Object invoke() {
        PingbackReporter.sendBlockShowWithDefaults$default(
                PingbackReporter.INSTANCE, "mediaplaypage", "block",
                "0", "newlibrary", (String)null,
                (String)null, (String)null, (String)null,
                (String)null, (String)null, 1008);
        return Unit.INSTANCE;
    }

    public MediaPlayBlockReporter() {
        super(0);
    }
}
