/*
 * Sends one fixed block-show pingback for the online media library through PingbackReporter's
 * defaults helper.
 */
package media.picker.stats;

import app.analytics.PingbackReporter;

public final class MediaLibraryStats {
    public static final void reportLibraryOpen() {
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "mymedialibrary", "onlinelibrary", "0", "newlibrary", null, null, null, null, null, null, 1008);
    }
}
