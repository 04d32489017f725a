package app.pingback.base;

/**
 * Stand-in for the maker's APM agent's statistics provider, which no registry serves (README):
 * the one instance the web container's page pingback asks for before it sends.
 */
public final class StatProvider {
    public static final StatProvider INSTANCE = new StatProvider();

    public static StatProvider getInstance() {
        return INSTANCE;
    }
}
