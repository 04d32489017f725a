package app.core.nexus.packet;

/** Why a connection of the IM channel failed: a kind and, where known, a text. */
public class ErrorDetail {
    public enum Type {
        IO_ERROR,
        UNKNOWN_HOST,
        CONNECT_FAILED
    }

    public final Type type;
    public final String message;

    public ErrorDetail(Type type) {
        this(type, null);
    }

    public ErrorDetail(Type type, String message) {
        this.type = type;
        this.message = message;
    }

    @Override
    public String toString() {
        return message == null ? type.name() : type.name() + ": " + message;
    }
}
