/*
 * Stand-in for the native video player SDK's program manager (the SDK is not served by any
 * registry). No native player is on this machine, so nothing is preloaded: a pushed movie is
 * reported pushed and then deleted.
 */
package com.norvabex.player.programsmanager;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;

public final class ProgramsManager implements IMctoProgramsManager {
    private final IMctoProgramsManagerHandler handler;

    private ProgramsManager(IMctoProgramsManagerHandler handler) {
        this.handler = handler;
    }

    public static IMctoProgramsManager CreateMctoProgramsManager(IMctoProgramsManagerHandler handler) {
        return new ProgramsManager(handler);
    }

    @Override
    public void PushBack(MctoPlayerMovieParams params) {
        if (handler == null || params == null) {
            return;
        }
        String program = "{\"tvid\":\"" + (params.tvid == null ? "" : params.tvid) + "\"}";
        handler.OnProgramPushed(program);
        handler.OnProgramDeleted(program);
    }
}
