package app.kv;

import log.core.DebugLog2;

/**
 * Forwards only the message text under the MMKV tag. Level, file, line and function are dropped.
 */
public class MMKVLogger implements r.u.c.a {

    @Override
    public void a(r.u.c.b level, String file, int line, String func, String message) {
        DebugLog2.verboseArgs("MMKV", message);
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public r.u.c.c a(String mapID) {
        return r.u.c.c.OnErrorDiscard;
    }

    @Override
    public r.u.c.c b(String mapID) {
        return r.u.c.c.OnErrorDiscard;
    }

}
