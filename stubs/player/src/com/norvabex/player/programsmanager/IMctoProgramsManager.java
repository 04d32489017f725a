/*
 * Stand-in for the native video player SDK's program manager (the SDK is not served by any
 * registry).
 */
package com.norvabex.player.programsmanager;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;

/** Queues movies for the native player to preload. */
public interface IMctoProgramsManager {
    void PushBack(MctoPlayerMovieParams params);
}
