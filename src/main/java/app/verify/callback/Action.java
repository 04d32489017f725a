package app.verify.callback;

/**
 * Generic action interface.
 */
public interface Action {
    /**
     * Implementations supply the work; there are no arguments and no return value.
     */
    void execute();
}
