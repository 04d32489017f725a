package app.net.error;

/** Told about failures of the network stack itself, such as a second init. */
public interface ExceptionHandler {
    void handle(Throwable error, Exception context);
}
