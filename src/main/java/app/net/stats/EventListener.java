/*
 * Listener receiving the RequestRecord with an attempt index, optionally flagged last.
 */
package app.net.stats;

public interface EventListener extends BaseListener {

    void onEvent(RequestRecord recordEntity, int level);

    void onEvent(RequestRecord recordEntity, int level, boolean isLast);

}
