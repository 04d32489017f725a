package app.localmusic.history;

import o.o.n0;

/**
 * Declares no members of its own.
 */
public final class LocalMusicViewModel extends n0 {
}
