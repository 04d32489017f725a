/*
 * Stand-in for the native video player SDK's program manager callbacks (the SDK is not served by
 * any registry).
 */
package com.norvabex.player.programsmanager;

/** What the program manager reports about the movies queued for preloading. */
public interface IMctoProgramsManagerHandler {
    void OnProgramPushed(String json);

    void OnProgramPlaying(String json);

    void OnProgramPreloaded(String json);

    void OnProgramDeleted(String json);
}
