package storage;

/** External storage could not be used (not mounted, or refused). */
public class StorageException extends RuntimeException {
    public StorageException(String message) {
        super(message);
    }
}
