package r.l.h.x0.information;

/**
 * Declares an empty Listener interface with no methods.
 */
public interface EditContract {

    public interface Listener {
    }
}
